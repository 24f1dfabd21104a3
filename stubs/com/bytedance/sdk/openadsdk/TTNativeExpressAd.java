// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK's TTNativeExpressAd: render() makes a
// placeholder view (广告) and reports success.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixvevik.ai.stub.AdPlaceholder;

public class TTNativeExpressAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final float width;
    private final float height;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, float width, float height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    /** The placeholder opens a page when clicked; it downloads nothing. */
    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    /** Nothing is downloaded or clicked, so these listeners are never called. */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * The callback is dropped, so no dislike is reported, unlike the Pangle SDK, which passes the
     * user's choice to it.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * Never calls onRenderFail, and onAdShow follows success at once.
     */
    public void render() {
        main.post(() -> {
            TextView view = AdPlaceholder.view(context, 0xFF2E7D32);
            if (listener != null) {
                listener.onRenderSuccess(view, width, height);
                listener.onAdShow(view, getInteractionType());
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(android.view.View view, int type);

        void onAdShow(android.view.View view, int type);

        void onRenderFail(android.view.View view, String msg, int code);

        void onRenderSuccess(android.view.View view, float width, float height);
    }
}
