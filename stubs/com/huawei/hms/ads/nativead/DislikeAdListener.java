// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's DislikeAdListener.
package com.huawei.hms.ads.nativead;

public interface DislikeAdListener {
    void onAdDisliked();
}
