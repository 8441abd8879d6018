/*
 * Callback told when a tab becomes selected or unselected, with the new state.
 */
package com.garnoza.listener;

/**
 * - @describe:选项卡选中状态变化
 */
public interface TabChooseListener {
    void onChoose(boolean selected);
}
