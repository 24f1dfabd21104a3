/*
 * Logs in through the form and reads the user's release records from a JSON table file written
 * under the app's files directory. It also opens the rank and future-star screens to check their
 * titles. Login state goes through GlobalInfo: the status is 1 before any login and 0 after a
 * successful one, with the name stored beside it. The records screen lists only rows whose release
 * name matches the stored user name, latest release time first.
 */
package com.ixvevik.ai.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Login, my releases and the two title-only screens. */
@RunWith(RobolectricTestRunner.class)
public class UserScreensTest {

    /**
     * Builds a new login screen per call, fills both fields and clicks login, then idles so posted
     * toasts and the finish take effect; callers check the returned activity.
     */
    private static LoginActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name_editText)).setText(name);
        ((EditText) login.findViewById(R.id.login_password_editText)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void loginStoresTheNameAndStatusAnEmptyNameIsRefused() {
        // A name of spaces counts as empty, so the name is trimmed before the check.
        LoginActivity refused = login("  ", "secret");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        // A refused login leaves the status at 1, the not-logged-in value.
        assertEquals(1, GlobalInfo.getLoginStatus(refused));

        LoginActivity signedIn = login("alice", "secret");
        assertTrue(signedIn.isFinishing());
        assertEquals("alice", GlobalInfo.getUserName(signedIn));
        assertEquals(0, GlobalInfo.getLoginStatus(signedIn));
    }

    @Test
    public void myReleasesListTheUsersRecordsNewestFirst() throws Exception {
        GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), "alice");
        File table = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bmob/CompetitionRecord.json");
        table.getParentFile().mkdirs();
        // Three rows, two by the stored user and one by another user, which must be left out; of
        // the user's two, the later release time comes first, so the list reads r3 then r1.
        Files.write(table.toPath(), ("["
                + "{\"objectId\":\"r1\",\"release_title\":\"早\",\"release_name\":\"alice\",\"release_time\":\"2021-01-26 10:00:00\",\"face_count\":\"86\",\"age\":23,\"current_month_rank\":5},"
                + "{\"objectId\":\"r2\",\"release_title\":\"x\",\"release_name\":\"bob\",\"release_time\":\"2021-03-01 10:00:00\",\"face_count\":\"70\",\"age\":30,\"current_month_rank\":9},"
                + "{\"objectId\":\"r3\",\"release_title\":\"晚\",\"release_name\":\"alice\",\"release_time\":\"2021-02-01 18:30:00\",\"face_count\":\"91\",\"age\":24,\"current_month_rank\":2}"
                + "]").getBytes(StandardCharsets.UTF_8));

        Activity records = Robolectric.buildActivity(MyReleaseRecordActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = records.findViewById(R.id.release_record_listView);
        assertEquals(2, list.getAdapter().getCount());
        // With no row to reuse, getView inflates a fresh row from the adapter's data.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("晚", ((TextView) first.findViewById(R.id.title_textView)).getText().toString());
        assertEquals("91", ((TextView) first.findViewById(R.id.face_count_textView)).getText().toString());
        // Age 24 is shown with the 岁 suffix, and rank 2 comes from current_month_rank.
        assertEquals("24岁", ((TextView) first.findViewById(R.id.rec_age_textView)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.rank_textView)).getText().toString());
        assertEquals("早", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.title_textView)).getText().toString());
    }

    @Test
    public void rankAndFutureStarShowTheirTitleAndGoBack() {
        // Rank type 4 picks the friends title; the screen takes its title from this extra.
        Intent friends = new Intent(RuntimeEnvironment.getApplication(), FaceRankActivity.class)
                .putExtra("PREFERENCES_GLOBAL_FACE_RANK_TYPE", 4);
        Activity rank = Robolectric.buildActivity(FaceRankActivity.class, friends).setup().get();
        assertEquals("好友达人榜", ((TextView) rank.findViewById(R.id.title_bar_textView)).getText().toString());

        Activity star = Robolectric.buildActivity(FutureStarActivity.class).setup().get();
        assertEquals("未来之星", ((TextView) star.findViewById(R.id.title_bar_textView)).getText().toString());
        // The back arrow finishes the screen.
        star.findViewById(R.id.go_back_imageView).performClick();
        assertTrue(star.isFinishing());
    }
}
