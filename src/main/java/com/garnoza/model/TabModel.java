/*
 * Groups a tab's title, an arbitrary tag object and the TabOnclickListener to call for it; it only
 * holds data and runs no logic of its own.
 */
package com.garnoza.model;

import com.garnoza.listener.TabOnclickListener;

/**
 * - @describe:选项卡的标题、标记和点击事件
 */
public class TabModel {

    private String title;
    private Object tag;
    private TabOnclickListener listener;

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public Object getTag() { return tag; }

    public TabOnclickListener getListener() { return listener; }

    public void setListener(TabOnclickListener listener) { this.listener = listener; }
}
