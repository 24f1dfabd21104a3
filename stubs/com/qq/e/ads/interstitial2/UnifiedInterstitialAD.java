// Stand-in for the GDT (优量汇) ad SDK's UnifiedInterstitialAD: a placeholder interstitial over the
// activity that closes itself after a short countdown.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ixvevik.ai.stub.AdPlaceholder;
import com.qq.e.ads.LiteAbstractAD;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private View shown;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /** The placeholder has no video, so this listener is never called. */
    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
    }

    public void loadAD() {
        main.post(() -> {
            loaded = true;
            listener.onADReceive();
        });
    }

    @Override
    public boolean isValid() {
        return loaded;
    }

    /** Shows the loaded ad once; it closes itself after the countdown. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        shown = AdPlaceholder.cover(activity, 0xFF1E6FD9);
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
        });
        main.postDelayed(this::close, AdPlaceholder.COUNTDOWN_MS);
    }

    public void close() {
        if (shown != null) {
            main.removeCallbacksAndMessages(null);
            AdPlaceholder.remove(shown);
            shown = null;
            listener.onADClosed();
        }
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        AdPlaceholder.remove(shown);
        shown = null;
        loaded = false;
    }
}
