/*
 * Treats the user as logged in only when the saved UserInfo has both a non-empty id and a
 * non-empty token. If either is null or empty, the user counts as logged out.
 */
package com.garnoza.util;

import android.text.TextUtils;

import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;

/**
 * - @describe:是否已登录（保存的用户有id和token）
 */
public class AutoLogin {

    public static boolean checkLogin() {
        UserInfo info = UserInfoUtil.getUserInfo();
        return !TextUtils.isEmpty(info.getId()) && !TextUtils.isEmpty(info.getToken());
    }
}
