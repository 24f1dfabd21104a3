package com.ixvevik.ai.app.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩: the picked photo becomes a JPEG of its own in the app's cache dir.
 */
public class BitmapCompressUtils {

    /** Longest side of the decoded picture; a camera photo is sampled down to about this size. */
    private static final int MAX_SIDE = 1280;

    /**
     * @param maxKb    the JPEG quality is lowered (down to 10) until the file takes at most this
     *                 many kilobytes
     * @param fileName name of the output file
     * @return the output path, or "" when the source is no readable image or cannot be written
     */
    public static String compressBitmap(Context context, String srcPath, int maxKb, String fileName) {
        if (TextUtils.isEmpty(srcPath)) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return "";
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return "";
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (bytes.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();

        File file = new File(context.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bytes.writeTo(out);
        } catch (Exception e) {
            return "";
        }
        return file.getAbsolutePath();
    }
}
