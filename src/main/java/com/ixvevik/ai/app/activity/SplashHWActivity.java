/*
 * Loads a splash ad into the layout's SplashView and moves to the main screen when the ad is
 * dismissed or when a 10000 ms timer fires. loadAd locks the orientation, passes the current
 * orientation to the load, and schedules message 1001 on timeoutHandler. navigateToMain uses
 * navigated to avoid starting the main screen twice. onStop sets that flag and onRestart clears
 * it, then navigates at once, so returning to this screen moves straight on.
 */
package com.ixvevik.ai.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.splash.SplashView;
import com.ixvevik.ai.app.R;

import io.reactivex.annotations.NonNull;

/**
 * Huawei splash ad that leads to ImageRecognitionActivity. A load failure hands over to
 * KsSplashActivity.
 */
public class SplashHWActivity extends AppCompatActivity {


    /**
     * Keeps dismissal and timeout from starting ImageRecognitionActivity twice. onStop sets it and
     * onRestart clears it.
     */
    private boolean navigated = false;

    /**
     * Handles the 1001 timeout message and navigates only if the window has focus; without focus,
     * the timeout does nothing, and navigation waits for dismissal or onRestart.
     */
    private Handler timeoutHandler = new Handler(new android.os.Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            if (SplashHWActivity.this.hasWindowFocus()) {
                SplashHWActivity.this.navigateToMain();
            }

            return false;
        }
    });

    // 0 in landscape, 1 otherwise.
    private int getOrientationType() {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    private void navigateToMain() {
        if (!this.navigated) {
            this.navigated = true;
            Intent intent = new Intent(this, ImageRecognitionActivity.class);
            this.startActivity(intent);
            this.finish();
        }
    }

    private void loadAd() {
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            public void onAdDismissed() {
                SplashHWActivity.this.navigateToMain();
            }



            public void onAdFailedToLoad(int errorCode) {
                // After the timeout has opened the main screen, a late failure opens nothing more.
                if (SplashHWActivity.this.navigated) {
                    return;
                }
                Intent intent = new Intent(SplashHWActivity.this, KsSplashActivity.class);
                SplashHWActivity.this.startActivity(intent);
                SplashHWActivity.this.finish();
            }

            public void onAdLoaded() {
            }

        };
        // The orientation is locked before it is read, so the screen does not rotate away from the
        // value passed to load.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        int currentOrientation = this.getOrientationType();

        SplashView splashView = this.findViewById(R.id.hw_splash_ad);
        final int adMuteStrategy = 1;
        splashView.setAudioFocusType(adMuteStrategy);
        String splashId = "HW_SPLASH_SLOT_ID_PLACEHOLDER";
        splashView.load(splashId, currentOrientation, adParam, splashAdLoadListener);
        // Removing any earlier 1001 message first keeps only one timeout pending, and it fires
        // 10000 ms after the load starts.
        this.timeoutHandler.removeMessages(1001);
        this.timeoutHandler.sendEmptyMessageDelayed(1001, 10000L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_hw_splash);
        this.loadAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Cleared so that navigateToMain runs again, because onStop set the flag; coming back to
        // this screen therefore goes straight to the main screen.
        this.navigated = false;
        this.navigateToMain();
    }

    @Override
    protected void onStop() {
        // Stopping cancels the pending timeout and sets navigated, so an ad dismissal that arrives
        // while stopped starts nothing.
        this.timeoutHandler.removeMessages(1001);
        this.navigated = true;
        super.onStop();
    }
}
