/*
 * Callback for a tap on a tab, given the view that was tapped.
 */
package com.garnoza.listener;

import android.view.View;

/**
 * - @describe:选项卡点击
 */
public interface TabOnclickListener {
    void onClick(View view);
}
