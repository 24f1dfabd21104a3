// Stand-in for the banner library's ImageLoader (com.youth.banner.loader.ImageLoader): how Banner
// draws one page's image; the app extends it (PicassoImageLoader).
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
