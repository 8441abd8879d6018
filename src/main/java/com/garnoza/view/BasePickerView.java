/*
 * Bottom panel drawn inside the activity's content view rather than in a separate window. The
 * constructor builds a dimmed full-screen root holding contentContainer at the bottom. show
 * attaches the root and slides the panel in; dismiss slides it out and detaches the root after the
 * animation. The showing flag turns a repeated show or dismiss into a no-op. The context must be
 * an Activity.
 */
package com.garnoza.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.garnoza.util.PickerViewAnimateUtil;

/**
 * - @describe:底部弹出的选择面板，盖在Activity内容之上，子类把布局加载到contentContainer
 */
public class BasePickerView {
    protected ViewGroup contentContainer;
    private Context context;
    private ViewGroup decorView;
    private ViewGroup rootView;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
        // The cast requires an Activity context. show later adds the sheet to this content frame.
        decorView = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        rootView = new FrameLayout(context);
        // ARGB black at partial alpha, dimming the screen behind the panel.
        rootView.setBackgroundColor(0x66000000);
        // A clickable root takes all touches, so the screen underneath cannot be used while the
        // sheet is open.
        rootView.setClickable(true);
        contentContainer = new FrameLayout(context);
        // A clickable content area keeps taps on the panel from reaching the root's dismiss
        // listener.
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 为true时点击面板外部关闭
     */
    public void setCancelable(boolean cancelable) {
        // false removes the listener, so outside taps are still absorbed but do not close the
        // panel.
        rootView.setOnClickListener(cancelable ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        } : null);
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        // The flag clears at once, so a second dismiss during the animation does nothing.
        showing = false;
        Animation out = AnimationUtils.loadAnimation(context,
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentContainer.startAnimation(out);
        // Removal waits for the out animation's duration so the slide stays visible.
        decorView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
            }
        }, out.getDuration());
    }
}
