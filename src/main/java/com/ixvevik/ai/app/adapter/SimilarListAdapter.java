/*
 * Fills a ListView from a list of SimilarItemObject entries in which some items stand for ads. An
 * ad item is shown using one of the NativeExpressADView objects held in the static list
 * SimilarListsActivity.mNativeExpressADViewLists. Choosing an ad starts at a random index and
 * skips any ad already attached to a parent. Every other item is shown in a similar_item_layout
 * row whose views are cached in a ViewHolder tag. That row shows name, content, score and time,
 * plus two pictures fitted to their views and a head picture resized to 40 pixels. Because ad
 * views and blank views carry no tag, a recycled view is used only when it has a ViewHolder.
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
import com.ixvevik.ai.app.activity.SimilarListsActivity;
import com.ixvevik.ai.app.model.SimilarItemObject;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Random;

public class SimilarListAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<SimilarItemObject> mLists = null;

	public SimilarListAdapter(Context context,
							  ArrayList<SimilarItemObject> lists) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
						final ViewGroup parent) {

		// For a position past the end, nothing is bound and convertView is returned as passed in.
		if (!mLists.isEmpty() && mLists.size() > position) {

			SimilarItemObject item = mLists.get(position);


			// Ad items ignore convertView and never use the item's own fields, so the ad shown
			// depends only on the shared list held by SimilarListsActivity.
			if (item.isAdView()) {
				//load native gdt ads


				if (null != SimilarListsActivity.mNativeExpressADViewLists &&
						SimilarListsActivity.mNativeExpressADViewLists.size() > 0) {

					//随机生成index,显示不同的adView in listview
					int max = SimilarListsActivity.mNativeExpressADViewLists.size();

					// nextInt(max) yields 0 to max-1; from that index on, the first ad not attached
					// to another row is shown, since one view cannot sit in two rows at once.
					Random random = new Random();
					// For example, with max 3 and index 2, the loop tries the ads at index 2, 0
					// and 1 in that order.
					int index = random.nextInt(max);

					for (int i = 0; i < max; i++) {
						NativeExpressADView adView = (NativeExpressADView) SimilarListsActivity.mNativeExpressADViewLists.get((index + i) % max);
						if (adView.getParent() == null) {
							// render is called each time a free ad is handed out, including when
							// the same ad is reused for a later row.
							adView.render();
							return adView;
						}
					}

				}
				// With no ads loaded, or none free, an ad item shows an empty view.
				return new View(mContext);

			}

			// use ViewHolder to reduce call findViewById
			ViewHolder viewHolder = null;
			// A recycled ad view or empty ad row carries no ViewHolder tag, so it must be replaced
			// by a fresh inflated row instead of being cast.
			if (convertView == null || convertView instanceof NativeExpressADView || convertView.getTag() == null) {
				// The new row is inflated without a parent, then its child views are looked up
				// once.
				convertView = View.inflate(mContext, R.layout.similar_item_layout, null);
				viewHolder = new ViewHolder();


				viewHolder.release_name = convertView.findViewById(R.id.release_name_textView);
				viewHolder.content_textView = convertView.findViewById(R.id.content_textView);
				viewHolder.similar_textView = convertView.findViewById(R.id.similar_textView);
				viewHolder.release_time = convertView.findViewById(R.id.release_time_textView);
				viewHolder.similar_image_view_0 = convertView.findViewById(R.id.similar_image_view_0);
				viewHolder.similar_image_view_1 = convertView.findViewById(R.id.similar_image_view_1);
				 viewHolder.head_imageView = convertView.findViewById(R.id.head_imageView);

				// The tag set here is what the check above relies on when this row comes back for
				// recycling.
				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.release_name.setText(item.getName());
			viewHolder.content_textView.setText(item.getContent());
			// The score is shown exactly as returned by getScore, with no formatting.
			viewHolder.similar_textView.setText(item.getScore());
			viewHolder.release_time.setText(item.getRelease_time());
			if(!TextUtils.isEmpty(item.getImage_url0())){
				// fit waits until the image view is measured and then scales the picture to its
				// size, with main_image_bg shown in the meantime.
				Picasso.with(mContext)
						.load(item.getImage_url0())
						.fit()
						.placeholder(mContext.getResources().getDrawable(R.drawable.main_image_bg))
						.into(viewHolder.similar_image_view_0);
			}else {
				Picasso.with(mContext).cancelRequest(viewHolder.similar_image_view_0);
				// Cancelling first stops an earlier load for this recycled row from filling the
				// view after it has been cleared.
				viewHolder.similar_image_view_0.setImageBitmap(null);
			}

			if(!TextUtils.isEmpty(item.getImage_url1())){
				Picasso.with(mContext)
						.load(item.getImage_url1())
						.fit()
						.placeholder(mContext.getResources().getDrawable(R.drawable.main_image_bg))
						.into(viewHolder.similar_image_view_1);
			}else {
				Picasso.with(mContext).cancelRequest(viewHolder.similar_image_view_1);
				viewHolder.similar_image_view_1.setImageBitmap(null);
			}

            if( !TextUtils.isEmpty(item.getHead_image_url())){

                // The head picture is decoded at 40 by 40 pixels, and head_icon shows until it
                // arrives.
                Picasso.with(mContext)
                        .load(item.getHead_image_url())
                        .placeholder(mContext.getResources().getDrawable(R.drawable.head_icon))
                        .resize(40,40)
                        .into(viewHolder.head_imageView);
            }else {

                Picasso.with(mContext).cancelRequest(viewHolder.head_imageView);
                // With no head URL, head_icon is set directly, so the row never shows another
                // poster's face.
                viewHolder.head_imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.head_icon));
            }

		}

		return convertView;
	}

	private class ViewHolder {
		TextView  release_name;
		TextView  content_textView;
		TextView  similar_textView;
		TextView  release_time;
		ImageView similar_image_view_0;
		ImageView similar_image_view_1;
        ImageView head_imageView;

	}
}
