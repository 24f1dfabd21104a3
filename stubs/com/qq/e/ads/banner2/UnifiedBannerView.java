// Stand-in for the GDT (优量汇) ad SDK's UnifiedBannerView: a placeholder banner (广告).
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixvevik.ai.stub.AdPlaceholder;

public class UnifiedBannerView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        AdPlaceholder.style(this, 0xFF1E6FD9);
        this.listener = listener;
    }

    public void loadAD() {
        main.post(() -> {
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    /** The placeholder shows one ad and does not rotate. */
    public void setRefresh(int seconds) {
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
    }
}
