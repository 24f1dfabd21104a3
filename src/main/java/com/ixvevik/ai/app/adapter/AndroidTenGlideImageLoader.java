/*
 * Loads local image paths into ImageViews through Glide for the image picker's ImageLoader
 * interface, after Tools turns each path into a content Uri. The constructor builds two option
 * sets once, and every request reuses them. Requests use the Bmob application context, so they
 * follow the application's lifecycle rather than a screen's.
 */
package com.ixvevik.ai.app.adapter;

import android.net.Uri;
import android.widget.ImageView;

import cn.bmob.v3.Bmob;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.tools.Tools;

/**
 * 安卓10的imageLoader引擎
 */
public class AndroidTenGlideImageLoader implements ImageLoader {
    private RequestOptions mOptions = null;
    private RequestOptions mPreOptions = null;

    public AndroidTenGlideImageLoader(){
        // RGB_565 stores two bytes per pixel instead of four, which halves bitmap memory but drops
        // the alpha channel.
        mOptions = new RequestOptions().centerCrop().format(DecodeFormat.PREFER_RGB_565)
                .placeholder(R.drawable.logo_32).error(R.drawable.logo_32);
        // Unlike mOptions, these options do no cropping and set no placeholder, and they bypass
        // the memory cache.
        mPreOptions = new RequestOptions().skipMemoryCache(true).error(R.drawable.logo_32);
    }

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Uri uri = Tools.getAndroidTenImageContentUri(Bmob.getApplicationContext(),imagePath);
        Glide.with(Bmob.getApplicationContext())
                .load(uri).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Uri uri = Tools.getAndroidTenImageContentUri(Bmob.getApplicationContext(),imagePath);
        Glide.with(Bmob.getApplicationContext())
                .load(uri).apply(mPreOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide requires this call on the main thread. It empties only the in-memory caches and
        // leaves the disk cache alone.
        Glide.get(Bmob.getApplicationContext()).clearMemory();
    }

}
