// Stand-in for the Bmob cloud database SDK's entry point (cn.bmob.v3.Bmob). It keeps the application
// context whose files dir holds the local tables that BmobQuery reads.
package cn.bmob.v3;

import android.content.Context;

public class Bmob {
    private static Context applicationContext;

    /** The app key named no server here: the tables are local files. */
    public static void initialize(Context context, String appKey) {
        applicationContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
