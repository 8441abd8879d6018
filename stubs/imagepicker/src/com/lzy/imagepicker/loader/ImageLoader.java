// A stand-in for the image picker library (com.lzy.imagepicker), which can't be had: only the members the app calls.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * - @describe:显示本地图片文件的加载器，由应用提供
 */
public interface ImageLoader {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
