// Stand-in for the Honor Ads (com.hihonor.adsdk) SDK's DislikeItemClickListener.
package com.hihonor.adsdk.base.callback;

import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.adsdk.base.bean.DislikeInfo;

public interface DislikeItemClickListener {
    void onFeedItemClick(int position, @Nullable DislikeInfo info, @Nullable View view);

    void onCancel();

    void onShow();
}
