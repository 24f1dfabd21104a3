/*
 * Shows a permission prompt with up to three buttons, cancel, privacy policy and confirm, built on
 * PermissionBaseDialog. The short form fills in the default string resources for all three texts.
 */
package com.ixvevik.ai.app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvevik.ai.app.R;

public class PermissionDialog {

    public static PermissionBaseDialog show(final Activity activity, String message,
                                            final View.OnClickListener cancel,
                                            final View.OnClickListener privacypolicy,
                                            final View.OnClickListener ok) {
        return show(activity, message, cancel, R.string.button_cancel, privacypolicy, R.string.button_privacy_policy, ok, R.string.button_sure);
    }

    public static PermissionBaseDialog show(final Context context, String message,
                                            final View.OnClickListener cancel, int cancelText,
                                            final View.OnClickListener privacyPolicy, int privacyPolicyText,
                                            final View.OnClickListener ok, int oktext) {

        // Created before the finishing check, so a finishing activity gets back a dialog that was
        // never shown.
        PermissionBaseDialog dialog = new PermissionBaseDialog(context);
        // The context is cast to Activity, so this overload needs an activity passed in.
        if (!((Activity) context).isFinishing()) {
            // Each null listener drops its button; the order added is cancel, privacy policy, then
            // confirm, left to right. With all three present buildButtons puts two dividers
            // between them.
            if (cancel != null) {
                // The wrapper only forwards the click, so the listener must dismiss the dialog if
                // that is wanted.
                dialog.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cancel.onClick(v);
                    }
                }, cancelText, R.layout.dialog_btn_gray);
            }
            if (privacyPolicy != null) {
                dialog.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        privacyPolicy.onClick(v);
                    }
                }, privacyPolicyText, R.layout.dialog_btn_permission);
            }
            if (ok != null) {
                dialog.button(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ok.onClick(v);
                    }
                }, oktext, R.layout.dialog_btn_bright);
            }
            // When every listener is null nothing is built and the foot keeps its layout
            // visibility.
            if (ok != null || cancel != null || privacyPolicy != null) {
                dialog.buildButtons();
            }
            // Outside touches no longer close the dialog, but it stays cancelable, so the back key
            // still can.
            dialog.setCanceledOnTouchOutside(false);//屏蔽边缘自动收起操作
            dialog.message(message);
            dialog.show();
        }
        return dialog;
    }
}
