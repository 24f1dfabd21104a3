// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's SplashView: a placeholder splash (广告) that is
// dismissed by itself after a short countdown.
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.hms.ads.AdParam;
import com.ixvevik.ai.stub.AdPlaceholder;

public class SplashView extends TextView {
    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AdPlaceholder.style(this, 0xFFC62828);
    }

    /** The placeholder makes no sound. */
    public void setAudioFocusType(int type) {
    }

    public void load(String slotId, int orientation, AdParam param, SplashAdLoadListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdLoaded);
        main.postDelayed(listener::onAdDismissed, AdPlaceholder.COUNTDOWN_MS);
    }

    public abstract static class SplashAdLoadListener {
        public void onAdLoaded() {
        }

        public void onAdFailedToLoad(int errorCode) {
        }

        public void onAdDismissed() {
        }
    }
}
