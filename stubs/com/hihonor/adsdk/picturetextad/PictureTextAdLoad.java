// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's PictureTextAdLoad: a load answers on the main
// thread with one placeholder picture-and-text ad.
package com.hihonor.adsdk.picturetextad;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.base.api.feed.PictureTextExpressAd;

import java.util.Collections;

public class PictureTextAdLoad {
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(PictureTextAdLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Always one ad and never onFailed, whatever the slot; the Honor SDK loads per slot and
     * reports failures.
     */
    public void loadAd() {
        AdPlaceholder.post(() -> listener.onAdLoaded(Collections.singletonList(new PictureTextExpressAd())));
    }

    public static class Builder {
        private PictureTextAdLoadListener listener;

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setAdSlot(AdSlot slot) {
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(listener);
        }
    }
}
