/*
 * Checks the app's image-file helpers on real pixels, using native graphics so JPEG encoding and
 * decoding are done for real. One test compresses a picked file into the app cache under a given
 * name and expects "" for a non-image or an empty path. The other follows the camera path:
 * createImageUri yields a content Uri, a photo is written through it, and
 * getAndroidTenBitmapFromUri is expected to give back a path to those exact bytes. That path then
 * feeds compressBitmap.
 */
package com.ixvevik.ai.app.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.ixvevik.ai.app.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageFilesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A noisy 800x600 photo, far above 120 KB as a JPEG of full quality. */
    private static byte[] photo() {
        // Seeded Random(1) makes the noise, and so the JPEG size, the same on every run; random
        // colours compress badly, which keeps the file large.
        int[] pixels = new int[800 * 600];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xFF000000 makes each pixel fully opaque over a random 24-bit colour.
            pixels[i] = 0xFF000000 | random.nextInt(0x1000000);
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, 800, 600, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * The output must be the named file in the cache dir, hold 1 to 122880 bytes (120 KB), and
     * still decode to 800×600, so the size comes from quality, not from shrinking the picture.
     */
    private void assertCompressed(String path, String name) {
        File file = new File(path);
        assertEquals(new File(context.getCacheDir(), name), file);
        assertTrue(file.length() > 0 && file.length() <= 120 * 1024);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        assertEquals(800, bitmap.getWidth());
        assertEquals(600, bitmap.getHeight());
    }

    @Test
    public void pickedImageIsCompressedIntoTheAppCacheNoImageGivesEmpty() throws Exception {
        File picked = new File(context.getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), photo());
        // Precondition: the input really is over the limit, or the compression would prove
        // nothing.
        assertTrue(picked.length() > 120 * 1024);

        // The 120 passed here is the KB limit that assertCompressed checks.
        String path = BitmapCompressUtils.compressBitmap(context, picked.getPath(), 120, "ccyzbImage_1.jpg");
        assertCompressed(path, "ccyzbImage_1.jpg");

        File text = new File(context.getFilesDir(), "note.jpg");
        Files.write(text.toPath(), "not a picture".getBytes());
        assertEquals("", BitmapCompressUtils.compressBitmap(context, text.getPath(), 120, "ccyzbImage_2.jpg"));
        assertEquals("", BitmapCompressUtils.compressBitmap(context, "", 120, "ccyzbImage_3.jpg"));
    }

    @Test
    public void cameraUriResolvesBackToTheFileTheCameraWroteAndIsCompressed() throws Exception {
        TestSupport.forgetFileProviderRoots();
        Uri uri = Tools.createImageUri(context);
        assertEquals("content", uri.getScheme());
        byte[] jpeg = photo();
        // the camera app's part: it writes the photo through the Uri it was given
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            out.write(jpeg);
        }

        String path = Tools.getAndroidTenBitmapFromUri(context, uri);
        // Byte-for-byte equality shows the resolved file is the one written, untouched.
        assertArrayEquals(jpeg, Files.readAllBytes(new File(path).toPath()));

        // the (Context, Uri) callers: path from the Uri, then the compression
        assertCompressed(BitmapCompressUtils.compressBitmap(context, path, 120, "ccyzbImage_4.jpg"), "ccyzbImage_4.jpg");
    }
}
