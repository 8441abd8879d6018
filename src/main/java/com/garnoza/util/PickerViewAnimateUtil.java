package com.garnoza.util;

import android.view.Gravity;

import com.garnoza.R;

public class PickerViewAnimateUtil {


    private static final int INVALID = -1;

    /**
     * Get the resource id of animation
     *
     * @param gravity     Gravity.BOTTOM,Gravity.CENTER
     * @param isInAnimation
     * @return              resource id of animation
     */

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        // Only Gravity.BOTTOM has animations. Every other gravity returns INVALID (-1), which
        // callers must check before using it as a resource id.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                return INVALID;
        }
    }

}
