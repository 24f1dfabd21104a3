/*
 * Lists FriendItemModel entries in the fans row layout, each row a name and a round avatar that
 * Picasso loads. The layout is inflated only when no view is offered for recycling, and its two
 * child views are cached in a ViewHolder tag. Later calls only rebind the name and the avatar.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.FriendItemModel;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyFansListAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<FriendItemModel> mLists = null;

    /**
     * Cached lookups for one row, kept as the row's tag.
     */
    private class ViewHolder {
        TextView friend_name;
        CircleImageView head_image_view;
    }

    /**
     * The caller's list is stored, not copied, so the adapter reflects later changes to it once
     * notified.
     */
    public MyFansListAdapter(Context context, ArrayList<FriendItemModel> friendItemModels) {
        mContext = context;
        mLists = friendItemModels;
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
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        FriendItemModel friendItemModel = null;

        // Positions outside the list return the given convertView, which may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        friendItemModel = mLists.get(position);
        // Only a null convertView triggers inflation. A reused view's tag is cast to ViewHolder
        // without a check.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.fans_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.friend_name = convertView.findViewById(R.id.name_textView);
            viewHolder.head_image_view = convertView.findViewById(R.id.head_image_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is set on every call, so a recycled row never keeps the previous entry's name.
        viewHolder.friend_name.setText(friendItemModel.getFriend_name());

        // Avatars are decoded at 30x30 pixels. Without a URL the row's pending load is cancelled
        // and the default head icon is set, so a recycled row never shows a previous user's avatar.
        if (!TextUtils.isEmpty(friendItemModel.getFriend_head_icon_url())) {
            Picasso.with(mContext).load(friendItemModel.getFriend_head_icon_url())
                    .resize(30, 30)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.head_icon)) // 默认图片
                    .into(viewHolder.head_image_view);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.head_image_view);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.head_icon);
            viewHolder.head_image_view.setImageDrawable(drawable);
        }
        return convertView;
    }
}
