package com.ixvevik.ai.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 下拉刷新控件: a SwipeRefreshLayout that also holds the number of items a page of the list shows.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    private int mItemCount;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }
}
