// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's SplashAdLoadListener.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {
    void onFailed(String code, String errorMsg);

    void onLoadSuccess(SplashExpressAd ad);
}
