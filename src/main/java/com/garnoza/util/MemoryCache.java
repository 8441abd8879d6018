/*
 * Holds arbitrary objects by string key in one process-wide map, reached through a lazily created
 * singleton; the values are kept in memory only.
 */
package com.garnoza.util;

import java.util.HashMap;

public class MemoryCache {

    private static MemoryCache instance = null;

    private HashMap<String, Object> cache = new HashMap<String, Object>();

    private MemoryCache() {
    }

    public static MemoryCache getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops a thread
        // that waited on the lock from creating a second instance.
        if (instance == null) {
            synchronized (MemoryCache.class) {
                if (instance == null) {
                    instance = new MemoryCache();
                }
            }
        }

        return instance;
    }


    public Object getValue(String key) {
        return cache.get(key);
    }

    public void putValue(String key, Object value) {
        cache.put(key, value);
    }

    public void removeValue(String key) {
        if (cache.containsKey(key)) {
            cache.remove(key);
        }

    }

    public Object getValue(String key, Object def) {
        Object ret = getValue(key);
        // A key mapped to null and a missing key both yield def.
        ret = ret == null ? def : ret;
        return ret;
    }

    public void clearCache() {
        cache.clear();
    }

}
