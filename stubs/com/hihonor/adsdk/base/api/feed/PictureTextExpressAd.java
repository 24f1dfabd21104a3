// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's PictureTextExpressAd: a placeholder
// picture-and-text ad (广告).
package com.hihonor.adsdk.base.api.feed;

import android.app.ActivityThread;
import android.view.View;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.base.callback.DislikeItemClickListener;

public class PictureTextExpressAd {
    private AdListener listener = new AdListener() {
    };

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Nothing is clicked, so no dislike is ever reported. */
    public void setDislikeClickListener(DislikeItemClickListener listener) {
    }

    public View getExpressAdView() {
        AdPlaceholder.post(() -> listener.onAdImpression());
        return AdPlaceholder.view(ActivityThread.currentApplication(), 0xFF00796B);
    }
}
