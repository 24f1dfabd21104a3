/*
 * Binds a list of ReplyItemModel entries to ListView rows built from reply_item_layout, showing
 * name, message, time and a round head picture. A new row has its views found once and kept in a
 * ViewHolder tag, and a recycled row reads them back from that tag. The head picture is loaded
 * through Picasso at 30 by 30 pixels with head_icon as placeholder. When the URL is empty, the
 * pending load is cancelled and head_icon is set directly, so a recycled row never keeps another
 * reply's picture.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.ReplyItemModel;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ReplyListAdapter extends BaseAdapter {

	private Context mContext = null;
	private ArrayList<ReplyItemModel> mLists = null;

	public ReplyListAdapter(Context context,
                            ArrayList<ReplyItemModel> lists) {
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

			final ReplyItemModel item = mLists.get(position);
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.reply_item_layout, null);
				viewHolder = new ViewHolder();

				viewHolder.reply_name = convertView.findViewById(R.id.name_textView);
				viewHolder.reply_message = convertView.findViewById(R.id.message_textView);
				viewHolder.reply_time = convertView.findViewById(R.id.time_textView);
				// The result of findViewById is assigned to a CircleImageView field, so the
				// face_image_view in the layout must be that type or the assignment fails at run
				// time.
				viewHolder.image_view = convertView.findViewById(R.id.face_image_view);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

            viewHolder.reply_name.setText(item.getReply_name());
			viewHolder.reply_message.setText(item.getReply_message());
            viewHolder.reply_time.setText(item.getReply_time());

			if( !TextUtils.isEmpty(item.getReply_head_url())){

				// The picture is decoded at 30 by 30 pixels, and head_icon shows while it loads.
				Picasso.with(mContext)
						.load(item.getReply_head_url())
						.resize(30, 30)
						.placeholder(mContext.getResources().getDrawable(R.drawable.head_icon))
						.into(viewHolder.image_view);
			}else {

				// Cancelling first stops an earlier load for this recycled row from later
				// replacing the default icon.
				Picasso.with(mContext).cancelRequest(viewHolder.image_view);
				viewHolder.image_view.setImageDrawable(mContext.getResources().getDrawable(R.drawable.head_icon));
			}

		}

		return convertView;
	}


	private class ViewHolder {
		TextView  reply_name;
		TextView  reply_message;
        TextView  reply_time;
		CircleImageView image_view;
	}
}
