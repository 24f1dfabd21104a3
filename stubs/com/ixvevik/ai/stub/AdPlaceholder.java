// Stand-in helper shared by the ad SDK stand-ins in stubs/ (GDT, Kuaishou, HMS, Honor, BeiZi, Pangle),
// not an SDK class: the placeholder ad they show, a solid block with the word 广告 in the SDK's colour.
package com.ixvevik.ai.stub;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    /** How long a splash, interstitial or full-screen ad stays before it ends by itself. */
    public static final long COUNTDOWN_MS = 3000;

    private AdPlaceholder() {
    }

    /** Makes the view a solid block of that colour with the word 广告. */
    public static <T extends TextView> T style(T view, int color) {
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (64 * view.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(color);
        return view;
    }

    public static TextView view(Context context, int color) {
        return style(new TextView(context), color);
    }

    /** Lays a placeholder over the whole screen of the activity. */
    public static View cover(Activity activity, int color) {
        View view = view(activity, color);
        view.setClickable(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Callbacks come on the main thread. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
