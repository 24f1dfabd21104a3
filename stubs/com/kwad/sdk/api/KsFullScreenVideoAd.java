// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsFullScreenVideoAd: a placeholder over the whole
// activity in place of the video; it ends by itself after a short countdown.
package com.kwad.sdk.api;

import com.ixvevik.ai.stub.AdPlaceholder;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    /** An ad can be shown once. */
    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsAdVideoPlayConfig config) {
        shown = true;
        View cover = AdPlaceholder.cover(activity, 0xFFE65100);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onVideoPlayStart());
        main.postDelayed(() -> {
            AdPlaceholder.remove(cover);
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        }, AdPlaceholder.COUNTDOWN_MS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }
}
