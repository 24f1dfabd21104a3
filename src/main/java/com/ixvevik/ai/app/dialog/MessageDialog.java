/*
 * Shows a message dialog with an optional cancel button and an optional confirm button, built on
 * BaseDialog. The short form uses the default cancel and confirm string resources; the long form
 * takes the texts as resource ids.
 */
package com.ixvevik.ai.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvevik.ai.app.R;

/**
 * 描述: 弹窗
 */

public class MessageDialog {

    public static BaseDialog show(final Activity activity, String message,
                                  final View.OnClickListener cancel, final View.OnClickListener ok) {
        return show(activity, message, cancel, R.string.button_cancel, ok, R.string.button_sure);
    }

    public static BaseDialog show(final Context context, String message,
                                  final View.OnClickListener cancel, int cancelText,
                                  final View.OnClickListener ok, int oktext) {

        // The dialog is created before the finishing check, so a finishing activity still gets a
        // dialog back, just never shown.
        BaseDialog dialog = new BaseDialog(context);
        // The context is cast to Activity, so callers of this overload must pass an activity.
        if (!((Activity) context).isFinishing()) {
            // A null listener leaves that button out; cancel is added first so it sits on the
            // left. The wrapper only forwards the click, so listeners must dismiss the dialog
            // themselves.
            if (cancel != null) {
                dialog.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.onClick(v);
                    }
                }, cancelText, R.layout.dialog_btn_gray);
            }
            if (ok != null) {
                dialog.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.onClick(v);
                    }
                }, oktext, R.layout.dialog_btn_bright);
            }
            // With both listeners null no buttons are built and the foot keeps its layout
            // visibility.
            if (ok != null || cancel != null) {
                dialog.buildButtons();
            }
            // Only touches outside are blocked; the dialog stays cancelable, so the back key can
            // still close it.
            dialog.setCanceledOnTouchOutside(false);//屏蔽边缘自动收起操作
            dialog.message(message);
            dialog.show();
        }
        return dialog;
    }
}
