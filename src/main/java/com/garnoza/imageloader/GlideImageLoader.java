/*
 * Adapts Glide to the image picker's ImageLoader interface, so the picker's images load through
 * Glide into the given ImageView.
 */
package com.garnoza.imageloader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.loader.ImageLoader;

/**
 * - @describe:用Glide给图片选择器显示本地图片
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Width and height are ignored; Glide sizes the image from the target ImageView.
     */
    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // 路径为字符串：以"/"开头按本地文件加载，为空时只是加载失败
        Glide.with(activity).load(path).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Glide 自行管理内存缓存
    }
}
