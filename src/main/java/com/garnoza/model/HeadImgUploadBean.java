/*
 * Upload reply that adds the stored image's url to the common reply fields.
 */
package com.garnoza.model;

/**
 * - @describe:上传图片的结果，url为图片地址
 */
public class HeadImgUploadBean extends BaseNetData {

    private String url;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }
}
