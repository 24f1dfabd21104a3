/*
 * Drives the main recognition screen under Robolectric: a test taps a tile, answers the photo
 * picker or camera request it starts, then waits for the screen to start its next activity or show
 * a toast. A fresh activity is built before each test, after file-provider roots are forgotten and
 * camera and image-read permissions are granted. tap and tapInPopup click and then idle the main
 * looper, forResult pops the pending request for receiveResult to answer, and waitForStart polls
 * while background work runs. Compressed photos are recognised by a file-name prefix and a decoded
 * width of 160.
 */
package com.ixvevik.ai.app.activity;

import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.TestSupport;
import com.ixvevik.ai.app.constants.GlobalInfo;
import com.lcw.library.imagepicker.ImagePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Native graphics mode lets BitmapFactory decode real image data, which assertCompressedJpeg needs
 * to read the compressed file's width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRecognitionActivityTest {
    private ImageRecognitionActivity activity;

    @Before
    public void start() throws ReflectiveOperationException {
        TestSupport.forgetFileProviderRoots();
        // as Android 13 and later grant them: the storage permissions never
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES);
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views can be clicked at once.
        activity = Robolectric.buildActivity(ImageRecognitionActivity.class).setup().get();
    }

    /**
     * Runs each task already due on the main looper without moving its clock, so work posted with
     * a delay, such as the banner's page turn, stays pending.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * The popup most recently shown in the application; a newer one takes its place, so tests tell
     * popups apart by the views their content holds.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void tapInPopup(int id) {
        popup().getContentView().findViewById(id).performClick();
        idle();
    }

    /** The picker or camera the screen started for a result (taken off the started list too). */
    private ShadowActivity.IntentForResult forResult() {
        // A start for a result is recorded in the plain started list too; draining that list keeps
        // getNextStartedActivity and waitForStart from returning the picker or camera intent
        // instead of the screen started afterwards.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
        return request;
    }

    /** Runs the main looper (worker threads run meanwhile) until the screen starts an activity or shows a toast. */
    private Intent waitForStart() throws InterruptedException {
        // 250 rounds with 20 ms sleeps give background work about five seconds. It returns the
        // started intent, or null when only a toast appeared or time ran out; a toast left from
        // earlier in the test stops it at once.
        for (int i = 0; i < 250; i++) {
            idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null || ShadowToast.shownToastCount() > 0) return next;
            Thread.sleep(20);
        }
        return null;
    }

    private static void assertCompressedJpeg(String path) {
        assertTrue(path, new File(path).getName().startsWith("ccyzbImage_"));
        assertEquals(160, BitmapFactory.decodeFile(path).getWidth());
    }

    /**
     * Joins the text of every TextView below the view, depth first, each followed by a semicolon,
     * and adds nothing for other leaves; an indicator reading ●○○○ followed by a title gives
     * "●○○○;" then the title and ";".
     */
    private static String texts(View view) {
        if (view instanceof TextView) return ((TextView) view).getText() + ";";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void bannerShowsFourPagesWithTitlesAndTurns() {
        ViewGroup banner = activity.findViewById(R.id.main_banner);
        assertTrue(texts(banner).contains("●○○○;你的颜值多少呢？;"));
        // idleFor moves the clock five seconds on and runs what comes due, so the timed turn fires
        // and the indicator reads ○●○○; plain idle would leave the first page showing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(texts(banner).contains("○●○○;和闺蜜好友比拼颜值吧！;"));
        // the first page shows PicassoImageLoader's placeholder while its image loads
        assertNotNull(((android.widget.ImageView) banner.getChildAt(0)).getDrawable());
    }

    @Test
    public void albumPhotoIsCompressedAndHandedToTheFaceScore() throws Exception {
        tap(R.id.face_check_layout);
        assertTrue(popup().isShowing());
        tapInPopup(R.id.select_from_album_layout);
        ShadowActivity.IntentForResult picker = forResult();
        assertEquals(1, picker.intent.getIntExtra("maxCount", 0));

        // putStringArrayListExtra takes an ArrayList, so the immutable List.of result is copied
        // into one.
        ArrayList<String> chosen = new ArrayList<>(List.of(photo("me.jpg", SKIN)));
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, chosen));
        // The result screen starts after the chosen photo has been compressed, which takes
        // background work, so the test polls rather than idling once.
        Intent result = waitForStart();

        assertEquals(FaceResultActivity.class.getName(), result.getComponent().getClassName());
        assertCompressedJpeg(result.getStringExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE"));
    }

    @Test
    public void cameraPhotoIsHandedToTheStarFaces() throws Exception {
        tap(R.id.star_similar_layout);
        tapInPopup(R.id.select_from_camera_layout);
        ShadowActivity.IntentForResult camera = forResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen reads the picture from the Uri it handed the camera, so the photo's bytes are
        // written there before the result arrives, since that result carries no data.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            out.write(Files.readAllBytes(new File(photo("shot.jpg", SKIN)).toPath()));
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Clearing toasts lets waitForStart stop only on a start or on a toast raised by this
        // result.
        ShadowToast.reset();
        Intent result = waitForStart();

        assertEquals(SelectStarFaceActivity.class.getName(), result.getComponent().getClassName());
        assertCompressedJpeg(result.getStringExtra("PREFERENCES_GLOBAL_COMMON_RESULT_IMAGE"));
        assertEquals(0, result.getIntExtra("PREFERENCES_GLOBAL_SELECT_STAR_TYPE", -1));
    }

    @Test
    public void faceCompareTakesTwoPicturesOneIsRefused() throws Exception {
        tap(R.id.similar_layout);
        ShadowActivity.IntentForResult picker = forResult();
        assertEquals(2, picker.intent.getIntExtra("maxCount", 0));
        String first = photo("a.jpg", SKIN);
        String second = photo("b.jpg", SKIN);

        // A single picture is refused with a toast asking for two, and nothing starts.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(List.of(first))));
        assertEquals("请选择二张需要对比的图片", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, new ArrayList<>(List.of(first, second))));
        // The comparison screen starts within the result handling, so no polling is needed.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimilarResultActivity.class.getName(), result.getComponent().getClassName());
        // Both paths arrive unchanged and in picking order, without the compression the other
        // tiles apply.
        assertEquals(first, result.getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE0"));
        assertEquals(second, result.getStringExtra("PREFERENCES_GLOBAL_SIMILAR_IMAGE1"));
        assertEquals(0, result.getIntExtra("PREFERENCES_GLOBAL_SECOND_IMAGE_TYPE", -1));
    }

    @Test
    public void cartoonFaceNeedsAMergeCountElseThePayPopupOpens() {
        // With no merges left, the tile opens the payment popup, recognised by its pay button;
        // cancel dismisses it.
        GlobalInfo.setMergeCount(activity, 0);
        tap(R.id.face_animation_layout);
        assertNotNull(popup().getContentView().findViewById(R.id.select_pay_money_layout));
        assertTrue(popup().isShowing());
        tapInPopup(R.id.cancel_pay_layout);
        assertFalse(popup().isShowing());

        // One merge left opens the photo-source popup instead, recognised by its camera choice.
        GlobalInfo.setMergeCount(activity, 1);
        tap(R.id.face_animation_layout);
        assertNotNull(popup().getContentView().findViewById(R.id.select_from_camera_layout));
        assertTrue(popup().isShowing());
    }

    @Test
    public void unpaidOrderAddsNothingAndSaysSo() throws Exception {
        // A freshly generated 2048-bit RSA private key, PKCS#8-encoded and in Base64 without line
        // breaks, fills the key field of the one row in the payment-info table file under the
        // app's files directory.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        String key = Base64.encodeToString(generator.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        File table = new File(activity.getFilesDir(), "bmob/AliPayInfo.json");
        table.getParentFile().mkdirs();
        Files.write(table.toPath(), ("[{\"objectId\":\"k1\",\"RSA_PRIVATE\":\"" + key + "\"}]").getBytes(StandardCharsets.UTF_8));
        GlobalInfo.setMergeCount(activity, 0);

        tap(R.id.face_animation_layout);
        tapInPopup(R.id.select_pay_money_layout);
        assertFalse(popup().isShowing());
        // null here means the wait ended on the failure toast with no activity started; the merge
        // count stays 0.
        assertNull(waitForStart());

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, GlobalInfo.getMergeCount(activity));
    }

    @Test
    public void myReleasesAskForALoginFirst() {
        tap(R.id.release_record_layout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Status 0 marks a logged-in user, the value a successful login stores; before it the tile
        // opens the login screen, after it the user's records.
        GlobalInfo.setLoginStatus(activity, 0);
        tap(R.id.release_record_layout);
        assertEquals(MyReleaseRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void appLinksFollowTheDeviceBrand() {
        tap(R.id.apps_pzfy_iv);
        Intent other = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("https://app.mi.com/details?id=com.ixvevik.ai.smarttranslate", other.getDataString());

        // setBrand changes Build.BRAND for later taps, so each tap opens the store page for the
        // brand set just before it.
        ShadowBuild.setBrand("HONOR");
        tap(R.id.apps_pzsw_iv);
        assertEquals("https://appgallery.huawei.com/#/app/C100343269", shadowOf(activity).getNextStartedActivity().getDataString());
        ShadowBuild.setBrand("vivo");
        tap(R.id.apps_sfzgl_iv);
        assertEquals("http://info.appstore.vivo.com.cn/detail/2039248", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void adsFillTheirContainers() throws Exception {
        // Polls up to 100 times with 20 ms sleeps until the last checked container has a child,
        // then idles once more so ads posted meanwhile are placed too.
        for (int i = 0; i < 100 && ((ViewGroup) activity.findViewById(R.id.gdt_banner_adcontent)).getChildCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        idle();
        for (int id : new int[]{R.id.tt_banner_container, R.id.tt_native_middle_container, R.id.tt_native_container, R.id.gdt_banner_adcontent}) {
            // Exact equality with "广告;" means each container holds a single text view, so a
            // container filled twice would fail.
            assertEquals("广告;", texts(activity.findViewById(id)));
        }
    }

    @Test
    public void backTwiceLeaves() {
        // The first back press shows a toast and keeps the screen; a second press, with no clock
        // moved in between, finishes it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
