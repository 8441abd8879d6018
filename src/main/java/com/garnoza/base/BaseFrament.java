/*
 * Base tab fragment that keeps its host activity as context once attached and turns each change
 * from hidden to shown into an onFragmentShow call.
 */
package com.garnoza.base;

import android.app.Fragment;
import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * - @describe:所有Tab页的基类，隐藏后再显示时回调onFragmentShow
 */
public class BaseFrament extends Fragment {

    protected View contentView;

    protected Context context;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // context stays null until onAttach runs, so subclasses cannot use it earlier.
        this.context = activity;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only becoming visible is forwarded; hiding triggers nothing.
        if (!hidden) {
            onFragmentShow();
        }
    }

    /**
     * - @describe:Tab页被切换显示时调用
     */
    protected void onFragmentShow() {
    }
}
