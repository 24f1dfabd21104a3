// Stand-in for the image picker library's ImageLoader (com.lcw.library.imagepicker.utils.ImageLoader):
// how the picker draws an image file into a view; the app gives its own (AndroidTenGlideImageLoader).
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    /** A thumbnail in the list. */
    void loadImage(ImageView imageView, String imagePath);

    /** A full-size preview. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
