/*
 * Binds a list of CompetitionItemModel entries to ListView rows built from record_item_layout.
 * Each new row's child views are looked up once, kept in a ViewHolder and stored as the row's tag,
 * so a recycled row reuses them. getView copies the text fields, then loads the face picture and
 * the head icon through Picasso. When a URL is empty, any pending load on that view is cancelled
 * and the view is cleared or reset, so a recycled row never shows the previous item's picture. The
 * list passed to the constructor is stored as given, so getCount and getItem read it directly.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.CompetitionItemModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReleaseRecordListAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<CompetitionItemModel> mLists = null;

	public ReleaseRecordListAdapter(Context context,
			ArrayList<CompetitionItemModel> lists) {
		this.mContext = context;
		this.mLists = lists;
	}

	@Override
	public int getCount() {
		// The list must not be null, since its size is read here without a check.
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// For a position past the end, nothing is bound and convertView is returned exactly as
		// passed in.
		if (!mLists.isEmpty() && mLists.size() > position) {

			final CompetitionItemModel item = mLists.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				// No parent is given, so the row is inflated without parent layout params.
				convertView = View.inflate(mContext, R.layout.record_item_layout, null);
				viewHolder = new ViewHolder();

				viewHolder.release_title = convertView.findViewById(R.id.title_textView);
				viewHolder.release_name = convertView.findViewById(R.id.release_name_textView);
				viewHolder.release_time = convertView.findViewById(R.id.release_time_textView);
				viewHolder.face_count = convertView.findViewById(R.id.face_count_textView);
				viewHolder.rec_age = convertView.findViewById(R.id.rec_age_textView);
				viewHolder.current_month_rank = convertView.findViewById(R.id.rank_textView);
				viewHolder.image_view = convertView.findViewById(R.id.face_image_view);
				viewHolder.head_imageView = convertView.findViewById(R.id.head_imageView);

				// With the holder kept in the tag, later calls with this recycled view skip every
				// findViewById lookup.
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

            viewHolder.release_title.setText(item.getRelease_title());
			viewHolder.release_name.setText(item.getRelease_name());
            viewHolder.release_time.setText(item.getRelease_time());
            viewHolder.face_count.setText(item.getFace_count());
			// The age gets the 岁 suffix, so an age of 25 shows as 25岁.
			viewHolder.rec_age.setText(item.getAge()+"岁");
            // Appending an empty string turns the rank into a String, so the CharSequence form of
            // setText is used.
            viewHolder.current_month_rank.setText(item.getCurrent_month_rank()+"");

			if(!TextUtils.isEmpty(item.getFaceImageUrl())){
				Picasso.with(mContext)
						.load(item.getFaceImageUrl())
						.placeholder(mContext.getResources().getDrawable(R.drawable.main_image_bg))
						.into(viewHolder.image_view);
			}else {
				// Cancelling first stops an earlier load for this recycled view from finishing
				// after the image has been cleared.
				Picasso.with(mContext).cancelRequest(viewHolder.image_view);
				viewHolder.image_view.setImageBitmap(null);
			}

			if(!TextUtils.isEmpty(item.getIconImageUrl()))
			{
				// The icon is decoded at 30 by 30 pixels, and head_icon shows until it arrives.
				Picasso.with(mContext)
						.load(item.getIconImageUrl())
						.resize(30,30)
						.placeholder(mContext.getResources().getDrawable(R.drawable.head_icon))
						.into(viewHolder.head_imageView);
			}else {

				Picasso.with(mContext).cancelRequest(viewHolder.head_imageView);
				// With no icon URL, the default head icon is shown instead of an empty view.
				viewHolder.head_imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.head_icon));
			}
		}

		return convertView;
	}


	private class ViewHolder {
		TextView  face_count;
		TextView  rec_age;
        TextView  current_month_rank;
        TextView  release_title;
		TextView  release_name;
		TextView  release_time;
		ImageView image_view;
		ImageView head_imageView;
	}
}
