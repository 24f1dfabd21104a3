/*
 * Runs the splash screens against the main looper's clock. The launcher splash opens the main
 * screen within two seconds. Each ad splash shows its ad by one second, then opens the main screen
 * and finishes by six. Back is swallowed while an ad shows, and for two of the ad splashes an ad
 * that ends while paused opens the main screen only on resume. The helpers build each activity
 * with setup and move the clock with idle.
 */
package com.ixvevik.ai.app.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.hms.ads.splash.SplashView;
import com.ixvevik.ai.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashScreensTest {

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The ad shows in its container; when it ends the main screen opens and the splash closes. */
    private static void adThenMainScreen(Class<? extends Activity> splash, int container) {
        Activity activity = Robolectric.buildActivity(splash).setup().get();
        idle(1000);
        View ad = activity.findViewById(container); // HMS's SplashView is the ad itself
        // A container that is a plain view group must have been given the ad as a child; a
        // SplashView, or any view that is not a group, must itself be on screen.
        assertTrue(ad instanceof ViewGroup && !(ad instanceof SplashView) ? ((ViewGroup) ad).getChildCount() > 0 : ad.isShown());
        // peek leaves the intent in place, so this check does not consume a start that the later
        // get must find.
        assertNull(shadowOf(activity).peekNextStartedActivity());

        // Five more seconds, six in all, let the ad end.
        idle(5000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageRecognitionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launcherSplashOpensTheMainScreen() {
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(2000);
        assertEquals(ImageRecognitionActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachAdSplashShowsItsAdThenOpensTheMainScreen() {
        adThenMainScreen(BeiZiSplashActivity.class, R.id.splash_container);
        adThenMainScreen(KsSplashActivity.class, R.id.splash_ad);
        adThenMainScreen(SplashHWActivity.class, R.id.hw_splash_ad);
        adThenMainScreen(SplashHonorActivity.class, 2131231999);
    }

    @Test
    public void backIsSwallowedWhileTheBeiZiAdShows() {
        Activity activity = Robolectric.buildActivity(BeiZiSplashActivity.class).setup().get();
        idle(1000);
        // true from onKeyDown means the press was consumed, and the activity is not finishing
        // either.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(!activity.isFinishing());
    }

    /** An ad that ends while the splash is paused opens the main screen only on resume. */
    private static void endWhilePausedWaitsForResume(Class<? extends Activity> splash) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(splash).setup();
        idle(1000);
        controller.pause();
        idle(5000);
        // The ad ended during the pause, yet nothing has started.
        assertNull(shadowOf(controller.get()).peekNextStartedActivity());

        // Resuming, with no idling, starts the main screen.
        controller.resume();
        assertEquals(ImageRecognitionActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEndWhilePausedIsCarriedOutOnResume() {
        endWhilePausedWaitsForResume(BeiZiSplashActivity.class);
        endWhilePausedWaitsForResume(KsSplashActivity.class);
    }
}
