/*
 * Small string cache kept in the local file store named "cache_data". getCache returns an empty
 * string when the key has no value.
 */
package com.garnoza.util;

import android.content.Context;

/**
 * - @describe:本地缓存，如按type保存的页面地址
 */
public class CacheUtils {

    private static final String FILE = "cache_data";

    public static String getCache(Context context, String key) {
        return LocalFileStoreTools.getLocalData(key, "", context, FILE);
    }

    public static void setCache(Context context, String key, String value) {
        LocalFileStoreTools.saveLocalData(key, value, context, FILE);
    }
}
