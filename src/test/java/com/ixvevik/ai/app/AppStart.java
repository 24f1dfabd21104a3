/*
 * Drives the app inside Robolectric as a scripted session. start prepares files, sign-in and
 * pictures, launches the first activity, and replays each click followed by run. It then prints
 * and saves the screen it ends on. launch and run share four index-aligned lists, one entry per
 * live activity: the instance, its controller, the request code it came with (-1 for none) and its
 * starting intent. run advances the main looper in steps and hands the app's own starts to launch
 * and outside ones to system. It also unwinds finished activities, passing their results to the
 * activity beneath.
 */
package com.ixvevik.ai.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.stub.AiServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric as the host, like a device's launcher and input. Not a test (surefire leaves
 * it out unless -Dtest=AppStart). Starts -Dactivity (default the launcher, SplashActivity) with the
 * extras -Des.KEY=text and -Dei.KEY=number; signs in -Duser=NAME as LoginActivity does; copies
 * -Dfiles=DIR into the app's files dir and -Dpictures=DIR into the public Pictures dir (where the image picker
 * looks); runs the main looper -Dseconds (default 4) after each step; taps the views of -Dclicks
 * (comma list of view id names or shown texts; BACK presses back; idName=text types into that field);
 * follows started activities and hands results back to their callers; answers permission requests
 * (granted, but those named in -Ddeny), the camera (-Dcamera=a photo file) and the gallery
 * (-Dpick=a photo file); prints the toasts shown, then the visible texts of the screen it ends on,
 * and saves that screen to -Dpng (default target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * stack, controllers, requestCodes and intents share indices; every add or remove must touch
     * all four together, or a result reaches the wrong activity.
     */
    private final List<Activity> stack = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    /**
     * How many toasts have been printed so far, compared with Robolectric's running count so each
     * new count is reported once.
     */
    private int toasts;
    /**
     * Intents already dispatched, matched by identity. The same Intent object can come out of more
     * than one started-activity queue, and this keeps it from being launched or answered twice.
     */
    private final java.util.Set<Intent> handled = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    @BeforeClass
    public static void aiServer() {
        System.out.println("[start] AI services at " + AiServer.start()); // before the app asks for its token
    }

    @Test
    public void start() throws Exception {
        // Files are copied before any activity exists, so the first screen already sees them.
        String files = System.getProperty("files");
        if (files != null) {
            copy(new File(files), RuntimeEnvironment.getApplication().getFilesDir());
        }
        String user = System.getProperty("user");
        if (user != null) { // signed in as LoginActivity does it
            GlobalInfo.setUserName(RuntimeEnvironment.getApplication(), user);
            GlobalInfo.setLoginStatus(RuntimeEnvironment.getApplication(), 0);
        }
        String pictures = System.getProperty("pictures");
        if (pictures != null) {
            copy(new File(pictures), android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES));
        }
        String name = System.getProperty("activity", "SplashActivity");
        // A bare name is taken from the app's activity package: MainActivity becomes
        // com.ixvevik.ai.app.activity.MainActivity, while a dotted name is used as given.
        if (!name.contains(".")) {
            name = "com.ixvevik.ai.app.activity." + name;
        }
        // This activity is never started directly: the message names the route through the main
        // screen, and the session ends with nothing printed or saved.
        if (name.endsWith(".FaceAnimationResultActivity")) {
            System.out.println("[start] FaceAnimationResultActivity is reached through the main screen (face_animation_layout), which checks the merge count");
            return;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        // -Des.title=Hi adds the string extra title and -Dei.count=3 the int extra count; a
        // non-numeric ei. value throws.
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("es.")) intent.putExtra(key.substring(3), System.getProperty(key));
            if (key.startsWith("ei.")) intent.putExtra(key.substring(3), Integer.parseInt(System.getProperty(key)));
        }
        // -1 marks the first activity as started without a result request, so nothing is returned
        // when it finishes.
        launch(intent, -1);
        String clicks = System.getProperty("clicks", "");
        for (String click : clicks.split(",")) {
            if (click.isEmpty()) continue;
            // The remaining clicks are dropped once every activity has finished.
            if (top() == null) break;
            if (click.equals("BACK")) {
                // Both a down and an up event are sent, as a real key press would send them.
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (click.contains("=")) {
                // The field name ends at the first =, so typed text may itself contain =.
                View field = find(click.substring(0, click.indexOf('=')));
                System.out.println("[start] type " + click + (field instanceof TextView ? "" : ": not on screen"));
                if (field instanceof TextView) ((TextView) field).setText(click.substring(click.indexOf('=') + 1));
            } else {
                View view = find(click);
                System.out.println("[start] tap " + click + (view == null ? ": not on screen" : ""));
                // performClick returns false when the view has no click listener; inside a list or
                // grid, the tap is then replayed as an item click at that view's position.
                if (view != null && !view.performClick() && view.getParent() instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                }
            }
            run();
        }
        // Windows come in the order they were added, so later entries lie above earlier ones.
        List<View> roots = visibleRoots();
        if (top() != null && roots.contains(top().getWindow().getDecorView())) { // what covers the screens below
            roots = roots.subList(roots.indexOf(top().getWindow().getDecorView()), roots.size());
        }
        System.out.println("[start] screen: " + (top() == null ? "(app closed)" : top().getClass().getName()));
        // Printed from the topmost window down, so the texts of a dialog come before those of the
        // activity under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            printTexts(roots.get(i));
        }
        // Nothing is saved when no window is visible, as after the app has closed.
        if (!roots.isEmpty()) save(roots, new File(System.getProperty("png", "target/screen.png")));
    }

    private void launch(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        try {
            // Every intent here names a class: the first is built from one, and later ones have
            // passed ours().
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("[start] activity " + cls.getName());
        // The covered activity is paused and stopped unless it is already finishing, in which case
        // run destroys it later.
        if (!controllers.isEmpty() && !top().isFinishing()) {
            controllers.get(controllers.size() - 1).pause().stop(); // the new screen covers it
        }
        // setup() takes the new activity through create, start, post-create, resume and visible.
        controllers.add(Robolectric.buildActivity(cls, intent).setup());
        stack.add(controllers.get(controllers.size() - 1).get());
        requestCodes.add(requestCode);
        intents.add(intent);
        // Running the looper at once lets the new screen load and start whatever it starts in
        // turn.
        run();
    }

    /** Runs the looper; starts what was started, and returns finished activities' results. */
    private void run() {
        // The default -Dseconds=4 gives 40 rounds of 100 ms of looper time, each followed by 20 ms
        // of real sleep.
        long seconds = Long.parseLong(System.getProperty("seconds", "4"));
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only the newest toast text is printed, so when two toasts appear within one 100 ms
            // step the first one is not shown.
            if (org.robolectric.shadows.ShadowToast.shownToastCount() > toasts) {
                toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
                System.out.println("[start] toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(20); // worker threads run in real time
            } catch (InterruptedException e) {
                return;
            }
            boolean answered = false;
            // Activities are checked from top to bottom, and requests from every activity on the
            // stack are answered, not only those of the top one.
            for (int a = stack.size() - 1; a >= 0; a--) {
                ShadowActivity.IntentForResult next = shadowOf(stack.get(a)).getNextStartedActivityForResult();
                if (next != null && handled.add(next.intent)) {
                    // launch performs a full run of its own, so this outer run returns instead of
                    // continuing over a changed stack.
                    if (ours(next.intent)) {
                        launch(next.intent, next.requestCode);
                        return;
                    }
                    system(stack.get(a), next);
                    answered = true;
                }
            }
            if (answered) continue; // what the answer started is picked up next round
            // Starts not taken above are checked here; they launch with request code -1, so no
            // result goes back when they finish.
            Intent any = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (any != null && handled.add(any)) {
                if (ours(any)) {
                    launch(any, -1);
                    return;
                }
                System.out.println("[start] the system opens " + any);
            }
            // Walking from the top down, removing index a leaves the indices still to visit
            // unchanged.
            for (int a = stack.size() - 1; a >= 0; a--) {
                Activity activity = stack.get(a);
                if (activity.isFinishing()) {
                    boolean wasTop = a == stack.size() - 1;
                    stack.remove(a);
                    // The top activity is still resumed and must be paused and stopped before it
                    // is destroyed; lower ones were stopped when they were covered.
                    ActivityController<? extends Activity> gone = controllers.remove(a);
                    (wasTop ? gone.pause().stop() : gone).destroy();
                    int code = requestCodes.remove(a);
                    Intent started = intents.remove(a);
                    // A result goes back only when the activity was started for one and something
                    // lies beneath it: code 7 at index 2 delivers to index 1.
                    if (code >= 0 && a > 0) {
                        shadowOf(stack.get(a - 1)).receiveResult(started,
                                shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    }
                    // The activity below comes back on screen only when the finished one was on
                    // top and the one below is not finishing too.
                    if (wasTop && a > 0 && !stack.get(a - 1).isFinishing()) {
                        controllers.get(a - 1).restart().resume(); // back on screen
                    }
                }
            }
        }
    }

    private static boolean ours(Intent intent) {
        // An intent counts as the app's own only when it has an explicit component in this
        // package; implicit camera or gallery requests go to system instead.
        return intent.getComponent() != null
                && intent.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The device's part: the permission dialog (-Ddeny lists refused ones) and the camera (-Dcamera=photo). */
    private static void system(Activity caller, ShadowActivity.IntentForResult request) {
        Intent data = null;
        int code = Activity.RESULT_CANCELED;
        // Activity.requestPermissions starts an activity with this platform action, so the
        // permission dialog is answered here like any other request.
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(request.intent.getAction())) {
            String names = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
            String[] asked = request.intent.getStringArrayExtra(names);
            int[] results = new int[asked.length];
            for (int i = 0; i < asked.length; i++) {
                // Commas on both sides make a name match only as a whole list item:
                // -Ddeny=android.permission.CAMERA refuses CAMERA but not a longer name that
                // contains it.
                boolean deny = (',' + System.getProperty("deny", "") + ',').contains(',' + asked[i] + ',');
                // -1 and 0 are PERMISSION_DENIED and PERMISSION_GRANTED.
                results[i] = deny ? -1 : 0;
                // Granting through the shadow makes later checkSelfPermission calls pass, which
                // PermissionHelper's check relies on.
                if (!deny) shadowOf(caller.getApplication()).grantPermissions(asked[i]);
                System.out.println("[start] permission " + asked[i] + (deny ? " refused" : " granted"));
            }
            code = Activity.RESULT_OK;
            // The names and results travel in the platform's own extras, so the activity's
            // onRequestPermissionsResult receives them in matching order.
            data = new Intent().putExtra(names, asked).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        } else if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(request.intent.getAction())
                && System.getProperty("camera") != null) {
            android.net.Uri output = request.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if (output == null) { // no EXTRA_OUTPUT: the camera hands back a small thumbnail under "data"
                android.graphics.BitmapFactory.Options small = new android.graphics.BitmapFactory.Options();
                // Sampling by 4 shrinks each side to a quarter: a 4000×3000 photo becomes
                // 1000×750.
                small.inSampleSize = 4;
                data = new Intent().putExtra("data", android.graphics.BitmapFactory.decodeFile(System.getProperty("camera"), small));
                code = Activity.RESULT_OK;
            } else
            try (java.io.OutputStream out = caller.getContentResolver().openOutputStream(output)) {
                // The photo bytes are written through the caller's output Uri, such as the one
                // from Tools.createImageUri, as a camera app would fill it.
                out.write(Files.readAllBytes(new File(System.getProperty("camera")).toPath()));
                code = Activity.RESULT_OK;
            } catch (Exception e) {
                System.out.println("[start] camera: " + e);
            }
            System.out.println("[start] camera took " + System.getProperty("camera"));
        } else if ((Intent.ACTION_PICK.equals(request.intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(request.intent.getAction()))
                && System.getProperty("pick") != null) {
            code = Activity.RESULT_OK;
            // The pick comes back as a file Uri; Tools.getAndroidTenBitmapFromUri returns the path
            // of such a Uri directly.
            data = new Intent().setData(android.net.Uri.fromFile(new File(System.getProperty("pick"))));
            System.out.println("[start] gallery picked " + System.getProperty("pick"));
        } else {
            // Any other outside request is only logged and then answered as cancelled.
            System.out.println("[start] the system opens " + request.intent);
        }
        // Every branch ends here, so each request gets exactly one answer: RESULT_CANCELED with
        // null data when no branch applied.
        shadowOf(caller).receiveResult(request.intent, code, data);
    }

    /**
     * Returns null once every activity has finished.
     */
    Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    @SuppressWarnings("unchecked")
    private static List<View> visibleRoots() throws Exception {
        // Reads the platform's private list of window root views by reflection; it includes
        // dialogs and popups as well as activity windows.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field field = global.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> roots = new ArrayList<>();
        for (View view : (List<View>) field.get(instance)) {
            if (view.isShown()) roots.add(view);
        }
        return roots;
    }

    private View find(String what) throws Exception {
        // getIdentifier returns 0 for an unknown id name, and the search then goes by shown text
        // only.
        int id = RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(what, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = visibleRoots();
        // Windows are searched from the last added downward, so a dialog wins over the screen
        // under it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = id != 0 ? roots.get(i).findViewById(id) : null;
            if (view == null) view = findText(roots.get(i), what);
            if (view != null && view.isShown()) return view;
        }
        return null;
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            View target = view;
            // From a matching text, the search climbs to the nearest clickable ancestor, stopping
            // below any list so that a row tap still takes the item-click path.
            while (!target.isClickable() && target.getParent() instanceof View
                    && !(target.getParent() instanceof android.widget.AdapterView)) target = (View) target.getParent();
            // When neither a clickable ancestor nor a list parent is found, the text view itself
            // is returned.
            return target.isClickable() || target.getParent() instanceof android.widget.AdapterView ? target : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start] text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(List<View> roots, File png) throws Exception {
        View base = roots.get(0);
        // The size comes from the lowest window and is at least 1×1, because createBitmap rejects
        // a zero size from an unmeasured view.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, base.getWidth()), Math.max(1, base.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View root : roots) {
            int[] at = new int[2];
            // Each window is drawn at its screen position, so a centred dialog lands over the
            // activity where it appears.
            root.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
        }
        // Parent folders are created first, so the default target/screen.png works even when
        // target does not exist yet.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] saved " + png.getAbsolutePath());
    }

    private static void copy(File from, File to) throws Exception {
        if (from.isDirectory()) {
            to.mkdirs();
            // Copies recursively, replacing files of the same name and leaving other files in
            // place.
            for (File child : from.listFiles()) copy(child, new File(to, child.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
