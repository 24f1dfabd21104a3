/*
 * Tests the messages screen and the user-detail screen it opens, and provides the table and rows
 * helpers that MyCommentsActivityTest also uses. The screen keeps messages whose target is the
 * stored user name, newest first, and stores their count in GlobalInfo. It rebuilds the list on
 * refresh, and a row tap passes the sender's head-image URL to the detail screen. It also checks
 * that a recycled row shows the default head icon, not a picture still loading for its previous
 * sender, and that a broken table empties the list with an error toast.
 */
package com.ixvevik.ai.app.social;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.TestSupport;
import com.ixvevik.ai.app.activity.MyMessagesActivity;
import com.ixvevik.ai.app.activity.UserInfoDetailActivity;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyMessagesActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Overwrites the table's file with the given rows wrapped in brackets, so each call replaces
     * the whole table: rows "{a},{b}" are written as "[{a},{b}]".
     */
    static void table(String name, String rows) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/" + name + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("[" + rows + "]").getBytes(StandardCharsets.UTF_8));
    }

    /** The rows as the list shows them: name, time and text. */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        // Starting at the header count skips the ad header, and getView with no row to reuse
        // builds each row from the adapter's data.
        for (int i = list.getHeaderViewsCount(); i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.name_textView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.time_textView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.message_textView)).getText());
        }
        return rows;
    }

    @Test
    public void listsTheUsersMessagesNewestFirstRefreshesAndATapOpensTheSender() throws Exception {
        GlobalInfo.setUserName(context, "小明");
        // Kept in a variable so the same message stays in the table across the refresh below.
        String lili = "{\"objectId\":\"m1\",\"createdAt\":\"2024-03-01 08:15:00\",\"targetName\":\"小明\",\"username\":\"李丽\",\"message\":\"你好\",\"headImageUrl\":\"file:///lili.png\"}";
        table("MessageLists", lili + ","
                + "{\"objectId\":\"m2\",\"createdAt\":\"2024-03-09 10:00:00\",\"targetName\":\"小红\",\"username\":\"路人\",\"message\":\"x\"},"
                + "{\"objectId\":\"m3\",\"createdAt\":\"2024-03-05 21:40:00\",\"targetName\":\"小明\",\"username\":\"王强\",\"message\":\"周末见\"}");
        MyMessagesActivity activity = Robolectric.setupActivity(MyMessagesActivity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_listView);
        assertEquals(1, list.getHeaderViewsCount()); // the ad
        assertEquals(List.of("王强 2024-03-05 21:40:00 周末见", "李丽 2024-03-01 08:15:00 你好"), rows(list));
        assertEquals(2, GlobalInfo.getCurrentMessageNumber(context));

        // After the refresh m3 is gone and m4 is new, so the list becomes m4 then m1, and the
        // count is still 2.
        table("MessageLists", lili + ",{\"objectId\":\"m4\",\"createdAt\":\"2024-03-10 07:00:00\",\"targetName\":\"小明\",\"username\":\"小红\",\"message\":\"早\"}");
        activity.onRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("小红 2024-03-10 07:00:00 早", "李丽 2024-03-01 08:15:00 你好"), rows(list));
        assertEquals(2, GlobalInfo.getCurrentMessageNumber(context));

        // One past the header is the second row, the older message, whose sender has a head image.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserInfoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("file:///lili.png", opened.getStringExtra("PREFERENCES_GLOBAL_USER_INFO_HEAD_URL"));
        // The detail screen is built from the intent the tap started.
        UserInfoDetailActivity user = Robolectric.buildActivity(UserInfoDetailActivity.class, opened).setup().get();
        assertEquals("李丽", ((TextView) user.findViewById(R.id.user_name_textView)).getText().toString());
    }

    @Test
    public void aRowRecycledForASenderWithoutPictureShowsTheHeadIconNotTheLoadingAvatar() throws Exception {
        GlobalInfo.setUserName(context, "小明");
        String head = "file://" + TestSupport.photo("lili.jpg", TestSupport.SKIN);
        table("MessageLists", "{\"objectId\":\"m1\",\"createdAt\":\"2024-03-01 08:15:00\",\"targetName\":\"小明\",\"username\":\"李丽\",\"message\":\"你好\",\"headImageUrl\":\"" + head + "\"},"
                + "{\"objectId\":\"m3\",\"createdAt\":\"2024-03-05 21:40:00\",\"targetName\":\"小明\",\"username\":\"王强\",\"message\":\"周末见\"}");
        MyMessagesActivity activity = Robolectric.setupActivity(MyMessagesActivity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_listView);
        int first = list.getHeaderViewsCount();
        // getView for the row with a picture starts loading it into the row's image view.
        View row = list.getAdapter().getView(first + 1, null, list); // 李丽, avatar loading
        // Passing that row back for the sender without a picture reuses it while the earlier load
        // may still be running.
        list.getAdapter().getView(first, row, list); // the same row for 王强, no avatar
        ImageView same = new ImageView(activity);
        // Loading the same file at the same size into a spare view, and waiting until it has a
        // drawable, gives the earlier load time to finish as well.
        Picasso.with(activity).load(head).resize(30, 30).into(same);
        TestSupport.waitFor(() -> same.getDrawable() != null);

        Bitmap shown = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.face_image_view)).getDrawable()).getBitmap();
        // The reused row must still show the head icon's bitmap, compared pixel by pixel with
        // sameAs.
        assertTrue(((BitmapDrawable) activity.getDrawable(R.drawable.head_icon)).getBitmap().sameAs(shown));
    }

    @Test
    public void anEmptyTableShowsAnEmptyListAndABrokenOneSaysSo() throws Exception {
        GlobalInfo.setUserName(context, "小明");
        // A count of 5 set beforehand shows that an empty table resets it to 0.
        GlobalInfo.setCurrentMessageNumber(context, 5);
        MyMessagesActivity activity = Robolectric.setupActivity(MyMessagesActivity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_listView);
        assertEquals(List.of(), rows(list));
        assertEquals(0, GlobalInfo.getCurrentMessageNumber(context));

        table("MessageLists", "{\"objectId\":\"m1\",\"createdAt\":\"2024-03-01 08:15:00\",\"targetName\":\"小明\",\"username\":\"李丽\",\"message\":\"你好\"}");
        activity.onRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(1, rows(list).size());
        // Cut-off JSON makes the next refresh fail.
        table("MessageLists", "{\"objectId\":");
        activity.onRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), rows(list)); // the list knows that the row is gone
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("获取失败："));
    }
}
