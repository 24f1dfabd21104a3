// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK's TTAdSdk: hands out the ad manager.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
