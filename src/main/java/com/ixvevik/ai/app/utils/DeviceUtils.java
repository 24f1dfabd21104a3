package com.ixvevik.ai.app.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * 手机品牌 (Build.BRAND); callers upper-case it, so it is never null.
     */
    public static String getDeviceBrand() {
        return Build.BRAND == null ? "" : Build.BRAND;
    }
}
