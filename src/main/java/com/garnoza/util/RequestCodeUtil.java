/*
 * Holds ten distinct int codes, 1001 to 1010, each tied by name to one screen flow. They must stay
 * unique so that code comparing a returned value against them can tell the flows apart.
 */
package com.garnoza.util;

public class RequestCodeUtil {

    public static final int register_sms_code=1001;

    public static final int loginChoose_register_code=1002;
    public static final int loginChoose_login_code=1003;

    public static final int order_loginChoose_code=1004;
    /**
     * 地图
     */
    public static final int order_map_code=1005;
    /**
     * 订单列表
     */
    public static final int orderList_loginChoose_code=1006;
    /**
     * 我的登陆
     */
    public static final int my_loginChoose_code=1007;

    /**
     * 修改密码
     */
    public static final int modifyPassword_sms_code=1008;
    /**
     * 地图详情
     */
    public static final int map_map_detail_code=1009;
    /**
     * 退出登陆
     */
    public static final int my_setting_loginout_code=1010;

}
