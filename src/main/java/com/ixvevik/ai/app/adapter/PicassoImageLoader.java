/*
 * Adapts Picasso to the banner library's ImageLoader. It loads the string form of each path into
 * the banner's image view, scaled to fit, with the logo as placeholder.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ixvevik.ai.app.R;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // path must be non-null because toString is called on it. An empty string returns early
        // and leaves the view as it is.
        if (TextUtils.isEmpty(path.toString())) {
            return;
        }
        Picasso.with(context).load(path.toString())
                .placeholder(context.getResources().getDrawable(R.drawable.logo_32)) // 默认图片
                .fit()
                .into(imageView);
    }
}
