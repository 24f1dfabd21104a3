package com.ixvevik.ai.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.base.callback.AdListener;
import com.hihonor.adsdk.splash.SplashAdLoad;
import com.ixvevik.ai.app.R;

/**
 * Honor splash ad that leads to ImageRecognitionActivity when skipped. A load failure hands over to
 * KsSplashActivity.
 */
public class SplashHonorActivity extends AppCompatActivity {
    /**
     * Zero leaves the slot's timeout unset; loadAd passes this value to the builder only when it
     * is positive.
     */
    private long timeOutMillis = 0L;
    private FrameLayout rootView;
    private final SplashAdLoadListener loadListener = new SplashAdLoadListener() {
        @SuppressLint("LongLogTag")
        @Override
        public void onFailed(String errorCode, String errorMsg) {
            Log.e("SplashHonorActivity", "onFailed: " + "code: " + errorCode +", errorMsg: "+ errorMsg );
            Intent intent = new Intent(SplashHonorActivity.this, KsSplashActivity.class);
            SplashHonorActivity.this.startActivity(intent);
            SplashHonorActivity.this.overridePendingTransition(0, 0);
            // Finishing takes this screen off the stack, so the fallback replaces it instead of
            // sitting on top of it.
            SplashHonorActivity.this.finish();
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onLoadSuccess(SplashExpressAd splashExpressAd) {
            // 建议在收到广告加载成功的回调之后，编写UI操作逻辑。
            Log.i("SplashHonorActivity", "onLoadSuccess, ad load success");
            // If initView found no root view, the ad is dropped and the screen stays as it is.
            if (rootView == null) {
                Log.e("SplashHonorActivity", "onLoadSuccess, mRootView is null");
                return;
            }
            View view = splashExpressAd.getExpressAdView();
            splashExpressAd.setLogoResId(com.ixvevik.ai.app.R.drawable.hihonor_ad_logo);
            splashExpressAd.setMediaNameString(getString(R.string.app_name));
            splashExpressAd.setMediaCopyrightResId(com.ixvevik.ai.app.R.string.isAdRes);
            splashExpressAd.setAdListener(new AdListener() {
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.i("SplashHonorActivity", "onAdImpression...");
                }

                @Override
                public void onAdImpressionFailed(int errorCode, String errorMsg) {
                    super.onAdImpressionFailed(errorCode, errorMsg);
                    Log.e("SplashHonorActivity", "onAdImpressionFailed, msg: " + errorMsg);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    Log.i("SplashHonorActivity", "onAdClicked...");
                }

                @Override
                public void onAdSkip(int type) {
                    super.onAdSkip(type);
                    Log.i("SplashHonorActivity", "onAdSkip, type: " + type);
                    // Skipping is the only ad event here that leaves this screen.
                    navigateToMain();
                }

                @Override
                public void onMiniAppStarted() {
                    super.onMiniAppStarted();
                    Log.i("SplashHonorActivity", "onMiniAppStarted...");
                }
            });
            // Clearing first keeps a single ad view in the root.
            rootView.removeAllViews();
            rootView.addView(view);
        }

    };

    private void loadAd() {
        // Builds the slot with a slot id and load type 0, and adds a timeout only when
        // timeOutMillis is positive.
        AdSlot.Builder builder = new AdSlot.Builder().setSlotId("HONOR_SPLASH_SLOT_ID_PLACEHOLDER").setLoadType(0);
        if (timeOutMillis > 0L) {
            builder.setTimeOutMillis(timeOutMillis);
        }

        SplashAdLoad splashAdLoad = new SplashAdLoad.Builder().setSplashAdLoadListener(loadListener).setAdSlot(builder.build()).build();
        splashAdLoad.loadAd();
    }


    /**
     * Does nothing when rootView was never found.
     */
    private void clearAdView() {
        if (rootView != null) {
            rootView.removeAllViews();
        }
    }

    private void navigateToMain() {
        Intent intent = new Intent(this, ImageRecognitionActivity.class);
        this.startActivity(intent);
        this.overridePendingTransition(0, 0);
        this.finish();
    }

    public void initView(){
      // The root container is looked up before loading, so onLoadSuccess has somewhere to put the
      // ad.
      rootView = findViewById(2131231999);
      loadAd();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.ixvevik.ai.app.R.layout.activity_hw_honor_splash);
        initView();


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the root so no ad view stays attached after the screen is destroyed.
        clearAdView();
    }
}
