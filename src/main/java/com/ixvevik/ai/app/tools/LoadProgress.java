package com.ixvevik.ai.app.tools;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvevik.ai.app.R;

/**
 * 加载框: a spinner with a message. The dialog is returned unshown; callers show and dismiss it.
 */
public class LoadProgress {

    public static Dialog createDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.load_progress_layout, null);
        TextView message = view.findViewById(R.id.load_progress_message);
        message.setText(msg);

        Dialog dialog = new Dialog(context, R.style.MessageDialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
