// Stand-in helper for the Kuaishou (com.kwad.sdk) ad SDK stand-ins, not an SDK class: the placeholder ad they show.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class AdPlaceholder {
    /** How long a splash or full-screen ad stays before it ends by itself. */
    static final long COUNTDOWN_MS = 3000;

    private AdPlaceholder() {
    }

    /** A solid block with the word 广告. */
    static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("广告");
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (64 * context.getResources().getDisplayMetrics().density));
        view.setBackgroundColor(0xFFE65100);
        return view;
    }

    /** Lays a placeholder over the whole screen of the activity. */
    static View cover(Activity activity) {
        View view = view(activity);
        view.setClickable(true);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view, -1, -1);
        return view;
    }

    static void remove(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
