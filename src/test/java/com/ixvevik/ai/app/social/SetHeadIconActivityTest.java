/*
 * Drives the profile-picture step of sign-up through its real screen under Robolectric. Each test
 * starts the activity with the name, password and phone extras, clicks the round head image to
 * open a popup, and chooses the album row. It then answers the resulting pick intent with a file
 * Uri, as the gallery would. The first test goes on to register and checks what GlobalInfo then
 * holds. The last test checks the back button instead.
 */
package com.ixvevik.ai.app.social;

import static android.os.Looper.getMainLooper;
import static com.ixvevik.ai.app.TestSupport.SKIN;
import static com.ixvevik.ai.app.TestSupport.photo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.activity.LoginActivity;
import com.ixvevik.ai.app.activity.SetHeadIconActivity;
import com.ixvevik.ai.app.constants.GlobalInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SetHeadIconActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every test begins here; setup() runs the activity through create, start and resume, so its
     * views and click listeners exist before any click.
     */
    private SetHeadIconActivity start() {
        Intent intent = new Intent(context, SetHeadIconActivity.class).putExtra("REGISTER_NAME", "小明")
                .putExtra("REGISTER_PASSWORD", "pw").putExtra("REGISTER_PHONE", "13800001111");
        return Robolectric.buildActivity(SetHeadIconActivity.class, intent).setup().get();
    }

    @Test
    public void picksAnAlbumPictureAndSignUpStoresTheUserAndSignsIn() throws Exception {
        File picture = new File(photo("face.jpg", SKIN));
        SetHeadIconActivity activity = start();
        // The album choice lives in a popup, not in the activity, so it is found through the
        // application's latest popup window after this click.
        activity.findViewById(R.id.headcircle_ImageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_from_album_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Stands in for the gallery app by delivering RESULT_OK with the picture's file Uri as the
        // data of the pick intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Bitmap head = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.headcircle_ImageView)).getDrawable()).getBitmap();
        // The decoded head picture is expected to come out 160 pixels wide.
        assertEquals(160, head.getWidth());

        activity.findViewById(R.id.register_button).performClick();
        // Waits at most 100 × 20 ms = 2 s, leaving the loop as soon as the activity starts
        // finishing.
        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(20); // the sign-up is written on a worker thread
        }
        // Drains the main looper so callbacks posted to it run before the stored user is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals("小明", GlobalInfo.getUserName(context));
        assertEquals("13800001111", GlobalInfo.getUserPhone(context));
        // After sign-up the stored login status is expected to be 0.
        assertEquals(0, GlobalInfo.getLoginStatus(context));
    }

    @Test
    public void aLargeAlbumPhotoIsShownSampledDown() throws Exception {
        File picture = new File(context.getFilesDir(), "large.jpg");
        // Writes a plain black 4000×3000 JPEG with the desktop ImageIO encoder, giving the album a
        // photo far larger than the screen.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(4000, 3000, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", picture);
        SetHeadIconActivity activity = start();
        activity.findViewById(R.id.headcircle_ImageView).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.select_from_album_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Bitmap head = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.headcircle_ImageView)).getDrawable()).getBitmap();
        // A full-size decode would be 4000 pixels wide, so staying under twice the display width
        // shows the picture was sampled down before display.
        assertTrue(head.getWidth() + " wide", head.getWidth() < 2 * context.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    public void backToLoginOpensTheLoginScreen() {
        SetHeadIconActivity activity = start();
        activity.findViewById(R.id.backto_login_button).performClick();
        // Back goes to LoginActivity and finishes this screen rather than leaving it on the back
        // stack.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
