/*
 * Shows MessageDialog over a plain activity and inspects its views. The message is rendered from
 * HTML to plain text. The foot row holds one button per non-null listener, cancel on the left and
 * OK on the right, with a separator between them when both exist. title with a string resource
 * fills and shows the head, and title(0) hides it. A dialog built for a finishing activity comes
 * back without being shown.
 */
package com.ixvevik.ai.app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevik.ai.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDialogTest {

    @Test
    public void showsHtmlMessageWithCancelLeftOkRightAndOneSeparator() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Lambdas cannot assign a local variable, so a one-element array records which listener
        // ran: 1 for cancel, 2 for OK.
        final int[] clicked = new int[1];
        BaseDialog dialog = MessageDialog.show(activity, "<b>删除</b>这张照片？",
                v -> clicked[0] = 1, R.string.button_cancel, v -> clicked[0] = 2, R.string.button_sure);

        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        // The bold tags are rendered, not shown as text.
        assertEquals("删除这张照片？", message.getText().toString());
        LinearLayout foot = dialog.findViewById(R.id.ll_dialog_foot);
        assertEquals(View.VISIBLE, foot.getVisibility());
        // Three children: the cancel button, a separator that is not a button, and the OK button.
        assertEquals(3, foot.getChildCount());
        assertEquals("取消", ((Button) foot.getChildAt(0)).getText().toString());
        assertFalse(foot.getChildAt(1) instanceof Button);
        Button ok = (Button) foot.getChildAt(2);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        assertEquals(2, clicked[0]);
    }

    @Test
    public void nullListenerLeavesItsButtonOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = MessageDialog.show(activity, "ok only", null, R.string.button_cancel, v -> { }, R.string.button_sure);

        LinearLayout foot = dialog.findViewById(R.id.ll_dialog_foot);
        // With the cancel listener null, its button and the separator are both left out, leaving
        // OK alone.
        assertEquals(1, foot.getChildCount());
        assertEquals("确定", ((Button) foot.getChildAt(0)).getText().toString());
    }

    @Test
    public void titleShowsTheHeadAndZeroHidesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDialog dialog = MessageDialog.show(activity, "titled", v -> { }, v -> { });

        dialog.title(R.string.app_name);
        assertEquals("AI颜值相机", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_dialog_head).getVisibility());
        dialog.title(0);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_dialog_head).getVisibility());
    }

    @Test
    public void finishingActivityGetsTheDialogUnshown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // finish is called before show, so the dialog is built while the activity is finishing.
        activity.finish();
        BaseDialog dialog = MessageDialog.show(activity, "late", v -> { }, v -> { });

        assertFalse(dialog.isShowing());
    }
}
