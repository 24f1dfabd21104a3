/*
 * Runs the effect-choosing screens under Robolectric with native graphics, against the AI server
 * started once for the class. Most flows build a choosing screen, tap a type label, click the
 * camera entry in the popup, write a generated photo into the capture URI the screen supplied,
 * return RESULT_OK, and then look for either a started result screen or a toast. Result screens
 * are built from that intent and polled until their status text leaves the processing text. Before
 * each test the token is awaited and the FileProvider root cache is cleared. Other tests cover a
 * refused camera permission and the brand-dependent ad containers.
 */
package com.ixvevik.ai.app.activity;

import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.photo;
import static com.ixvevik.ai.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.TestSupport;
import com.ixvevik.ai.stub.AiServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

/** The four effect screens: a type and a photo lead to the result screen, the check, the permissions, the ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {
    /**
     * Permissions are granted on this application, and started activities and popups are read from
     * it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() {
        AiServer.start(); // before the application starts and asks for its token
    }

    @Before
    public void awaitToken() throws ReflectiveOperationException {
        // Waited for first, because the screens' requests need the stored token.
        TestSupport.awaitToken();
        // Camera output URIs must resolve under this test's own files dir, not the one cached by
        // an earlier test.
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void cartoonTypeAndPhotoShowTheChangedImage() {
        // as Android 13 and later grant them: WRITE_EXTERNAL_STORAGE never
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Permissions are granted up front, so the camera click starts the capture intent directly
        // rather than a permission request; pickAndTakePhoto asserts this.
        Intent result = pickAndTakePhoto(CeHSAnimationActivity.class, "日漫", R.id.camera_option, photo("face.jpg", SKIN));
        assertEquals("jpcartoon", result.getStringExtra("PREFERENCES_GLOBAL_HS_ANIMATION_TYPE"));
        assertShowsChangedImage(FaceHSAnimationResultActivity.class, result);
    }

    @Test
    public void hairTypeAndPhotoShowTheChangedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent result = pickAndTakePhoto(CeHSHairStyleActivity.class, "发型三", R.id.l_camera, photo("face.jpg", SKIN));
        assertEquals("2", result.getStringExtra("PREFERENCES_GLOBAL_HS_HAIR_TYPE"));
        assertShowsChangedImage(FaceHSHairStyleResultActivity.class, result);
    }

    @Test
    public void emoticonTypeAndPhotoShowTheChangedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent result = pickAndTakePhoto(CeHSEmoticonEditActivity.class, "表情四", R.id.cameraItem, photo("face.jpg", SKIN));
        // The emoticon type travels as an int, unlike the string types of the other screens. The
        // -1 default makes the test fail if the extra is absent or was stored under another type.
        assertEquals(3, result.getIntExtra("PREFERENCES_GLOBAL_HS_EMOTICONEDIT_TYPE", -1));
        assertShowsChangedImage(FaceHSEmoticonEditResultActivity.class, result);
    }

    @Test
    public void portraitTypeAndPhotoShowTheChangedImage() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent result = pickAndTakePhoto(CeHSPotraitEffectActivity.class, "浮世绘", R.id.popup_chooseimage_cameraRl, photo("face.jpg", SKIN));
        assertEquals("ukiyoe_cartoon", result.getStringExtra("PREFERENCES_GLOBAL_HS_POTRAITEFFECT_TYPE"));
        assertShowsChangedImage(FaceHSPotraitEffectResultActivity.class, result);
    }

    @Test
    public void aPhotoTheCheckRefusesStaysWithItsToast() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // a close-up of bare skin, which the content check refuses
        Intent result = pickAndTakePhoto(CeHSEmoticonEditActivity.class, "表情一", R.id.cameraItem, photo("skin.jpg", SKIN, SKIN));
        // Null means no result screen started before the toast appeared; pickAndTakePhoto has
        // already checked that the choosing screen is not finishing.
        assertNull(result);
        assertEquals("图片不合规，请重试！不合规", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCannotBeReadClosesTheLoadingDialogWithItsToast() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Three bytes that no image decoder can read, so compression of the taken photo fails.
        java.io.File notAnImage = new java.io.File(app.getFilesDir(), "broken.jpg");
        java.nio.file.Files.write(notAnImage.toPath(), new byte[]{1, 2, 3});
        // Each row holds a screen class, the type label to tap, and the id of its camera entry.
        Object[][] screens = {{CeHSHairStyleActivity.class, "发型三", R.id.l_camera},
                {CeHSEmoticonEditActivity.class, "表情四", R.id.cameraItem},
                {CeHSPotraitEffectActivity.class, "浮世绘", R.id.popup_chooseimage_cameraRl}};
        for (Object[] screen : screens) {
            // The toast is cleared each round, so the wait in pickAndTakePhoto and the prefix
            // check see this screen's toast and not the previous one.
            ShadowToast.reset();
            @SuppressWarnings("unchecked") Class<? extends Activity> cls = (Class<? extends Activity>) screen[0];
            assertNull(pickAndTakePhoto(cls, (String) screen[1], (Integer) screen[2], notAnImage.getPath()));
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片压缩缓存失败"));
            // The loading dialog must be dismissed on failure; the class name is the failure
            // message, so it shows which screen left the dialog open.
            assertFalse(cls.getSimpleName(), ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void anErrorAnswerIsShownAsAMessage() {
        // A hair type that the server answers with an error; the status text shows the server's
        // message after a fixed prefix.
        Intent intent = new Intent(app, FaceHSHairStyleResultActivity.class)
                .putExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE", photo("face.jpg", SKIN))
                .putExtra("PREFERENCES_GLOBAL_HS_HAIR_TYPE", "9");
        Activity screen = Robolectric.buildActivity(FaceHSHairStyleResultActivity.class, intent).setup().get();
        TextView status = screen.findViewById(R.id.result_textView);
        waitFor(() -> !status.getText().toString().equals(screen.getString(R.string.effect_processing)));
        assertEquals("特效生成失败：invalid param", status.getText().toString());
        // On an error answer no image is set.
        assertNull(((ImageView) screen.findViewById(R.id.result_image1)).getDrawable());
    }

    @Test
    public void aRefusedPermissionLeadsToTheAppSettings() {
        // No permission is granted here, so the camera click leads to the explanation dialog.
        Activity screen = Robolectric.buildActivity(CeHSPotraitEffectActivity.class).setup().get();
        tap(screen.getWindow().getDecorView(), "恶魔");
        shadowOf(app).getLatestPopupWindow().getContentView()
                .findViewById(R.id.popup_chooseimage_cameraRl).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去设置");
        idle();

        // Tapping the dialog's button started a permission request; it is answered below as a
        // refusal would be, by echoing the requested names with PERMISSION_DENIED.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(names, request.intent.getStringArrayExtra(names))
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        idle();
        // After the refusal a second dialog appears, and its button must open this package's
        // details page in the system settings.
        View sorry = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(find(sorry, "很抱歉，使用该功能需要您的相机权限，请到应用信息-权限，开启对应权限"));
        tap(sorry, "去设置");

        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals(Uri.fromParts("package", app.getPackageName(), null), settings.getData());
    }

    @Test
    public void brandAdsFillTheirContainersAndCloseButtonsEmptyThem() {
        // Build.BRAND selects the ad path. On HUAWEI the Huawei container gets an ad labelled
        // "广告", the native text ad root stays empty, and its close button removes the ad.
        ShadowBuild.setBrand("HUAWEI");
        Activity huawei = Robolectric.buildActivity(CeHSPotraitEffectActivity.class).setup().get();
        idle();
        ViewGroup hms = huawei.findViewById(R.id.ce_h_s_potrait_effect_huawei_ad_container);
        assertNotNull(find(hms, "广告"));
        assertEquals(0, ((ViewGroup) huawei.findViewById(R.id.business_main_native_txt_ad_root_view)).getChildCount());
        huawei.findViewById(R.id.ce_h_s_potrait_effect_huawei_ad_close_tv).performClick();
        assertEquals(0, hms.getChildCount());

        // On HONOR the picture-text container holds one ad and ad_slot stays empty; its close
        // button empties the container.
        ShadowBuild.setBrand("HONOR");
        Activity honor = Robolectric.buildActivity(CeHSHairStyleActivity.class).setup().get();
        idle();
        ViewGroup pictureText = honor.findViewById(R.id.nativeAdContainerGraphic);
        assertEquals(1, pictureText.getChildCount());
        assertEquals(0, ((ViewGroup) honor.findViewById(R.id.ad_slot)).getChildCount());
        honor.findViewById(R.id.nativeAdCloseButtonGraphic).performClick();
        assertEquals(0, pictureText.getChildCount());

        // Any other brand, here Xiaomi, leaves the native container empty, fills fl_ad_container1
        // with one view, and shows amb.
        ShadowBuild.setBrand("Xiaomi");
        Activity other = Robolectric.buildActivity(CeHSAnimationActivity.class).setup().get();
        idle();
        assertEquals(0, ((ViewGroup) other.findViewById(R.id.rl_native_ad_container)).getChildCount());
        assertEquals(1, ((ViewGroup) other.findViewById(R.id.fl_ad_container1)).getChildCount());
        assertEquals(View.VISIBLE, other.findViewById(R.id.amb).getVisibility());
    }

    /**
     * Taps the type, then the camera in the popup; the camera takes the photo. Returns the intent of the
     * result screen, or null when the screen opened none.
     */
    private Intent pickAndTakePhoto(Class<? extends Activity> cls, String type, int cameraId, String photo) {
        Activity screen = Robolectric.buildActivity(cls).setup().get();
        tap(screen.getWindow().getDecorView(), type);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(cameraId).performClick();
        idle();
        // The first for-result start must be the capture intent; a permission request here means
        // the test granted too little.
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Stands in for the camera app by writing the photo's bytes to the EXTRA_OUTPUT URI the
        // screen created.
        try (OutputStream out = app.getContentResolver().openOutputStream(
                camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(java.nio.file.Files.readAllBytes(new java.io.File(photo).toPath()));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Data is null, as with a capture whose picture went into EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // A one-element array lets the lambda hand the found intent out.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            // getNextStartedActivity pops the queue, so intents without a component are dropped
            // and the first explicit one is kept. The wait ends on that intent or on any toast,
            // and otherwise after the 10 s limit of waitFor, which leaves null.
            if (next != null && next.getComponent() != null) started[0] = next;
            return started[0] != null || ShadowToast.getTextOfLatestToast() != null;
        });
        assertFalse(screen.isFinishing());
        return started[0];
    }

    private void assertShowsChangedImage(Class<? extends Activity> cls, Intent intent) {
        // The intent must name the expected result screen before it is built from that intent.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(cls, intent).setup().get();
        TextView status = screen.findViewById(R.id.result_textView);
        waitFor(() -> !status.getText().toString().equals(screen.getString(R.string.effect_processing)));
        assertEquals("特效生成完成", status.getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.result_image1)).getDrawable()).getBitmap();
        // The photo path the choosing screen put in the intent, decoded for comparison.
        Bitmap sent = BitmapFactory.decodeFile(intent.getStringExtra("PREFERENCES_GLOBAL_ANIMATION_IMAGE"));
        assertEquals(sent.getWidth(), shown.getWidth());
        // Same width but different pixels means the effect changed the picture without rescaling
        // its width.
        assertFalse(sent.sameAs(shown));
    }

    /**
     * The label is the assertion message, so a missing view names the text that was sought; the
     * idle lets posted work run after the click.
     */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull(text, view);
        view.performClick();
        idle();
    }

    /**
     * Depth-first search in child order; the first TextView whose characters equal the text wins,
     * and null means none matched.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Runs only the tasks due now, without advancing the clock as waitFor does.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
