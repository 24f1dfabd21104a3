// Stand-in helper for the Honor Ads (com.hihonor.adsdk) stand-ins, not an SDK class: the placeholder ad they show.
package com.hihonor.adsdk.base;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    /** How long a splash or interstitial ad stays before it ends by itself. */
    public static final long COUNTDOWN_MS = 3000;

    private AdPlaceholder() {
    }

    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /**
     * A solid block with the word 广告. The SDK gets a context when it is set up, which the app does
     * not do here, so the running application's context is used.
     */
    public static TextView view() {
        Context context = ActivityThread.currentApplication();
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(0xFF00796B);
        return view;
    }

    /** Lays a placeholder over the whole screen of the activity. */
    public static View cover(Activity activity) {
        View view = view();
        view.setClickable(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        return view;
    }

    public static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
