/*
 * Displays a single-image interstitial ad. init stores the ad, looks up the root, image and close
 * views in the activity, and reports a bind event (code 30063 when the ad is null, otherwise code
 * 0 with the ad unit id). It then posts a task to the root view that sizes the media container and
 * image from the ad's aspect ratio and loads the first image with reporting and rounded corners.
 * refreshView repeats that posted sizing and loading.
 */
package com.hihonor.adsdk.interstitial.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.bean.TrackUrl;
import com.hihonor.adsdk.base.log.HiAdsLog;
import com.hihonor.adsdk.base.net.glide.GlideLoadBuild;
import com.hihonor.adsdk.base.r.e.d.a1.a_2;
import com.hihonor.adsdk.base.r.e.d.c1.b_2;
import com.hihonor.adsdk.base.u.m;
import com.hihonor.adsdk.interstitial.InterstitialUtils;
import com.hihonor.adsdk.interstitial.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    private static final String LOG_TAG = ImageAdapter.class.getSimpleName();

    /**
     * Corner radius passed to the image loader. It is set in init only after initView has posted
     * the loading task.
     */
    public int cornerRadius;
    private ImageView imageView;
    private BaseAd mBaseAd;

    @Override
    public void init(BaseAd baseAd, Activity activity) {
        super.init(baseAd, activity);
        // The ad must be stored before initView, because the posted task and bindAdAndReport both
        // read mBaseAd.
        this.mBaseAd = baseAd;
        initView();
        bindAdAndReport();
        cornerRadius = m.hnadsa(mContext,22.0f);
    }

    private void bindAdAndReport() {
        // With no ad, the event is built without ad data and has an empty ad unit id, and no
        // success event is sent.
        if (mBaseAd == null) {
            a_2 eventBean = com.hihonor.adsdk.base.r.e.g.a_2.hnadsa();
            new b_2(30063, "ad is null.AD bind to view，but has err.",
                    "", eventBean).hnadsd();
            HiAdsLog.i(LOG_TAG,"mBaseAd#mBaseAd is null.");
            return;
        }
        a_2 eventBean = com.hihonor.adsdk.base.r.e.g.a_2.hnadsa(mBaseAd);
        new b_2(0, "AD bind to view.", mBaseAd.getAdUnitId(), eventBean)
                .hnadsd();
    }

    private void initView() {
        adRootView = mContext.findViewById(R.id.ad_interstitial_root);
        imageView = mContext.findViewById(R.id.ad_img_container);
        LinearLayout adViewInterstitialClose = mContext.findViewById(R.id.ad_view_interstitial_close);
        adViewInterstitialClose.setBackgroundResource(R.drawable.shape_honor_ads_close_bg);
        ImageView closeImg = mContext.findViewById(R.id.ad_close);
        closeImg.setVisibility(View.VISIBLE);
        //插屏依赖图片的宽高比来进行布局，所以在根布局绘制后设置尺寸并加载图片
        setViewLoadImage();
    }

    private void setViewLoadImage() {
        adRootView.post(()->{
                // The task runs later, so it checks again that the context and ad are present.
                if (mContext == null || mBaseAd == null) {
                    HiAdsLog.info(LOG_TAG, "setViewLoadImage mContext or mBaseAd is null");
                    return;
                }
                FrameLayout adMediaContainerLayout = mContext.findViewById(R.id.media_container_layout);
                float proportion;
                // A missing or non-positive proportion falls back to 16:9, which keeps the
                // division below from dividing by zero or giving a negative size.
                if (mBaseAd.getProportion() <= 0) {
                    proportion = 16f / 9;
                } else {
                    proportion = mBaseAd.getProportion();
                }
                // In landscape, adSize fixes the height and the width follows. For example, an
                // adSize of 900 with proportion 16/9 gives a width of 1600.
                if (InterstitialUtils.isLand(mBaseAd)) {
                    int adSize = InterstitialUtils.getAdSize(mContext);
                    int height = adSize;
                    int width = (int) (height * proportion);
                    setViewWidthAndHeight(adMediaContainerLayout, width, height);
                    setViewWidthAndHeight(imageView, width, height);
                } else {
                    // In portrait, adSize fixes the width. For example, 900 / (16/9) = 506.25,
                    // which the int cast truncates to a height of 506.
                    int adSize = InterstitialUtils.getAdSize(mContext);
                    int width = adSize;
                    int height = (int) (width / proportion);
                    setViewWidthAndHeight(adMediaContainerLayout, width, height);
                    setViewWidthAndHeight(imageView, width, height);
                }
                // Only the image at index 0 is shown.
                loadImage(mContext,mBaseAd.getImages(),0,imageView,mBaseAd.getTrackUrl());
                handleLandscapeAdaptNavigationBar();
        });
    }


    public void loadImage(Context context, List<String> images,int index, ImageView imageView, @NonNull TrackUrl trackUrl) {
        HiAdsLog.i(LOG_TAG, "Call load image.");
        if (mBaseAd == null || imageView == null) {
            HiAdsLog.w(LOG_TAG, "baseAd or adImageView is null!");
            return;
        }
        HiAdsLog.i(LOG_TAG, "###### Call load adImageView height  "+imageView.getLayoutParams().height);
        String url_index = null;
        // If the list is null or too short for the index, the URL stays null and is still passed
        // to the builder.
        if (images != null && images.size() > index) {
            url_index = images.get(index);
        }
        GlideLoadBuild.Builder builder = new GlideLoadBuild.Builder()
                .setContext(context)
                .setNeedReport(true)
                .setUrl(url_index)
                .setBaseEventBean(com.hihonor.adsdk.base.r.e.g.a_2.hnadsa(mBaseAd))
                .setAdUnitId(mBaseAd.getAdUnitId())
                .setPartCornerRadiuss(getPartCornerRadius())
                .setCornerRadius(cornerRadius)
                .setDefaultDrawableColorId(R.color.honor_ads_magic_card_bg)
                .setImageView(imageView);
        // trackUrl is dereferenced without a check, so callers must pass a non-null value.
        builder.setCommonTrackUrls(trackUrl.getCommons());
        builder.build().loadImage();
    }
    @Override
    public void refreshView() {
        super.refreshView();
        // Re-running the sizing keeps the container matched to the ad after the base class
        // refreshes.
        setViewLoadImage();
    }
    public void setViewWidthAndHeight(View view,int width,int height){
        HiAdsLog.i(LOG_TAG,"Call set view height.");
        if (view == null) {
            HiAdsLog.w(LOG_TAG,"target view is null!");
            return;
        }
        // The existing params are modified in place. Setting them back on the view makes it lay
        // out again at the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }
}
