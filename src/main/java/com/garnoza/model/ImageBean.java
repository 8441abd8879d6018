/*
 * Pairs a remote image URL with its local cached file; ImageManager.fecthImg fills both, leaving
 * the path null when the download fails.
 */
package com.garnoza.model;

/**
 * - @describe:网络图片及其下载到本地的缓存文件
 */
public class ImageBean {

    private String imgUrl;
    private String imgCachePath;

    public String getImgUrl() { return imgUrl; }

    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getImgCachePath() { return imgCachePath; }

    public void setImgCachePath(String imgCachePath) { this.imgCachePath = imgCachePath; }
}
