/*
 * Keeps the current user in a static field and mirrors it to local storage as JSON under one key,
 * so it survives restarts. init loads the saved copy once per application context, getUserInfo
 * returns the in-memory object, and setUserInfo replaces it and writes it back. Writes reach
 * storage only after init has stored a context. All three methods are synchronized on the class.
 */
package com.garnoza.model;

import android.content.Context;

import com.garnoza.util.LocalFileStoreTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:当前登录用户，保存在本地，重启后仍然有效
 * init(Context)读取保存的用户，每个界面创建时（BaseActivity）调用
 */
public class UserInfoUtil {

    private static final String KEY = "user_info";

    /**
     * Also records whether init has run; setUserInfo persists nothing while it is null.
     */
    private static Context appContext;

    /**
     * Never null: init assigns only a built object, and setUserInfo swaps null for an empty
     * UserInfo.
     */
    private static UserInfo userInfo = new UserInfo();

    public static synchronized void init(Context context) {
        // Every Activity calls init, so later calls for the same application return here without
        // reading storage again.
        if (appContext == context.getApplicationContext())
            return;
        appContext = context.getApplicationContext();
        try {
            // With the "{}" default, a first launch yields a UserInfo whose fields are all empty
            // strings instead of a parse error.
            JSONObject o = new JSONObject(LocalFileStoreTools.getLocalData(KEY, "{}", appContext));
            UserInfo u = new UserInfo();
            u.setId(o.optString("id"));
            u.setDescription(o.optString("description"));
            u.setEmail(o.optString("email"));
            u.setHead_url(o.optString("head_url"));
            u.setLocation(o.optString("location"));
            u.setName(o.optString("name"));
            u.setToken(o.optString("token"));
            u.setPhone(o.optString("phone"));
            u.setScore(o.optString("score"));
            u.setSucc_order_cnt(o.optString("succ_order_cnt"));
            u.setSucc_order_worker_cnt(o.optString("succ_order_worker_cnt"));
            u.setScore_cnt(o.optString("score_cnt"));
            userInfo = u;
        } catch (JSONException e) {
            // If the stored text is corrupt, the previous in-memory user is kept.
            e.printStackTrace();
        }
    }

    public static synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * null清空当前用户（退出登录传new UserInfo()）
     */
    public static synchronized void setUserInfo(UserInfo info) {
        // Null fields are left out by put, so after a restart init returns them as empty strings.
        userInfo = info == null ? new UserInfo() : info;
        if (appContext == null)
            return;
        try {
            JSONObject o = new JSONObject();
            o.put("id", userInfo.getId());
            o.put("description", userInfo.getDescription());
            o.put("email", userInfo.getEmail());
            o.put("head_url", userInfo.getHead_url());
            o.put("location", userInfo.getLocation());
            o.put("name", userInfo.getName());
            o.put("token", userInfo.getToken());
            o.put("phone", userInfo.getPhone());
            o.put("score", userInfo.getScore());
            o.put("succ_order_cnt", userInfo.getSucc_order_cnt());
            o.put("succ_order_worker_cnt", userInfo.getSucc_order_worker_cnt());
            o.put("score_cnt", userInfo.getScore_cnt());
            LocalFileStoreTools.saveLocalData(KEY, o.toString(), appContext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
