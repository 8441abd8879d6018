/*
 * Copies the user profile from dataJSON onto the bean after isOkAppendData passes, then stores
 * that same bean as the current user through UserInfoUtil. When data is null or the check fails,
 * nothing is read or stored.
 */
package com.garnoza.parse;

import android.text.TextUtils;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.UserInfo;
import com.garnoza.model.UserInfoUtil;
import com.garnoza.network.JsonParse;

public class UserInfoParse extends JsonParse<UserInfo> {
    @Override
    public UserInfo parse(UserInfo data, String json) {
        if(data != null && data.isOkAppendData()){
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            data.setId(object.optString("id"));
            // The reply's "remark" field is what becomes the description.
            data.setDescription(object.optString("remark"));
            data.setEmail(object.optString("email"));
            data.setHead_url(object.optString("head_url"));
            data.setLocation(object.optString("location"));
            data.setName(object.optString("name"));
            // keep the cached token when the response carries none
            if(!TextUtils.isEmpty(object.optString("token")))
            data.setToken(object.optString("token"));
            else
                data.setToken(UserInfoUtil.getUserInfo().getToken());
            // Phone, score and the order counts stay strings here, copied as the reply gives them.
            data.setPhone(object.optString("phone"));
            data.setScore(object.optString("score"));
            data.setSucc_order_cnt(object.optString("succ_order_cnt"));
            data.setSucc_order_worker_cnt(object.optString("succ_order_worker_cnt"));
            data.setScore_cnt(object.optString("score_cnt"));
            // Only an ok answer replaces the kept user: a failed login or fetch leaves it signed in.
            UserInfoUtil.setUserInfo(data);
        }
        return data;
    }
}
