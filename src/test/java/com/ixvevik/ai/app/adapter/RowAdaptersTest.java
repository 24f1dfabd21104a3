package com.ixvevik.ai.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.MessageItemModel;
import com.ixvevik.ai.app.model.ReplyItemModel;
import com.ixvevik.ai.app.view.CircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RowAdaptersTest {

    private static void assertRow(BaseAdapter adapter, Activity activity, String name, String text, String time) {
        View row = adapter.getView(0, null, new FrameLayout(activity));
        assertEquals(name, ((TextView) row.findViewById(R.id.name_textView)).getText().toString());
        assertEquals(text, ((TextView) row.findViewById(R.id.message_textView)).getText().toString());
        assertEquals(time, ((TextView) row.findViewById(R.id.time_textView)).getText().toString());
        CircleImageView head = row.findViewById(R.id.face_image_view);
        assertEquals(R.drawable.head_icon, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void messageAndReplyRowsShowNameTextTimeAndDefaultHeadWithoutUrl() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        MessageItemModel message = new MessageItemModel();
        message.setUser_name("小明");
        message.setMessage("你好，看看我的颜值");
        message.setMessage_time("2024-05-01 10:00:00");
        ArrayList<MessageItemModel> messages = new ArrayList<>();
        messages.add(message);
        assertRow(new MessageListAdapter(activity, messages), activity, "小明", "你好，看看我的颜值", "2024-05-01 10:00:00");

        ReplyItemModel reply = new ReplyItemModel();
        reply.setReply_name("小红");
        reply.setReply_message("很好看");
        reply.setReply_time("2024-05-02 11:30:00");
        ArrayList<ReplyItemModel> replies = new ArrayList<>();
        replies.add(reply);
        assertRow(new ReplyListAdapter(activity, replies), activity, "小红", "很好看", "2024-05-02 11:30:00");
    }
}
