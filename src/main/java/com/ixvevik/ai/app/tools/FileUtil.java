/*
 * Reads a whole file into memory: readFileByBytes opens the stream and hands it to copy, which
 * moves the bytes into a growing buffer. copy leaves both streams open for its caller.
 */
package com.ixvevik.ai.app.tools;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读取工具
 */
public class FileUtil {

    /**
     * 读取文件的全部字节；文件不存在或不可读时抛出IOException
     */
    public static byte[] readFileByBytes(String filePath) throws IOException {
        // try-with-resources closes the file even when the copy throws midway.
        try (InputStream in = new FileInputStream(filePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            return out.toByteArray();
        }
    }

    /**
     * 流复制：把输入流剩余的字节全部写入输出流
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            // Only len bytes are written, so a short last read never repeats stale bytes left in
            // the buffer.
            out.write(buffer, 0, len);
        }
    }
}
