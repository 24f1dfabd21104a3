// Stand-in for the banner library's Banner (com.youth.banner.Banner), a view used in layouts: shows
// its images one page at a time through the given ImageLoader, with a bar of page dots and, in the
// CIRCLE_INDICATOR_TITLE style, the current page's title; turns the page every delay while auto-play
// is on.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page at a time by switching each page's visibility and writes the page dots as text
 * characters, whereas the library's Banner pages through a ViewPager. So here the pages cannot be
 * swiped by hand and change only through auto-play.
 */
public class Banner extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ImageView> pages = new ArrayList<>();
    private final TextView dots;
    private final TextView title;
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private int bannerStyle;
    private boolean autoPlay = true;
    private int delayTime = 2000;
    private int current;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (!pages.isEmpty()) {
                show((current + 1) % pages.size());
            }
            handler.postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(0x80000000);
        dots = new TextView(context);
        dots.setTextColor(Color.WHITE);
        bar.addView(dots, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(16, 0, 16, 8);
        bar.addView(title);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        dots.setGravity(gravity);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /** Makes a page for each image (under the bar), shows the first and starts auto-play if it is on. */
    public Banner start() {
        for (ImageView page : pages) {
            removeView(page);
        }
        pages.clear();
        for (Object image : images) {
            ImageView page = imageLoader.createImageView(getContext());
            page.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(page, pages.size(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageLoader.displayImage(getContext(), image, page);
            pages.add(page);
        }
        title.setVisibility(bannerStyle == BannerConfig.CIRCLE_INDICATOR_TITLE ? View.VISIBLE : View.GONE);
        show(0);
        if (autoPlay) {
            startAutoPlay();
        }
        return this;
    }

    public void startAutoPlay() {
        handler.removeCallbacks(turn);
        handler.postDelayed(turn, delayTime);
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(turn);
    }

    public void releaseBanner() {
        handler.removeCallbacksAndMessages(null);
    }

    private void show(int page) {
        current = page;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).setVisibility(i == page ? View.VISIBLE : View.INVISIBLE);
            text.append(i == page ? "●" : "○");
        }
        dots.setText(text);
        title.setText(page < titles.size() ? titles.get(page) : "");
    }
}
