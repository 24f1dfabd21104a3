/*
 * Fills a competition feed. Ordinary rows show a face entry (title, publisher, time, score count,
 * age, rank, photo and avatar), and rows flagged as ads show a native express ad view. Ad views
 * come from the static list on FaceCompetitionActivity; this adapter only picks one and renders
 * it. Both kinds of view can reach getView as convertView, so the ordinary path checks the
 * recycled view before reusing its ViewHolder tag.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.activity.FaceCompetitionActivity;
import com.ixvevik.ai.app.model.CompetitionItemModel;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class CompetitionListAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<CompetitionItemModel> mLists = null;

    /**
     * Caches one face row's views. It is stored as the row's tag so a recycled row skips the
     * lookups.
     */
    private class ViewHolder {
        TextView release_title; // 标题
        TextView release_name; // 发布人名字
        TextView release_time; // 发布时间
        TextView face_count; // 打分人数
        TextView rec_age; // 推荐年龄
        TextView current_month_rank; // 本期排名
        ImageView image_view; // 图片资源
        ImageView head_imageView; // 头像资源
    }

    public CompetitionListAdapter(Context context, ArrayList<CompetitionItemModel> faceInfoModels) {
        mContext = context;
        mLists = faceInfoModels;
    }

    @Override
    public int getCount() {
        return mLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CompetitionItemModel faceInfoModel = null;

        // Past the end, the recycled view is returned untouched, and it may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        faceInfoModel = mLists.get(position);

        // Ad rows return an ad view from the activity's shared list. With three loaded ads,
        // nextInt(3) picks index 0, 1 or 2, and from there the first ad not attached to another row
        // is shown, since one view cannot sit in two rows at once.
        if (faceInfoModel.isAdView()) {
            // Ad rows ignore convertView. The ad list is read through a static field, so every
            // call checks it for null and emptiness.
            if (null != FaceCompetitionActivity.mNativeExpressADViewLists
                    && FaceCompetitionActivity.mNativeExpressADViewLists.size() > 0) {
                // A new Random is made on each call. Only the start index is random; the loop then
                // walks the list circularly, so each ad is tried once.
                Random random = new Random();
                int adCount = FaceCompetitionActivity.mNativeExpressADViewLists.size();
                int index = random.nextInt(adCount);
                for (int i = 0; i < adCount; i++) {
                    NativeExpressADView ad = FaceCompetitionActivity.mNativeExpressADViewLists.get((index + i) % adCount);
                    if (ad.getParent() == null) {
                        ad.render();
                        return ad;
                    }
                }
            }
            // With no ads loaded, or none free, an ad row is an empty view.
            return new View(mContext);
        }

        // A recycled ad view or empty ad row carries no ViewHolder tag, so a new item layout is
        // inflated instead of reusing it.
        if (convertView == null || convertView instanceof NativeExpressADView || convertView.getTag() == null) {
            convertView = View.inflate(mContext, R.layout.competition_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.release_title = convertView.findViewById(R.id.title_textView);
            viewHolder.release_name = convertView.findViewById(R.id.release_name_textView);
            viewHolder.release_time = convertView.findViewById(R.id.release_time_textView);
            viewHolder.face_count = convertView.findViewById(R.id.face_count_textView);
            viewHolder.rec_age = convertView.findViewById(R.id.rec_age_textView);
            viewHolder.current_month_rank = convertView.findViewById(R.id.rank_textView);
            viewHolder.image_view = convertView.findViewById(R.id.face_image_view);
            viewHolder.head_imageView = convertView.findViewById(R.id.head_imageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every text field is rewritten on each call, so a recycled row keeps nothing from its
        // previous entry.
        viewHolder.release_title.setText(faceInfoModel.getRelease_title());
        viewHolder.release_name.setText(faceInfoModel.getRelease_name());
        viewHolder.release_time.setText(faceInfoModel.getRelease_time());
        viewHolder.face_count.setText(faceInfoModel.getFace_count());
        // The age gets the 岁 suffix, so 25 becomes "25岁".
        viewHolder.rec_age.setText(faceInfoModel.getAge() + "岁");
        // Appending an empty string hands setText a string, so the rank shows as digits and is
        // never read as a resource id.
        viewHolder.current_month_rank.setText(faceInfoModel.getCurrent_month_rank()+"");
        // fit() waits until the image view is measured, then scales the photo to its bounds. With
        // no URL, the pending load is cancelled and the bitmap cleared, so the row shows no photo.
        if (!TextUtils.isEmpty(faceInfoModel.getFaceImageUrl())) {
            Picasso.with(mContext).load(faceInfoModel.getFaceImageUrl()).fit()
                    .placeholder(mContext.getResources().getDrawable(R.drawable.main_image_bg)) // 默认图片
                    .into(viewHolder.image_view);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.image_view);
            viewHolder.image_view.setImageBitmap(null);
        }
        // The avatar is decoded at 40x40 pixels. Without a URL, the pending load is cancelled and
        // the default head icon is set.
        if (!TextUtils.isEmpty(faceInfoModel.getIconImageUrl())) {
            Picasso.with(mContext).load(faceInfoModel.getIconImageUrl())
                    .placeholder(mContext.getResources().getDrawable(R.drawable.head_icon)) // 默认图片
                    .resize(40, 40)
                    .into(viewHolder.head_imageView);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.head_imageView);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.head_icon);
            viewHolder.head_imageView.setImageDrawable(drawable);
        }
        return convertView;
    }
}
