/*
 * Checks the video ad screen against the main looper's clock: one second in, the loading view is
 * gone and the ad view shows, and by six seconds the ad has ended and the screen is finishing. An
 * end that falls while the screen is paused is acted on only when it resumes.
 */
package com.ixvevik.ai.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ixvevik.ai.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class KSVideoAdActivityTest {

    @Test
    public void showsTheAdAndFinishesWhenItEnds() {
        ActivityController<KSVideoAdActivity> controller = Robolectric.buildActivity(KSVideoAdActivity.class).setup();
        KSVideoAdActivity activity = controller.get();
        // idleFor moves the clock and runs each task that comes due, so delays posted by the
        // screen elapse without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.findViewById(R.id.spalsh_loading).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_ad).getVisibility());
        assertFalse(activity.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEndWhilePausedFinishesOnResume() {
        ActivityController<KSVideoAdActivity> controller = Robolectric.buildActivity(KSVideoAdActivity.class).setup();
        controller.pause();
        // All six seconds pass while paused, so the ad's end comes before resume.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(controller.get().isFinishing());

        controller.resume();
        // resume alone, with no further idling, is enough to finish the screen.
        assertTrue(controller.get().isFinishing());
    }
}
