/*
 * Loads one full-screen video ad through KsAdSDK when the activity is created, plays it, and
 * closes the activity once the ad ends, is skipped, fails or cannot load. onCreate shows the
 * loading view and calls loadAd. The load listener takes the first ad in the list and passes it to
 * showAd, whose interaction listener reports how playback ends. Every exit goes through
 * finishWhenResumed, which only sets finishPending while paused, so that onResume can finish the
 * activity later; onPause and onResume keep the paused flag.
 */
package com.ixvevik.ai.app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.ixvevik.ai.app.R;

import java.util.List;

public class KSVideoAdActivity extends Activity {
  /**
   * Assigned only by a successful load; showAd checks it for null and for isAdEnable before
   * showing it.
   */
  private KsFullScreenVideoAd fullScreenVideoAd;
  private ViewGroup adContainer;
  private ViewGroup loadingView;
  /**
   * Set by most ad callbacks, including onVideoPlayStart and onAdClicked, so once playback has
   * started, any later onResume finishes the activity.
   */
  private boolean finishPending;
  private boolean paused;

  // While paused, only remember that the activity should finish; onResume completes it.
  private void finishWhenResumed() {
    if (paused) {
      finishPending = true;
    } else {
      finish();
    }
  }

  private void showAd() {
    // An ad that is missing or no longer enabled takes the same exit as a finished ad, so the
    // activity does not stay open with nothing to show.
    if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
      fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        public void onAdClicked() {
          KSVideoAdActivity.this.logTip("开屏广告点击");
          KSVideoAdActivity.this.finishPending = true;
        }

        public void onPageDismiss() {
          KSVideoAdActivity.this.finishPending = true;
          KSVideoAdActivity.this.logTip("开屏广告显示结束");
          KSVideoAdActivity.this.finishWhenResumed();
        }

        public void onSkippedVideo() {
          KSVideoAdActivity.this.finishPending = true;
          KSVideoAdActivity.this.logTip("开屏广告显示结束");
          KSVideoAdActivity.this.finishWhenResumed();
        }

        public void onVideoPlayEnd() {
          KSVideoAdActivity.this.finishPending = true;
          KSVideoAdActivity.this.logTip("开屏广告显示结束");
          KSVideoAdActivity.this.finishWhenResumed();
        }

        public void onVideoPlayError(int code, int extra) {
          KSVideoAdActivity.this.finishPending = true;
          KSVideoAdActivity.this.logTip("开屏广告显示结束");
          KSVideoAdActivity.this.finishWhenResumed();
        }

        public void onVideoPlayStart() {
          KSVideoAdActivity.this.finishPending = true;
        }
      });
      fullScreenVideoAd.showFullScreenVideoAd(this, (KsAdVideoPlayConfig)null);
    } else {
      this.finishPending = true;
      this.logTip("开屏广告显示结束");
      this.finishWhenResumed();
    }
  }

  @Override
  public void finish() {
    super.finish();
  }

  public void loadAd() {
    // Cleared first, so a failed or empty load leaves no ad from an earlier call behind.
    fullScreenVideoAd = null;
    long posId = 6361000106L;
    KsScene scene = (new KsScene.Builder(posId)).setBackUrl("ksad://returnback").screenOrientation(1).build();

    KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
      public void onError(int code, String msg) {
        // On error the ad container stays hidden and the loading view stays visible until the
        // activity finishes.
        KSVideoAdActivity.this.adContainer.setVisibility(View.GONE);
        KSVideoAdActivity.this.loadingView.setVisibility(View.VISIBLE);
        KSVideoAdActivity.this.logTip("开屏广告请求失败" + code + msg);
        KSVideoAdActivity.this.finishWhenResumed();
      }

      public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
        // Only the first ad of a non-empty list is used; a null or empty list exits the same way
        // as an error.
        if (adList != null && adList.size() > 0) {
          fullScreenVideoAd = adList.get(0);
          KSVideoAdActivity.this.adContainer.setVisibility(View.VISIBLE);
          KSVideoAdActivity.this.loadingView.setVisibility(View.GONE);
          KSVideoAdActivity.this.logTip("开始数据返回成功");
          KSVideoAdActivity.this.showAd();
        } else {
          KSVideoAdActivity.this.finishWhenResumed();
        }
      }

      public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> adList) {
      }
    });
  }

  void logTip(String message) {
    Log.d("KSVideoAdActivity", "showTips " + message);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setContentView(2131427397);
    this.loadingView = findViewById(R.id.spalsh_loading);
    this.loadingView.setVisibility(View.VISIBLE);
    this.adContainer = findViewById(R.id.splash_ad);
    this.adContainer.setVisibility(View.GONE);
    loadAd();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes back and home key events instead of passing them to the default
    // handling, so the back key does not close the screen while the ad is pending.
    if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

    @Override
  protected void onResume() {
    super.onResume();
    paused = false;
    // A finish that was requested while paused is carried out here, because paused is now false.
    if (finishPending) {
      finishWhenResumed();
    }
  }
}
