// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's NativeAd: a loaded placeholder native ad (the
// app makes its view).
package com.huawei.hms.ads.nativead;

public class NativeAd {
    /** Nothing is clicked, so no dislike is ever reported. */
    public void setDislikeAdListener(DislikeAdListener listener) {
    }

    public void destroy() {
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
