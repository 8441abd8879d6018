/*
 * Lays out one TabItem per TabModel in a horizontal row and marks the child at a given index as
 * chosen, all others as not chosen. bindView must run before tabSwitch, because tabSwitch casts
 * every child to TabItem.
 */
package com.garnoza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.garnoza.model.TabModel;

import java.util.ArrayList;

/**
 * - @describe:横向选项卡栏，每个TabModel一个TabItem
 */
public class TabSwitchView extends LinearLayout {

    public TabSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Old children are removed first, so rebinding replaces the tabs instead of appending. Width 0
     * with weight 1 splits the row evenly: three models get a third each.
     */
    public void bindView(ArrayList<TabModel> models) {
        removeAllViews();
        for (TabModel model : models) {
            addView(new TabItem(getContext(), model), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * An index outside 0 to childCount-1 leaves every tab unchosen.
     */
    public void tabSwitch(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ((TabItem) getChildAt(i)).onChoose(i == index);
        }
    }
}
