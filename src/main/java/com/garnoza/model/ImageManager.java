/*
 * Loads images into views with Glide, using the context passed at construction. getImg displays a
 * URL or file path directly, while fecthImg first downloads to a file, then shows that file
 * through getImg and reports the outcome to a Handler.
 */
package com.garnoza.model;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.garnoza.R;

import java.io.File;

/**
 * - @describe:用Glide加载网络图片
 */
public class ImageManager {

    private Context context;

    public ImageManager(Context context) {
        this.context = context;
    }

    /**
     * isHead 为 true 时是头像：加载中和失败时显示默认头像；页面已销毁时不再加载（回调晚于离开页面）
     */
    public void getImg(String url, ImageView iv, boolean isHead) {
        // Stops before Glide.with when the screen is already gone, which matters for late calls
        // from fecthImg callbacks.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
        // 0 leaves ordinary images with no placeholder or error image; only head images get the
        // default head picture.
        int head = isHead ? R.mipmap.default_head : 0;
        Glide.with(context).load(url).placeholder(head).error(head).into(iv);
    }

    /**
     * 下载到Glide的磁盘缓存并显示，然后总给 handler 发一条消息，obj 为 ImageBean（imgUrl，失败时 imgCachePath 为 null）
     */
    public void fecthImg(final String url, final ImageView iv, final boolean isHead, final Handler handler) {
        // The handler must be non-null, since both outcomes post to it.
        Glide.with(context).load(url).downloadOnly(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                // The local file path goes through getImg, so the view is filled from disk and the
                // same destroyed-screen check applies.
                getImg(resource.getAbsolutePath(), iv, isHead);
                send(resource.getAbsolutePath());
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                send(null);
            }

            private void send(String path) {
                ImageBean bean = new ImageBean();
                bean.setImgUrl(url);
                bean.setImgCachePath(path);
                // The message what is 0 in both outcomes, so receivers tell success from failure
                // only by whether imgCachePath is null.
                handler.obtainMessage(0, bean).sendToTarget();
            }
        });
    }
}
