/*
 * Binds conversations to ListView rows. Each row shows the conversation title, a fixed prompt in
 * place of the last message, the update time, an unread badge and an avatar. Rows are recycled
 * through a ViewHolder kept as the view's tag, so each call sets every field again, including
 * whether the badge is shown.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.ChatListItemModel;
import com.ixvevik.ai.app.view.CircleImageView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class ChatListAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<ChatListItemModel> mLists = null;

    /**
     * Caches one row's view lookups. It is created once per inflated row and read back from the
     * tag when the row is reused.
     */
    private class ViewHolder {
        TextView unread_message_tv;
        CircleImageView headview_civ;
        TextView message_tv;
        TextView user_name_tv;
        TextView release_time_tv;
    }

    public ChatListAdapter(Context context, ArrayList<ChatListItemModel> messageItemModels) {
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
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        ChatListItemModel chatItemModel = null;

        // For a position past the end, convertView is returned unchanged, and it may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        chatItemModel = mLists.get(position);
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // holder stored as the tag. Any non-null view is assumed to carry such a tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.chat_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.headview_civ = convertView.findViewById(R.id.head_civ);
            viewHolder.unread_message_tv = convertView.findViewById(R.id.unread_message_tv);
            viewHolder.user_name_tv = convertView.findViewById(R.id.name_textView);
            viewHolder.message_tv = convertView.findViewById(R.id.message_textView);
            viewHolder.release_time_tv = convertView.findViewById(R.id.time_textView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.user_name_tv.setText(chatItemModel.getConversationTitle());
        // The message line always shows the same fixed text, not the model's content.
        viewHolder.message_tv.setText("点击查看详情");

        // Formatted as year/month/day and 24-hour time, in the default locale and time zone.
        SimpleDateFormat simple_date_format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String str_date = simple_date_format.format(chatItemModel.getUpdateTime());
        viewHolder.release_time_tv.setText(str_date);

        // Both branches set visibility because a recycled row may still show the previous
        // conversation's badge. A count of 3 shows "3", and zero or less hides the badge.
        if (chatItemModel.getUnRead() > 0) {
            viewHolder.unread_message_tv.setText(""+chatItemModel.getUnRead());
            viewHolder.unread_message_tv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.unread_message_tv.setVisibility(View.GONE);
        }
        // An empty URL cancels the row's pending load and shows the default icon, so a recycled
        // row does not keep the previous avatar.
        if (!TextUtils.isEmpty(chatItemModel.getUserHeadIVUrl())) {
            Picasso.with(mContext).load(chatItemModel.getUserHeadIVUrl().replace("https", "http"))
                    .placeholder(mContext.getResources().getDrawable(R.drawable.boy_icon)) // 默认图片
                    .fit()
                    .into(viewHolder.headview_civ);
        } else {
            Picasso.with(mContext).cancelRequest(viewHolder.headview_civ);
            viewHolder.headview_civ.setImageDrawable(mContext.getResources().getDrawable(R.drawable.boy_icon));
        }
        return convertView;
    }
}
