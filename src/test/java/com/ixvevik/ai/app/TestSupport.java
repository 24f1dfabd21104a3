package com.ixvevik.ai.app;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.ixvevik.ai.app.constants.GlobalInfo;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** The tests' photos and waits. */
public final class TestSupport {
    public static final Color SKIN = new Color(240, 200, 170);

    /** A face-like 160x200 JPEG in the app's files dir, on a sky-blue background. */
    public static String photo(String name, Color skin) {
        return photo(name, skin, new Color(120, 170, 220));
    }

    public static String photo(String name, Color skin, Color background) {
        BufferedImage image = new BufferedImage(160, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(background);
        g.fillRect(0, 0, 160, 200);
        g.setColor(skin);
        g.fillOval(30, 30, 100, 130);
        g.setColor(Color.DARK_GRAY);
        g.fillOval(55, 80, 12, 12);
        g.fillOval(93, 80, 12, 12);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try {
            ImageIO.write(image, "jpg", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file.getPath();
    }

    /** MyApplication asks for the AI token on a thread of its own; waits until it is stored. */
    public static Context awaitToken() {
        Context context = RuntimeEnvironment.getApplication();
        waitFor(() -> !GlobalInfo.getBaiduAIToken(context).isEmpty());
        assertFalse(GlobalInfo.getBaiduAIToken(context).isEmpty());
        return context;
    }

    /**
     * FileProvider keeps the roots it read first (the files dir of an earlier test) for the whole JVM;
     * each test has a files dir of its own, so tests that take photos make it read them again.
     */
    public static void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Runs the main looper while worker threads do their part, up to 10 s. */
    public static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
