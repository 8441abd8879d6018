/*
 * Inflates a bar with a back image, a title and a right-hand text button, and gives it the primary
 * colour as background. Tapping the back image finishes the hosting Activity. The right button is
 * made visible whenever a click listener is set on it.
 */
package com.garnoza.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnoza.R;

/**
 * - @describe:页面顶部标题栏，左侧返回（关闭所在Activity），中间标题，右侧按钮（设置点击后才显示）
 */
public class TopBar extends RelativeLayout {
    private ImageView ivLeft;
    /**
     * Holds a TextView and is cast as one in the constructor.
     */
    private TextView ivRight;
    private TextView tvTitle;

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_topbar, this);
        setBackgroundResource(R.color.colorPrimary);
        ivLeft = (ImageView) findViewById(R.id.iv_left);
        ivRight = (TextView) findViewById(R.id.iv_right);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the context is not an Activity itself, for example a wrapping context, the
                // tap does nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftImgVisible(boolean visible) {
        ivLeft.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightImgVisible(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Setting a listener always shows the button. To hide it again, call setRightImgVisible(false)
     * afterwards.
     */
    public void setOnRightClick(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(VISIBLE);
    }
}
