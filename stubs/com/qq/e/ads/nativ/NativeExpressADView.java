// Stand-in for the GDT (优量汇) ad SDK's NativeExpressADView: a placeholder express ad (广告).
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.ixvevik.ai.stub.AdPlaceholder;

public class NativeExpressADView extends TextView {
    private final Handler main = new Handler(Looper.getMainLooper());
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        AdPlaceholder.style(this, 0xFF1E6FD9);
        this.listener = listener;
    }

    /** Rendering the placeholder succeeds; it then counts as shown. */
    public void render() {
        main.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(this);
                listener.onADExposure(this);
            }
        });
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
    }
}
