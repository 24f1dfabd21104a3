// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's InterstitialExpressAd: a placeholder over the
// activity that closes itself after a short countdown.
package com.hihonor.adsdk.base.api.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.callback.AdListener;

public class InterstitialExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private View shown;

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The cover takes clicks but never calls onAdClicked, which the Honor SDK calls when the ad is
     * clicked.
     */
    public void show(Activity activity) {
        View cover = AdPlaceholder.cover(activity, 0xFF00796B);
        shown = cover;
        main.post(() -> listener.onAdImpression());
        main.postDelayed(() -> {
            AdPlaceholder.remove(cover);
            shown = null;
            listener.onAdClosed();
        }, AdPlaceholder.COUNTDOWN_MS);
    }

    public void release() {
        main.removeCallbacksAndMessages(null);
        if (shown != null) {
            AdPlaceholder.remove(shown);
            shown = null;
        }
    }
}
