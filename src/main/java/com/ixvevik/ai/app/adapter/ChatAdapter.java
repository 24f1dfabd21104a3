/*
 * Binds chat messages to ListView rows. Each row uses a right- or left-aligned layout, chosen per
 * message, and shows the sender name, text, formatted time and an avatar loaded by Picasso. The
 * adapter keeps the caller's list itself, so changes the caller makes show up once the view is
 * refreshed.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.ChatItemModel;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<ChatItemModel> mLists = null;

    /**
     * Holds the four views of one row. Here a new holder is built on every getView call and is
     * never stored as a tag.
     */
    private class ViewHolder {
        TextView username_tv;
        CircleImageView headview_civ;
        TextView message_tv;
        TextView release_time_tv;
    }

    public ChatAdapter(Context context, ArrayList<ChatItemModel> chatItemModels) {
        mContext = context;
        mLists = chatItemModels;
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
        // The id is the position, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ChatItemModel chatItemModel = null;

        // An out-of-range position returns convertView as passed, which may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        chatItemModel = mLists.get(position);

        // user_type 0 takes the right-hand layout and any other value takes the left. A fresh view
        // is inflated on every call, whatever convertView holds, so a row never reuses a view of
        // the other layout.
        if (chatItemModel.getUser_type() == 0) {
            convertView = View.inflate(mContext, R.layout.chat_right_item_layout, null);
        } else {
            convertView = View.inflate(mContext, R.layout.chat_left_item_layout, null);
        }

        viewHolder = new ViewHolder();
        viewHolder.username_tv = convertView.findViewById(R.id.username_textView);
        viewHolder.headview_civ = convertView.findViewById(R.id.head_civ);
        viewHolder.message_tv = convertView.findViewById(R.id.message_textView);
        viewHolder.release_time_tv = convertView.findViewById(R.id.time_textView);

        viewHolder.username_tv.setText(chatItemModel.getUserName());
        viewHolder.message_tv.setText(chatItemModel.getContent());
        // The pattern gives year/month/day, then 24-hour time, in the device's default locale and
        // time zone.
        SimpleDateFormat simple_date_format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String str_date = simple_date_format.format(chatItemModel.getReleaseTime());
        viewHolder.release_time_tv.setText(str_date);

        // With no avatar URL nothing is loaded, and the avatar view stays as inflated.
        if (!TextUtils.isEmpty(chatItemModel.getUserHeadIVUrl())) {
            Picasso.with(mContext).load(chatItemModel.getUserHeadIVUrl().replace("https", "http"))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.boy_icon)) // 默认图片
                    .fit()
                    .into(viewHolder.headview_civ);
        }
        return convertView;
    }
}
