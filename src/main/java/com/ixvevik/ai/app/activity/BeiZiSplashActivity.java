/*
 * Shows a third-party splash ad and then moves on to another screen. onCreate builds the ad with a
 * 5000 ms timeout and starts loading it, and the listener shows it once loaded. A failed load
 * opens SplashActivity. A closed ad opens ImageRecognitionActivity through jumpWhenCanClick, which
 * is gated by canJumpImmediately; onPause and onResume update that flag so a close that arrives
 * while paused is acted on at the next resume.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.beizi.fusion.AdListener;
import com.beizi.fusion.SplashAd;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.utils.DisplayUtils;

public class BeiZiSplashActivity extends Activity {

    private static String TAG = "BeiZiSplashActivity";

    /**
     * 开屏广告加载超时时间(毫秒)
     */
    private int timeoutMillis = 5000;
    private FrameLayout adContainer;
    private SplashAd splashAd;
    /**
     * False until the first onResume and again after every onPause; true means the activity is in
     * the foreground and may navigate away at once.
     */
    public boolean canJumpImmediately = false;

    private void jumpToSplash() {
        //跳转app内部
        Intent intent = new Intent(BeiZiSplashActivity.this, SplashActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.activity_splash_beizi);
        // 广告容器
        adContainer = findViewById(R.id.splash_container);
        splashAd = new SplashAd(this, null, "107068", new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.i(TAG, "onAdLoaded");
                // Guards against the callback firing before the field is assigned.
                if (splashAd != null) {
                    if (canShowAd()) {
                        // 展示开屏广告
                        splashAd.show(adContainer);
                    } else {
                        // 不能展示时上报未展示
                        splashAd.reportNotShow();
                    }
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i(TAG, "onAdFailedToLoad:" + errorCode);
                // A failed load goes to SplashActivity, whereas a closed ad goes straight to
                // ImageRecognitionActivity.
                jumpToSplash();
            }

            @Override
            public void onAdShown() {
                Log.i(TAG, "onAdShown");
            }

            @Override
            public void onAdClicked() {
                Log.i(TAG, "onAdClick");
            }

            @Override
            public void onAdTick(long millisUntilFinished) {
                Log.i(TAG, "onAdTick millisUnitFinished == " + millisUntilFinished);
            }

            @Override
            public void onAdClosed() {
                Log.i(TAG, "onAdClosed");
                jumpWhenCanClick();
            }
        }, timeoutMillis);

        // Asks for an ad as wide as the screen and 100 px shorter than it, e.g. 1080 by 2340 on a
        // 1080x2440 screen.
        splashAd.loadAd(DisplayUtils.getScreenWidth(this), (int) (DisplayUtils.getScreenHeight(this) - 100.0F));
    }

    @Override
    protected void onDestroy() {
        // 页面销毁时取消广告，避免占用系统资源
        if (splashAd != null) {
            // Releases the ad when the activity goes away by any path, including after a jump.
            splashAd.cancel(this);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back and Home so they cannot end the splash early; other keys get default
        // handling.
        return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME
                ? true : super.onKeyDown(keyCode, event);
    }

    private boolean canShowAd() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause canJumpImmediately== " + canJumpImmediately);
        // Cleared so that a close callback arriving while paused only records the event instead of
        // navigating.
        canJumpImmediately = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume canJumpImmediately== " + canJumpImmediately);
        // Set here only if onAdClosed came in while paused, so the deferred jump happens now.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    private void jumpWhenCanClick() {
        Log.d(TAG, "jumpWhenCanClick canJumpImmediately== " + canJumpImmediately);
        // When called from onResume the flag is already true, so this branch runs.
        if (canJumpImmediately) {
            //跳转app内部
            startActivity(new Intent(this, ImageRecognitionActivity.class));
            finish();
        } else {
            // Remembers the close so the next onResume performs the jump.
            canJumpImmediately = true;
        }
    }

}
