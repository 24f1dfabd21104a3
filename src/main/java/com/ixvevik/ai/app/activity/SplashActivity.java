/*
 * Shows the splash layout for 1.5 seconds, then opens ImageRecognitionActivity and closes itself.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.ixvevik.ai.app.R;

/**
 * 启动页：显示应用的开屏页，然后进入首页。
 */
public class SplashActivity extends Activity {

    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, ImageRecognitionActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posted for 1500 ms on the main looper, so the Runnable runs on the UI thread.
        handler.postDelayed(openMain, 1500);
    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a splash that was left early from still opening the next
        // screen.
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
