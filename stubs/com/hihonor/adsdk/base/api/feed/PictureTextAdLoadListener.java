// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's PictureTextAdLoadListener.
package com.hihonor.adsdk.base.api.feed;

import java.util.List;

public interface PictureTextAdLoadListener {
    void onAdLoaded(List<PictureTextExpressAd> ads);

    void onFailed(String code, String errorMsg);
}
