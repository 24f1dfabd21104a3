package com.ixvevik.ai.app.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lcw.library.imagepicker.ImagePicker;
import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The app's picker call (maxCount 1) over two photos answers one path under "selectItems". */
@RunWith(RobolectricTestRunner.class)
public class ImagePickerTest {

    @Test
    public void returnsAtMostMaxCountPathsUnderSelectItems() throws Exception {
        File older = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "older.jpg");
        File newer = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/newer.PNG");
        newer.getParentFile().mkdirs();
        older.getParentFile().mkdirs();
        assertTrue(older.createNewFile() && newer.createNewFile());
        older.setLastModified(1_600_000_000_000L);
        newer.setLastModified(1_700_000_000_000L);
        final List<String> thumbnails = new ArrayList<>();
        ImageLoader loader = new ImageLoader() {
            public void loadImage(ImageView imageView, String imagePath) { thumbnails.add(imagePath); }
            public void loadPreImage(ImageView imageView, String imagePath) { }
            public void clearMemoryCache() { }
        };

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ImagePicker.getInstance().setTitle("图片选择").showCamera(true).showImage(true).showVideo(false)
                .setSingleType(true).setMaxCount(1).setImageLoader(loader).start(caller, 1000);
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, started).setup().get();

        assertEquals("图片选择", ((TextView) picker.findViewById(android.R.id.title)).getText().toString());
        ListView list = picker.findViewById(android.R.id.list);
        assertEquals(2, list.getCount());
        list.getAdapter().getView(0, null, list).performClick();
        list.getAdapter().getView(1, null, list).performClick();
        picker.findViewById(android.R.id.button1).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<String> chosen = shadowOf(picker).getResultIntent().getStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES);
        assertEquals(List.of(newer.getAbsolutePath()), chosen);
        assertTrue(thumbnails.contains(older.getAbsolutePath()));
    }
}
