/*
 * Carries a page URL and title between screens as a JSON string. OperationGuideActivity fills it
 * and puts the output of toJson into the param_info extra, and toObject reads the same two keys
 * back.
 */
package com.garnoza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:网页地址和标题，BrowserActiviy的param_info
 */
public class WebViewModel {

    private String url;
    private String title;

    public String getUrl() { return url; }

    public void setUrl(String url) { this.url = url; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String toJson() {
        try {
            // A null url or title is left out here, and toObject reads it back as an empty string.
            return new JSONObject().put("url", url).put("title", title).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static WebViewModel toObject(String json) {
        try {
            JSONObject o = new JSONObject(json);
            WebViewModel m = new WebViewModel();
            m.url = o.optString("url");
            m.title = o.optString("title");
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
