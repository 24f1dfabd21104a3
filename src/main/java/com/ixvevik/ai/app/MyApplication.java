/*
 * Sets up process-wide state at startup: it keeps the application context in a static field for
 * getContext(), initialises Bmob, and fetches the Baidu AI token on a new thread.
 */
package com.ixvevik.ai.app;

import android.app.Application;
import android.content.Context;

import cn.bmob.v3.Bmob;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;

public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        Bmob.initialize(this, "YOUR_BMOB_APP_ID");
        // 获取百度AI的token（网络请求，不在主线程）
        new Thread(new Runnable() {
            @Override
            public void run() {
                String token = AuthService.getAuth("YOUR_API_KEY", "YOUR_SECRET_KEY");
                // When getAuth returns null nothing is written, so the stored token stays as it
                // was.
                if (token != null) {
                    GlobalInfo.setBaiduAIToken(context, token);
                }
            }
        }).start();
    }

    public static Context getContext() {
        return context;
    }
}
