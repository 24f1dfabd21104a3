// Stand-in for the Kuaishou (com.kwad.sdk) ad SDK's KsSplashScreenAd: a placeholder splash that ends
// by itself after a short countdown.
package com.kwad.sdk.api;

import com.ixvevik.ai.stub.AdPlaceholder;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class KsSplashScreenAd {
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(listener::onAdShowStart);
        main.postDelayed(listener::onAdShowEnd, AdPlaceholder.COUNTDOWN_MS);
        return AdPlaceholder.view(context, 0xFFE65100);
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowEnd();

        void onAdShowError(int code, String extra);

        void onAdShowStart();

        void onDownloadTipsDialogCancel();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogShow();

        void onSkippedAd();
    }
}
