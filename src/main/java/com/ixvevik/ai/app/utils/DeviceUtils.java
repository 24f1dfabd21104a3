/*
 * Reports the phone's brand string as the Android build sets it.
 */
package com.ixvevik.ai.app.utils;

import android.os.Build;

public class DeviceUtils {

    /**
     * 手机品牌 (Build.BRAND)
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }
}
