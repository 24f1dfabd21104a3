// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's InterstitialAd: a placeholder over the activity
// that closes itself after a short countdown.
package com.huawei.hms.ads;

import com.ixvevik.ai.stub.AdPlaceholder;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class InterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdParam param) {
        main.post(() -> {
            loaded = true;
            listener.onAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the loaded ad once. */
    public void show(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        View cover = AdPlaceholder.cover(activity, 0xFFC62828);
        main.post(() -> listener.onAdOpened());
        main.postDelayed(() -> {
            AdPlaceholder.remove(cover);
            listener.onAdClosed();
        }, AdPlaceholder.COUNTDOWN_MS);
    }
}
