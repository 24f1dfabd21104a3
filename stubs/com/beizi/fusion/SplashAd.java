// Stand-in for the BeiZi (com.beizi.fusion) ad SDK's SplashAd: a placeholder splash (广告) that counts
// down a few seconds and then closes itself.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ixvevik.ai.stub.AdPlaceholder;

public class SplashAd {
    private static final long COUNTDOWN_MS = 3000;
    private static final long TICK_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final AdListener listener;
    private long left;

    public SplashAd(Context context, View skipView, String spaceId, AdListener listener, long timeout) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        main.post(listener::onAdLoaded);
    }

    public void show(ViewGroup container) {
        container.addView(AdPlaceholder.view(container.getContext(), 0xFF6A1B9A), -1, -1);
        listener.onAdShown();
        left = COUNTDOWN_MS;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (left > 0) {
                    listener.onAdTick(left);
                    left -= TICK_MS;
                    main.postDelayed(this, TICK_MS);
                } else {
                    listener.onAdClosed();
                }
            }
        });
    }

    /** The app tells the SDK that a loaded ad was not shown; the placeholder has nothing to report. */
    public void reportNotShow() {
    }

    public void cancel(Context context) {
        main.removeCallbacksAndMessages(null);
    }
}
