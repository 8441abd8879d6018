/*
 * Horizontal row of star ImageViews showing a rating from 0 to numStars. initStars rebuilds one
 * child per star, and showRating fills stars by the rounded rating. onMeasure fits the stars into
 * the available width. onTouchEvent turns a tap into a value on the stepSize grid and passes it to
 * setRating, which clamps it, redraws and notifies the listener.
 */
package com.garnoza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnoza.R;

/**
 * - @describe:星级评分条，一排星星图片，点击改变评分
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    /**
     * Defaults: five stars, whole-star steps, touch enabled, and a tap on the current rating
     * clears it.
     */
    private int numStars = 5;
    private int starPadding;
    private float rating;
    private float stepSize = 1f;
    private boolean touchable = true;
    private boolean clearRatingEnabled = true;
    private OnRatingChangeListener listener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        initStars();
    }

    private void initStars() {
        removeAllViews();
        // Rebuilding on every numStars or starPadding change keeps the child count equal to
        // numStars.
        for (int i = 0; i < numStars; i++) {
            addView(new ImageView(getContext()));
        }
        showRating();
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(rating)
                    ? R.mipmap.rating_star_full : R.mipmap.rating_star_empty);
        }
    }

    public void setNumStars(int numStars) {
        this.numStars = numStars;
        initStars();
    }

    public void setStarPadding(int starPadding) {
        this.starPadding = starPadding;
        initStars();
    }

    public void setStepSize(float stepSize) {
        // Affects only values set by touch; setRating accepts any value.
        this.stepSize = stepSize;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        // Clamped to 0..numStars. The listener fires on every call, including calls from code and
        // calls that leave the value unchanged.
        this.rating = Math.max(0, Math.min(numStars, rating));
        showRating();
        if (listener != null) {
            listener.onRatingChange(this, this.rating);
        }
    }

    /**
     * 星星平分给定的宽度：排不下时先收窄间距，再缩小图片，不裁切也不挤没
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // cell is each star's share of the width; an UNSPECIFIED width means no limit. For
        // example, 500 px with no padding and 5 stars gives 100 px each, and a 60 px image then
        // gets a pad of min(starPadding, 20).
        int cell = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : Math.max(1, (MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight()) / numStars);
        for (int i = 0; i < getChildCount(); i++) {
            ImageView star = (ImageView) getChildAt(i);
            // The drawable is already set because initStars calls showRating before any measure.
            int image = Math.min(star.getDrawable().getIntrinsicWidth(), cell);
            // Padding shrinks first. Only an image wider than the cell shrinks itself, down to
            // exactly the cell with zero pad.
            int pad = Math.min(starPadding, (cell - image) / 2);
            star.setPadding(pad, pad, pad, pad);
            // Setting the size before super.onMeasure makes the LinearLayout measure each star as
            // this square.
            star.getLayoutParams().width = star.getLayoutParams().height = image + 2 * pad;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 抬起时按所点星星及位置、步长计算评分；允许清除时再点同一评分清零
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchable) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < getChildCount(); i++) {
                View star = getChildAt(i);
                // Picks the first star whose right edge lies beyond the touch x. Touches past the
                // last star count as the last star.
                if (event.getX() < star.getRight() || i == getChildCount() - 1) {
                    // part is how far across that star the touch landed, clamped to 0..1.
                    float part = Math.max(0, Math.min(1, (event.getX() - star.getLeft()) / star.getWidth()));
                    // Rounds up to the next step and never goes below one step. With stepSize 0.5,
                    // a tap 30% into the third star gives (2+0.3)/0.5 = 4.6, ceil 5, times 0.5 =
                    // 2.5. With stepSize 1 the same tap gives 3.
                    float value = Math.max(stepSize, (float) Math.ceil((i + part) / stepSize) * stepSize);
                    // With clearing enabled, a tap that lands on the current value resets the
                    // rating to 0.
                    setRating(clearRatingEnabled && value == rating ? 0 : value);
                    break;
                }
            }
        }
        // Consuming every event while touchable, including ACTION_DOWN, ensures the later
        // ACTION_UP reaches this view.
        return true;
    }
}
