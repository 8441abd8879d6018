/*
 * Null-tolerant reader over one JSONObject: each opt method first checks for a missing object,
 * then falls back to the matching org.json opt call and its default.
 */
package com.garnoza.base;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * - @describe:JSONObject的包装，允许为null；缺少的key或JSON null取""、0、false、null
 */
public class MyJsonObject {

    private final JSONObject object;

    public MyJsonObject(JSONObject object) {
        this.object = object;
    }

    public String optString(String key) {
        // isNull is true both for a missing key and for JSON null, so either case returns empty
        // rather than the text "null" that optString gives for a JSON null.
        return object == null || object.isNull(key) ? "" : object.optString(key);
    }

    public int optInt(String key) {
        // Missing or non-numeric values give 0, as org.json optInt does.
        return object == null ? 0 : object.optInt(key);
    }

    public boolean optBoolean(String key) {
        return object != null && object.optBoolean(key);
    }

    public JSONArray optJSONArray(String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    /**
     * 被包装的json文本，null时为""
     */
    @Override
    public String toString() {
        return object == null ? "" : object.toString();
    }
}
