package com.ixvevik.ai.app;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
    }

    public static Context getContext() {
        return context;
    }
}
