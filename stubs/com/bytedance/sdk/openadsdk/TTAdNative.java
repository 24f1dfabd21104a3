// Stand-in for the Pangle (com.bytedance.sdk.openadsdk) ad SDK's TTAdNative: a load answers on the main
// thread with placeholder express ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /**
     * Never calls onError, which the Pangle SDK uses for failed loads; it always answers with
     * slot.adCount placeholders.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<TTNativeExpressAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.adCount; i++) {
                ads.add(new TTNativeExpressAd(context, slot.expressWidth, slot.expressHeight));
            }
            listener.onNativeExpressAdLoad(ads);
        });
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
