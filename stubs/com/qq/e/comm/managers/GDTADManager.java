// Stand-in for the GDT (优量汇) ad SDK's GDTADManager: the SDK's start-up, which the stand-ins do not need.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public void initWith(Context context, String appId) {
    }
}
