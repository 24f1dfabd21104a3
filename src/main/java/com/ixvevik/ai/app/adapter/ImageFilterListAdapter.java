/*
 * Shows a list of filter choices. Each row has a filter name beside a round preview taken from a
 * drawable resource in its FilterItemModel. Nothing is loaded over the network, and rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.ixvevik.ai.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvevik.ai.app.R;
import com.ixvevik.ai.app.model.FilterItemModel;
import com.ixvevik.ai.app.view.CircleImageView;

import java.util.ArrayList;

public class ImageFilterListAdapter extends BaseAdapter {
    private Context mContext = null;
    private ArrayList<FilterItemModel> mLists = null;

    /**
     * Holds the name text and the circular preview view for one row.
     */
    private class ViewHolder {
        TextView filter_name;
        CircleImageView filter_view;
    }

    public ImageFilterListAdapter(Context context, ArrayList<FilterItemModel> lists) {
        mContext = context;
        mLists = lists;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        FilterItemModel filterModel = null;

        // An out-of-range position returns convertView as given, which may be null.
        if (mLists.isEmpty() || mLists.size() <= position)
            return convertView;

        filterModel = mLists.get(position);
        // Only a null convertView is inflated; any other view is taken to hold a ViewHolder tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.filter_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.filter_name = convertView.findViewById(R.id.filter_tv);
            viewHolder.filter_view = convertView.findViewById(R.id.filter_civ);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.filter_name.setText(filterModel.getFilterName());
        // getFilterResImage must return a valid drawable id, or getDrawable throws
        // Resources.NotFoundException.
        Drawable drawable = mContext.getResources().getDrawable(filterModel.getFilterResImage());
        viewHolder.filter_view.setImageDrawable(drawable);
        return convertView;
    }
}
