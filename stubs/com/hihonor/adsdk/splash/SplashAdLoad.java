// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's SplashAdLoad: a load answers on the main thread
// with a placeholder splash.
package com.hihonor.adsdk.splash;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;

public class SplashAdLoad {
    private final SplashAdLoadListener listener;

    private SplashAdLoad(SplashAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds, ignoring the slot; the Honor SDK reports failed loads through onFailed.
     */
    public void loadAd() {
        AdPlaceholder.post(() -> listener.onLoadSuccess(new SplashExpressAd()));
    }

    public static class Builder {
        private SplashAdLoadListener listener;

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(listener);
        }
    }
}
