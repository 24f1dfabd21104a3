// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsFeedAd: a placeholder feed ad (广告).
package com.kwad.sdk.api;

import com.ixvevik.ai.stub.AdPlaceholder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsFeedAd {
    private AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdShow();
            }
        });
        return AdPlaceholder.view(context, 0xFFE65100);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }
}
