/*
 * Requests a splash ad from KsAdSDK, puts its view in the ad container, and moves on when the ad
 * ends, is skipped or fails to show. loadSplashAd starts the request and the timeout at the same
 * time. adLoaded, which either load callback sets, decides whether the timeout still falls back
 * when it fires. Moving to the main screen always goes through openMainTab. While the activity is
 * paused, openMainTab only sets navigateOnResume, and onResume replays the navigation.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.ixvevik.ai.app.R;

/**
 * Shows a splash ad, then opens ImageRecognitionActivity. A load error, or no load callback within 3500 ms,
 * falls back to SplashActivity instead.
 */
public class KsSplashActivity extends Activity {
    private ViewGroup loadingView;

    private ViewGroup adContainer;

    private boolean paused;
    /**
     * Set when navigation was requested while paused, and also on an ad click, so the next
     * onResume opens the main screen.
     */
    private boolean navigateOnResume;
    /**
     * Set by either load callback; the timeout runnable reads it to tell whether any callback
     * arrived in time.
     */
    private boolean adLoaded = false;
    /** Runs the 3500 ms fallback; onDestroy drops it, so it never runs for a closed splash. */
    private final Handler timeoutHandler = new Handler();

    private void showSplashAd(KsSplashScreenAd splashScreenAd) {
        // The end, show-error and skip callbacks all lead to openMainTab; the download-dialog
        // callbacks only log.
        View splashView = splashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            public void onAdClicked() {
                KsSplashActivity.this.logTip("开屏广告点击");
                // A click does not navigate at once; it only marks the navigation, which runs when
                // the user comes back and onResume is called.
                KsSplashActivity.this.navigateOnResume = true;
            }

            public void onAdShowEnd() {
                KsSplashActivity.this.logTip("开屏广告显示结束");
                KsSplashActivity.this.openMainTab();
            }

            public void onAdShowError(int code, String extra) {
                KsSplashActivity.this.logTip("开屏广告显示错误 " + code + " extra " + extra);
                KsSplashActivity.this.openMainTab();
            }

            public void onAdShowStart() {
                KsSplashActivity.this.logTip("开屏广告显示开始");
                // The loading view is hidden only when the ad actually starts showing, not when it
                // loads.
                KsSplashActivity.this.loadingView.setVisibility(View.GONE);
            }

            public void onDownloadTipsDialogCancel() {
                KsSplashActivity.this.logTip("开屏广告取消下载合规弹窗");
            }

            public void onDownloadTipsDialogDismiss() {
                KsSplashActivity.this.logTip("开屏广告关闭下载合规弹窗");
            }

            public void onDownloadTipsDialogShow() {
                KsSplashActivity.this.logTip("开屏广告显示下载合规弹窗");
            }

            public void onSkippedAd() {
                KsSplashActivity.this.logTip("用户跳过开屏广告");
                KsSplashActivity.this.openMainTab();
            }
        });
        // A finishing activity gets no ad view attached, for example after the timeout has already
        // moved on.
        if (!this.isFinishing()) {
            ViewGroup container = this.findViewById(R.id.splash_ad);
            container.removeAllViews();
            // MATCH_PARENT for both sizes, so the ad fills the container.
            splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(splashView);
        }
    }

    // While paused, the navigation is deferred until onResume.
    private void openMainTab() {
        if (this.paused) {
            this.navigateOnResume = true;
        } else {
            Intent intent = new Intent(this, ImageRecognitionActivity.class);
            this.startActivity(intent);
            // Passing 0 for both animations turns off the transition between the two screens.
            this.overridePendingTransition(0, 0);
            this.finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    public void loadSplashAd() {
        long posId = 6361000001L;
        KsScene scene = (new KsScene.Builder(posId)).build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // After the timeout has opened SplashActivity, a late error opens nothing more.
                if (KsSplashActivity.this.isFinishing()) {
                    return;
                }
                // Marking the load as handled stops the pending timeout from starting
                // SplashActivity a second time.
                KsSplashActivity.this.adLoaded = true;
                KsSplashActivity.this.adContainer.setVisibility(View.GONE);
                KsSplashActivity.this.loadingView.setVisibility(View.VISIBLE);
                KsSplashActivity.this.logTip("开屏广告请求失败" + code + msg);
                Intent intent = new Intent(KsSplashActivity.this, SplashActivity.class);
                KsSplashActivity.this.startActivity(intent);
                KsSplashActivity.this.overridePendingTransition(0, 0);
                KsSplashActivity.this.finish();
            }

            @Override
            public void onSplashScreenAdLoad(@NonNull KsSplashScreenAd ksSplashScreenAd) {
                // Marks the load as done, so the timeout no longer falls back, even though the ad
                // has not started showing yet.
                KsSplashActivity.this.adLoaded = true;
                KsSplashActivity.this.adContainer.setVisibility(View.VISIBLE);
                KsSplashActivity.this.logTip("开始数据返回成功");
                KsSplashActivity.this.showSplashAd(ksSplashScreenAd);
            }

            @Override
            public void onRequestResult(int adNumber) {
                // Only logs how many ads were filled; the ad itself arrives through
                // onSplashScreenAdLoad.
                KsSplashActivity.this.logTip("开屏广告广告填充" + adNumber);
            }
        });
        // Fall back to SplashActivity if no load callback arrives in time.
        timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread, which made the handler, 3.5 s after the request.
                if (!adLoaded) {
                    Intent intent = new Intent(KsSplashActivity.this, SplashActivity.class);
                    KsSplashActivity.this.startActivity(intent);
                    KsSplashActivity.this.overridePendingTransition(0, 0);
                    KsSplashActivity.this.finish();
                }
            }
        }, 3500);
    }

    void logTip(String message) {
        Log.d("KsSplashActivity", "showTips " + message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ks_splash);
        this.loadingView = findViewById(R.id.spalsh_loading);
        this.loadingView.setVisibility(View.VISIBLE);
        this.adContainer = findViewById(R.id.splash_ad);
        this.adContainer.setVisibility(View.GONE);
        loadSplashAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.paused = false;
        // Replays a navigation that was deferred while paused or requested by an ad click.
        if (this.navigateOnResume) {
            this.openMainTab();
        }

    }
}
