// Stand-in helper for the GDT (优量汇) ad SDK stand-ins, not an SDK class: the placeholder ad they show.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class AdPlaceholder {
    /** How long a full-screen ad stays before it closes itself. */
    public static final long COUNTDOWN_MS = 3000;

    private AdPlaceholder() {
    }

    /** Makes the view a solid block with the word 广告. */
    public static <T extends TextView> T style(T view) {
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (64 * view.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(0xFF1E6FD9);
        return view;
    }

    /** Lays a placeholder over the whole screen of the activity. */
    public static View cover(Activity activity) {
        TextView view = style(new TextView(activity));
        view.setClickable(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
