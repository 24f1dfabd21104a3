package com.ixvevik.ai.app.config;

import android.content.Context;

import com.ixvevik.ai.app.constants.GlobalInfo;

public class AppPrefs {

    /**
     * 会员等级: 0 for a non-member, who gets the extra ads; 1 for a member.
     */
    public static int getVipLevel(Context context) {
        return GlobalInfo.getIsMember(context) ? 1 : 0;
    }
}
