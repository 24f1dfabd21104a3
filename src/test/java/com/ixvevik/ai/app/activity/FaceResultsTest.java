/*
 * Checks the face result screens against the AI server started once for the class, whose base URL
 * is kept for the star pictures. Each test awaits the token, writes generated photos, builds a
 * result screen with its extras, and polls the main looper until the result text replaces the
 * loading text. Expected numbers come from calling AuthService directly with the same files, so
 * the screen is compared with the server's own answer. The tests also check GlobalInfo side
 * effects: a score or cartoon changes the stored beauty or merge count, and an error answer leaves
 * both as they were.
 */
package com.ixvevik.ai.app.activity;

import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.awaitToken;
import static com.ixvevik.ai.app.TestSupport.photo;
import static com.ixvevik.ai.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.ixvevik.ai.stub.AiServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The face results the main screen opens with a photo: score, compare, star likeness, cartoon face. */
@RunWith(RobolectricTestRunner.class)
public class FaceResultsTest {
    /**
     * Base URL returned by the server; the star table and the expected image extra are built from
     * it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = AiServer.start(); // before the application starts and asks for its token
    }

    @Test
    public void faceScoreShownAndStored() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);

        String text = result(FaceResultActivity.class, new Intent().putExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE", face));

        // The server is asked directly for the same photo, so the expected beauty is whatever it
        // returns for the first face.
        double beauty = AuthService.getDetectResult(context, face).getJSONObject("result")
                .getJSONArray("face_list").getJSONObject(0).getDouble("beauty");
        // The beauty is printed as a Java double, so 73.5 gives "颜值 73.5分"; the age that follows
        // is not checked.
        assertTrue(text, text.startsWith(context.getString(R.string.face_num, 1) + "\n人脸1：颜值 " + beauty + "分，年龄 "));
        // The stored beauty is the score truncated to an int, so 73.9 would be stored as 73.
        assertEquals((int) beauty, GlobalInfo.getCurrentBeauty(context));
    }

    @Test
    public void twoPhotosComparedWithAScore() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);
        // A green face, unlike the skin-coloured one, so the comparison is not a perfect match.
        String other = photo("other.jpg", new Color(90, 160, 60));

        String text = result(SimilarResultActivity.class, new Intent()
                .putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0", face)
                .putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1", other)
                .putExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0));

        // Type 0 is passed here for two local files; the star test below passes type 1 for a URL.
        JSONObject match = AuthService.getMatchResult(context, face, other, 0);
        double score = match.getJSONObject("result").getDouble("score");
        assertTrue(score < 90);
        assertEquals(context.getString(R.string.similar_score, String.valueOf(score)), text);
    }

    @Test
    public void starPickedAndCompared() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);
        // The star picture is a copy of the photo, placed in the directory the server serves
        // through FILES_PROPERTY.
        File stars = new File(context.getCacheDir(), "stars");
        stars.mkdirs();
        Files.copy(new File(face).toPath(), new File(stars, "star1.jpg").toPath());
        System.setProperty(AiServer.FILES_PROPERTY, stars.getPath());
        // A one-row table under files/bmob whose image_url points at that served copy; the select
        // screen lists exactly this row.
        File table = new File(context.getFilesDir(), "bmob/StarFaceObject.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), ("[{\"objectId\":\"s1\",\"name\":\"林一\",\"image_url\":\"" + server + "/files/star1.jpg\"}]")
                .getBytes(StandardCharsets.UTF_8));

        Activity select = Robolectric.buildActivity(SelectStarFaceActivity.class, new Intent()
                .putExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE", face)
                .putExtra("PREFERENCES_GLOBAL_SELECT_STAR_TYPE", 0)).setup().get();
        // Lets the screen's posted work fill the list before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = select.findViewById(R.id.star_listView);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("林一", ((TextView) row.findViewById(R.id.star_name_textView)).getText().toString());
        list.performItemClick(row, 0, 0);

        Intent similar = shadowOf(select).getNextStartedActivity();
        assertEquals(SimilarResultActivity.class.getName(), similar.getComponent().getClassName());
        assertEquals(server + "/files/star1.jpg", similar.getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1"));
        // The default of 0 in getIntExtra means this passes only if the screen set type 1
        // explicitly.
        assertEquals(1, similar.getIntExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", 0));
        // the server fetched the star's picture from its URL: the same picture as the photo
        assertEquals(context.getString(R.string.similar_score, "100.0"), result(SimilarResultActivity.class, similar));
    }

    @Test
    public void cartoonShownAndMergeCountLowered() throws Exception {
        Context context = awaitToken();
        String face = photo("face.jpg", SKIN);
        // Starting at 3, one cartoon must lower the count to 2, and that 2 also appears in the
        // done text.
        GlobalInfo.setMergeCount(context, 3);

        Activity activity = Robolectric.buildActivity(FaceAnimationResultActivity.class,
                new Intent().putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", face)).setup().get();

        assertEquals(context.getString(R.string.animation_done, 2), await(activity));
        ImageView cartoon = activity.findViewById(R.id.result_image1);
        assertEquals(View.VISIBLE, cartoon.getVisibility());
        assertNotNull(cartoon.getDrawable());
        assertEquals(2, GlobalInfo.getMergeCount(context));
    }

    @Test
    public void errorAnswersReachTheScreenAsText() throws Exception {
        Context context = awaitToken();
        // A text file with a .jpg name, which the server answers with its no-face message.
        File text = new File(context.getFilesDir(), "notes.jpg");
        Files.write(text.toPath(), "no image".getBytes(StandardCharsets.UTF_8));
        // Known prior values, so the asserts after each error show that nothing was stored.
        GlobalInfo.setCurrentBeauty(context, 55);
        GlobalInfo.setMergeCount(context, 3);

        assertEquals("pic not has face", result(FaceResultActivity.class,
                new Intent().putExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE", text.getPath())));
        assertEquals(55, GlobalInfo.getCurrentBeauty(context));

        assertEquals("pic not has face", result(FaceAnimationResultActivity.class,
                new Intent().putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", text.getPath())));
        assertEquals(3, GlobalInfo.getMergeCount(context));

        // no answer at all (the file is gone): AuthService gives null
        String gone = new File(context.getFilesDir(), "gone.jpg").getPath();
        // No type extra is given here; a missing file yields no answer, and the screen falls back
        // to result_failed.
        assertEquals(context.getString(R.string.result_failed), result(SimilarResultActivity.class, new Intent()
                .putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0", gone)
                .putExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1", gone)));
    }

    private static String result(Class<? extends Activity> screen, Intent extras) {
        // The component comes from the screen class, and the test's extras are copied onto it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        return await(Robolectric.buildActivity(screen, intent).setup().get());
    }

    /** Runs the main looper until the worker's answer replaced the waiting text. */
    private static String await(Activity activity) {
        TextView result = activity.findViewById(R.id.result_textView);
        String waiting = activity.getString(R.string.loading_tip_title);
        // If the wait runs out, the loading text is returned and the caller's assertion fails
        // showing it.
        waitFor(() -> !waiting.contentEquals(result.getText()));
        return result.getText().toString();
    }
}
