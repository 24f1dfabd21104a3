/*
 * Tests the comments screen and the record-detail screen it opens, feeding both from JSON table
 * files written with MyMessagesActivityTest.table and reading rows with its rows helper. The
 * comments screen keeps comments whose target is the stored user name, newest first, and stores
 * their count. A row tap passes the comment's record id to the detail screen, which looks the
 * record up by id and fills its fields, or shows a toast when the id is absent. A table that fails
 * to parse empties the list on refresh and shows an error toast.
 */
package com.ixvevik.ai.app.social;

import static android.os.Looper.getMainLooper;
import static com.ixvevik.ai.app.social.MyMessagesActivityTest.rows;
import static com.ixvevik.ai.app.social.MyMessagesActivityTest.table;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.activity.CompetitionDetailActivity;
import com.ixvevik.ai.app.activity.MyCommentsActivity;
import com.ixvevik.ai.app.constants.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyCommentsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheUsersCommentsNewestFirstAndATapOpensTheRecord() throws Exception {
        GlobalInfo.setUserName(context, "小明");
        // Three comments, one aimed at another user; the other two must appear with the newest,
        // c3, first.
        table("CommentLists",
                "{\"objectId\":\"c1\",\"createdAt\":\"2024-02-10 12:00:00\",\"targetName\":\"小明\",\"username\":\"李丽\",\"commentContent\":\"好看\",\"faceDetailId\":\"r1\"},"
                + "{\"objectId\":\"c2\",\"createdAt\":\"2024-02-12 09:30:00\",\"targetName\":\"小红\",\"username\":\"路人\",\"commentContent\":\"x\",\"faceDetailId\":\"r9\"},"
                + "{\"objectId\":\"c3\",\"createdAt\":\"2024-02-14 20:05:00\",\"targetName\":\"小明\",\"username\":\"王强\",\"commentContent\":\"更好看\",\"faceDetailId\":\"r2\"}");
        MyCommentsActivity activity = Robolectric.setupActivity(MyCommentsActivity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_listView);
        assertEquals(List.of("王强 2024-02-14 20:05:00 更好看", "李丽 2024-02-10 12:00:00 好看"), rows(list));
        assertEquals(2, GlobalInfo.getCurrentCommentNumber(context));

        assertEquals(1, list.getHeaderViewsCount()); // the ad shifts the rows by one
        // Position 0 is the ad header, 1 the newest comment and 2 the older one, whose record id
        // r1 is passed on.
        list.performItemClick(null, 2, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitionDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("r1", opened.getStringExtra("ITEM_DETAIL_ID"));
        // The record table is written after the tap and before the detail screen starts; r1 sits
        // second, so the lookup goes by id, not position.
        table("CompetitionRecord", "{\"objectId\":\"r2\",\"release_title\":\"二号\"},"
                + "{\"objectId\":\"r1\",\"release_title\":\"我的自拍\",\"release_name\":\"小明\",\"face_count\":\"88\",\"age\":20}");
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, opened).setup().get();
        shadowOf(getMainLooper()).idle();
        // The face count and age fields carry their labels, so 88 shows as 颜值：88 and 20 as 年龄：20岁.
        assertEquals("我的自拍 小明 颜值：88 年龄：20岁", text(detail, R.id.title_textView) + " " + text(detail, R.id.release_name_textView)
                + " " + text(detail, R.id.face_count_textView) + " " + text(detail, R.id.rec_age_textView));
    }

    @Test
    public void aFailedRefreshEmptiesTheListAndSaysSo() throws Exception {
        GlobalInfo.setUserName(context, "小明");
        table("CommentLists", "{\"objectId\":\"c1\",\"createdAt\":\"2024-02-10 12:00:00\",\"targetName\":\"小明\",\"username\":\"李丽\",\"commentContent\":\"好看\"}");
        MyCommentsActivity activity = Robolectric.setupActivity(MyCommentsActivity.class);
        shadowOf(getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.message_listView);
        assertEquals(1, rows(list).size());
        // Cut-off JSON makes the next refresh fail.
        table("CommentLists", "{\"objectId\":");
        activity.onRefresh();
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(), rows(list)); // the list knows that the row is gone
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("获取失败："));
    }

    @Test
    public void aRecordThatIsGoneGivesAToast() throws Exception {
        // The table holds r2 only, so the detail screen's lookup of r1 finds nothing.
        table("CompetitionRecord", "{\"objectId\":\"r2\",\"release_title\":\"二号\"}");
        Intent intent = new Intent(context, CompetitionDetailActivity.class).putExtra("ITEM_DETAIL_ID", "r1");
        CompetitionDetailActivity detail = Robolectric.buildActivity(CompetitionDetailActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals("该记录不存在", ShadowToast.getTextOfLatestToast());
        // The title stays empty when the record is missing.
        assertEquals("", text(detail, R.id.title_textView));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
