// Stand-in for the banner library's BannerConfig (com.youth.banner.BannerConfig): the style and
// indicator position constants the app passes to Banner.
package com.youth.banner;

import android.view.Gravity;

public class BannerConfig {
    /** Dots for the pages and the current page's title. */
    public static final int CIRCLE_INDICATOR_TITLE = 1;
    public static final int CENTER = Gravity.CENTER_HORIZONTAL;
}
