/*
 * Builds MD5-based signature strings from a user id, or from the stored id and token, and the
 * current server time truncated to a multiple of 10, so calls within the same 10-unit window give
 * the same result.
 */
package com.garnoza.util;

import android.text.TextUtils;

import com.garnoza.model.UserInfoUtil;

public class LoginUtil {

    /**
     * MD5(MD5(id) + "&" + 按10秒取整的服务器时间)
     * @param id 用户名
     * @return
     */
    public static String encrypt(String id){
        StringBuffer sign=new StringBuffer();

        sign.append(MD5.crypt(id));

        long time=Tools.getCurServerTime();
        long tmTime=time%10;

        // Truncates to the window start, e.g. time 1234567 gives tmTime 7 and result 1234560.
        long result=time-tmTime;

        sign.append("&").append(result+"");

        return MD5.crypt(sign.toString());
    }

    /**
     * 获取32位MD5
     * @param id 用户名
     * @return
     */
    public static String getmd5(String id){

        return MD5.crypt(id);
    }

    public static  String getSign(){

        String id = UserInfoUtil.getUserInfo().getId();
        String token = UserInfoUtil.getUserInfo().getToken();
        String res="";
        // With no stored id or no token the result is "" rather than a hash.
        if(!TextUtils.isEmpty(id)&&!TextUtils.isEmpty(token)){

            StringBuffer sign=new StringBuffer();

            sign.append(id+"&"+token);

            long time= Tools.getCurServerTime();
            long tmTime=time%10;

            long result=time-tmTime;


            sign.append("&").append(result+"");

            res= MD5.crypt(sign.toString());
        }

        return res;
    }


}
