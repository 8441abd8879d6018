/*
 * Adds no behaviour to SwipeRefreshLayout. It only passes the XML attributes through, so layouts
 * can declare it by this name.
 */
package com.garnoza.view.pullrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * - @describe:下拉刷新布局
 */
public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
