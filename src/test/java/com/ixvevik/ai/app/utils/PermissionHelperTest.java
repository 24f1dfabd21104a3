/*
 * Checks that PermissionHelper asks the system only for permissions not yet held, and reports
 * onGranted through its callback. The system dialog is played by answerSystemDialog: it reads the
 * permission names from the request intent, grants those the user accepts, and returns the result
 * intent. The callback appends "granted;" or "denied;" to answers, so the string records every
 * answer in order.
 */
package com.ixvevik.ai.app.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    /**
     * Extra keys carrying the asked names and the per-name results in the platform's permission
     * request and result intents.
     */
    private static final String NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    private static final String[] BOTH = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};

    private final StringBuilder answers = new StringBuilder();
    private final PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
            answers.append("granted;");
        }

        @Override
        public void onDenied() {
            answers.append("denied;");
        }
    };

    /** The system's part: its dialog asks for these, and the user answers each in turn. */
    private static String[] answerSystemDialog(Activity activity, int... results) {
        // Idles first so the pending permission request has been started as an activity for result
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] asked = request.intent.getStringArrayExtra(NAMES);
        // results is taken in the same order as the asked names; each granted entry is also
        // granted in the shadow application so later checks see it held.
        for (int i = 0; i < asked.length; i++) {
            if (results[i] == PackageManager.PERMISSION_GRANTED) {
                shadowOf(activity.getApplication()).grantPermissions(asked[i]);
            }
        }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putExtra(NAMES, asked).putExtra(RESULTS, results));
        // Idles again so the result is processed and the callback has run before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return asked;
    }

    @Test
    public void asksOnlyForMissingAndAnswersGrantedThenWithoutAskingAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With CAMERA already held, only READ_EXTERNAL_STORAGE should reach the dialog, which is
        // why one result is passed below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionHelper.requestPermissions(activity, BOTH, callback);
        String[] asked = answerSystemDialog(activity, PackageManager.PERMISSION_GRANTED);

        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, asked);
        assertEquals("granted;", answers.toString());

        // Now both are held, so no dialog may start and onGranted must come straight away, giving
        // "granted;granted;".
        PermissionHelper.requestPermissions(activity, BOTH, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("granted;granted;", answers.toString());
    }
}
