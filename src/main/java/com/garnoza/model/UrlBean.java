/*
 * Holds a list of URL and type pairs; MainActivity stores each URL in CacheUtils under its type,
 * and OperationGuideActivity later reads type "1".
 */
package com.garnoza.model;

import java.util.ArrayList;
import java.util.List;

/**
 * - @describe:各页面的地址，按type保存到CacheUtils
 */
public class UrlBean extends BaseNetData {

    /**
     * Starts as an empty list, so iterating over it does nothing when no list was set.
     */
    private List<UrlModel> url_all = new ArrayList<>();

    public List<UrlModel> getUrl_all() { return url_all; }

    public void setUrl_all(List<UrlModel> url_all) { this.url_all = url_all; }

    public static class UrlModel {

        private String url;
        private String type;

        public String getUrl() { return url; }

        public void setUrl(String url) { this.url = url; }

        public String getType() { return type; }

        public void setType(String type) { this.type = type; }
    }
}
