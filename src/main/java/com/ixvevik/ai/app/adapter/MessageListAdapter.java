/*
 * Binds MessageItemModel entries to rows that show a sender name, message text, time and a small
 * avatar fetched by Picasso. Each inflated row keeps a ViewHolder as its tag, and getView rewrites
 * every field on reuse, so no value from an earlier item stays. The time is shown as the model's
 * string, with no formatting here.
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
import com.ixvevik.ai.app.model.MessageItemModel;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<MessageItemModel> mLists = null;

    /**
     * Holds the row's three text views and its avatar view, found once when the row is inflated.
     */
    private class ViewHolder {
        TextView name;
        TextView message;
        TextView time;
        CircleImageView image_view;
    }

    /**
     * The list is kept by reference, so items the caller adds or removes show up after the adapter
     * is told the data changed.
     */
    public MessageListAdapter(Context context, ArrayList<MessageItemModel> messageItemModels) {
        mContext = context;
        mLists = messageItemModels;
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
        // Ids are positions, so they are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        MessageItemModel messageItemModel = null;

        // Beyond the last item, the incoming convertView is returned, which may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        messageItemModel = mLists.get(position);
        // A non-null convertView is assumed to be a row this adapter inflated, because its tag is
        // cast to ViewHolder.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.message_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.name = convertView.findViewById(R.id.name_textView);
            viewHolder.message = convertView.findViewById(R.id.message_textView);
            viewHolder.time = convertView.findViewById(R.id.time_textView);
            viewHolder.image_view = convertView.findViewById(R.id.face_image_view);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(messageItemModel.getUser_name());
        viewHolder.message.setText(messageItemModel.getMessage());
        viewHolder.time.setText(messageItemModel.getMessage_time());

        // Avatars are decoded at 30x30 pixels. With no URL the row's pending load is cancelled and
        // the default head icon is set, so a recycled row never keeps an old avatar.
        if (!TextUtils.isEmpty(messageItemModel.getHead_url())) {
            Picasso.with(mContext).load(messageItemModel.getHead_url())
                    .resize(30, 30)
                    .placeholder(mContext.getResources().getDrawable(R.drawable.head_icon)) // 默认图片
                    .into(viewHolder.image_view);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.image_view);
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.head_icon);
            viewHolder.image_view.setImageDrawable(drawable);
        }
        return convertView;
    }
}
