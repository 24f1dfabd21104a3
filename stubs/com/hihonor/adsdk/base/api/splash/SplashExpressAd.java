// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's SplashExpressAd: a placeholder splash (广告)
// that ends by itself after a short countdown, through onAdSkip as when its time is up.
package com.hihonor.adsdk.base.api.splash;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.hihonor.adsdk.base.callback.AdListener;

public class SplashExpressAd {
    private AdListener listener = new AdListener() {
    };

    public View getExpressAdView() {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onAdImpression());
        main.postDelayed(() -> listener.onAdSkip(1), AdPlaceholder.COUNTDOWN_MS);
        return AdPlaceholder.view(ActivityThread.currentApplication(), 0xFF00796B);
    }

    /** The placeholder shows no logo, media name or copyright line. */
    public void setLogoResId(int drawableId) {
    }

    public void setMediaNameString(String name) {
    }

    public void setMediaCopyrightResId(int stringId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }
}
