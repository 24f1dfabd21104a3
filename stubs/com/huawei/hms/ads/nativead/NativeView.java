// Stand-in for the HMS Ads (com.huawei.hms.ads) SDK's NativeView: the view a native ad is shown in;
// given an ad, it shows the placeholder (广告).
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.widget.FrameLayout;

import com.ixvevik.ai.stub.AdPlaceholder;

public class NativeView extends FrameLayout {
    public NativeView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        removeAllViews();
        addView(AdPlaceholder.view(getContext(), 0xFFC62828), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
