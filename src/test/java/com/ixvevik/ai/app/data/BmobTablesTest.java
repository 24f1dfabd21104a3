package com.ixvevik.ai.app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixvevik.ai.app.constants.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

/** The comment/message queries of the app: rows for the signed-in user, newest first (MyApplication sets Bmob up). */
@RunWith(RobolectricTestRunner.class)
public class BmobTablesTest {
    public static class CommentLists extends BmobObject {
        private String targetName;
        private String commentContent;

        public String getCommentContent() {
            return commentContent;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> answers = new ArrayList<>();
    private BmobException error;

    private void query() {
        BmobQuery<CommentLists> bmobQuery = new BmobQuery<>();
        bmobQuery.addWhereEqualTo("targetName", GlobalInfo.getUserName(context));
        bmobQuery.order("-createdAt");
        bmobQuery.findObjects(new FindListener<CommentLists>() {
            @Override
            public void done(List<CommentLists> list, BmobException e) {
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                error = e;
                for (CommentLists row : list) {
                    answers.add(row.getObjectId() + " " + row.getCreatedAt() + " " + row.getCommentContent());
                }
                answers.add("done");
            }
        });
    }

    @Test
    public void onlyTheUsersRowsNewestFirstOnTheMainThread() throws Exception {
        GlobalInfo.setUserName(context, "alice");
        File table = new File(context.getFilesDir(), "bmob/CommentLists.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), ("["
                + "{\"objectId\":\"a1\",\"createdAt\":\"2021-01-26 09:00:00\",\"targetName\":\"alice\",\"commentContent\":\"早\"},"
                + "{\"objectId\":\"b1\",\"createdAt\":\"2021-01-27 09:00:00\",\"targetName\":\"bob\",\"commentContent\":\"x\"},"
                + "{\"objectId\":\"a2\",\"createdAt\":\"2021-02-01 18:30:00\",\"targetName\":\"alice\",\"commentContent\":\"晚\"}"
                + "]").getBytes(StandardCharsets.UTF_8));

        query();
        assertTrue(answers.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(error);
        assertEquals(List.of("a2 2021-02-01 18:30:00 晚", "a1 2021-01-26 09:00:00 早", "done"), answers);
    }

    @Test
    public void absentOrEmptyTableGivesAnEmptyList() throws Exception {
        query();
        shadowOf(Looper.getMainLooper()).idle();
        File table = new File(context.getFilesDir(), "bmob/CommentLists.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        query();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(error);
        assertEquals(List.of("done", "done"), answers);
    }
}
