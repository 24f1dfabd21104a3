// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's base.callback.AdListener: each caller overrides
// what it needs.
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errorCode, String errorMsg) {
    }

    public void onAdClicked() {
    }

    public void onAdSkip(int type) {
    }

    public void onMiniAppStarted() {
    }

    public void onAdClosed() {
    }
}
