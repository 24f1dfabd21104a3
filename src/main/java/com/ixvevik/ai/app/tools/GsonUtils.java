package com.ixvevik.ai.app.tools;

import com.google.gson.Gson;

/**
 * JSON text of request bodies (maps and lists) through Gson.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static String toJson(Object value) {
        return gson.toJson(value);
    }
}
