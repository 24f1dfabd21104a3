// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's InterstitialAdLoadListener.
package com.hihonor.adsdk.base.api.interstitial;

public interface InterstitialAdLoadListener {
    void onAdLoaded(InterstitialExpressAd ad);

    void onFailed(String code, String errorMsg);
}
