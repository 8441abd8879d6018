/*
 * Common fields of every server reply; a reply counts as successful only when retCode is exactly
 * the string "0".
 */
package com.garnoza.model;

import org.json.JSONObject;

/**
 * - @describe:网络请求返回数据的基类，code、msg、data由JsonParse填充
 */
public class BaseNetData {

    public String retCode;

    public String msg;

    public JSONObject dataJSON;

    public String originalJson;

    public boolean isOk() {
        return "0".equals(retCode);
    }

    public boolean isOkAppendData() {
        return isOk() && dataJSON != null;
    }
}
