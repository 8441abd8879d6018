// A stand-in for the image picker library (com.lzy.imagepicker), which can't be had: only the members the app calls.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/**
 * - @describe:一张选中的图片（本地文件路径）
 */
public class ImageItem implements Serializable {

    public String path;
}
