// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's InterstitialAdLoad: a load answers on the main
// thread with a placeholder interstitial.
package com.hihonor.adsdk.interstitial;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.api.interstitial.InterstitialExpressAd;

public class InterstitialAdLoad {
    private final InterstitialAdLoadListener listener;

    private InterstitialAdLoad(InterstitialAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds and ignores the slot; the Honor SDK requests the slot's ad and may call
     * onFailed.
     */
    public void loadAd() {
        AdPlaceholder.post(() -> listener.onAdLoaded(new InterstitialExpressAd()));
    }

    public static class Builder {
        private InterstitialAdLoadListener listener;

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(listener);
        }
    }
}
