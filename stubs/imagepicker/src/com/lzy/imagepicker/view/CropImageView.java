// A stand-in for the image picker library (com.lzy.imagepicker), which can't be had: only the members the app calls.
package com.lzy.imagepicker.view;

/**
 * - @describe:裁剪框形状
 */
public class CropImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }
}
