package com.ixvevik.ai.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixvevik.ai.app.activity.ImageRecognitionActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;

import java.io.File;

/** The README's start command, as CI runs it: the launcher ends on the main screen, saved as a PNG. */
public class AppStartTest extends AppStart {
    private static final File PNG = new File("target/start-test.png");

    @BeforeClass
    public static void onTheLauncher() {
        PNG.delete();
        System.setProperty("png", PNG.getPath());
        System.setProperty("seconds", "3");
    }

    @After
    public void endedOnTheMainScreenAndSavedIt() {
        assertEquals(ImageRecognitionActivity.class, top().getClass());
        assertTrue(PNG.length() > 0);
    }

    @AfterClass
    public static void clear() {
        System.clearProperty("png");
        System.clearProperty("seconds");
    }
}
