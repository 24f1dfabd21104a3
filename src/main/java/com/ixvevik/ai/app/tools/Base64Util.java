package com.ixvevik.ai.app.tools;

import android.util.Base64;

/**
 * Base64 text of file bytes for the AI requests (one line, no breaks).
 */
public class Base64Util {

    public static String encode(byte[] from) {
        return Base64.encodeToString(from, Base64.NO_WRAP);
    }
}
