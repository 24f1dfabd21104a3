/*
 * Binds a list of StarFaceObject entries to ListView rows built from star_face_item_layout, each
 * showing a name and a picture. A new row has its views found once and kept in a ViewHolder tag. A
 * recycled row reads them back from that tag, unless the view passed in is a NativeExpressADView.
 * The picture is loaded through Picasso at its own size, with main_image_bg as the placeholder.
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
import com.ixvevik.ai.app.bmobObject.StarFaceObject;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StarFaceListAdapter extends BaseAdapter {
	
	private Context mContext = null;
	private ArrayList<StarFaceObject> mLists = null;
	
	public StarFaceListAdapter(Context context,
                               ArrayList<StarFaceObject> lists) {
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
			
			final  StarFaceObject item = mLists.get(position);

			ViewHolder viewHolder = null;
			// An ad view handed back for recycling has no ViewHolder tag, so a fresh row is
			// inflated for it rather than casting its tag.
			if (convertView == null || convertView instanceof NativeExpressADView) {
				convertView = View.inflate(mContext, R.layout.star_face_item_layout, null);
				viewHolder = new ViewHolder();

				viewHolder.star_name_tv = convertView.findViewById(R.id.star_name_textView);

				viewHolder.star_imageView = convertView.findViewById(R.id.image_iv);

				convertView.setTag(viewHolder);

			} else {
				// Any other recycled view is assumed to be a row inflated here, so its tag is a
				// ViewHolder.
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.star_name_tv.setText(item.getName());

			// With an empty URL the pending load is cancelled and the placeholder shown, so a
			// recycled row does not keep the picture it showed before.
			if(!TextUtils.isEmpty(item.getImage_url())){

				// No resize or fit is applied, so the picture is loaded at its own size into the
				// view.
				Picasso.with(mContext)
						.load(item.getImage_url())
						.placeholder(mContext.getResources().getDrawable(R.drawable.main_image_bg))
						.into(viewHolder.star_imageView);
			}else {
				Picasso.with(mContext).cancelRequest(viewHolder.star_imageView);
				viewHolder.star_imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.main_image_bg));
			}


		}

		return convertView;
	}


	private class ViewHolder {
		TextView  star_name_tv;
		ImageView star_imageView;
	}
}
