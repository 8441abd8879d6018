/*
 * Holds the client version and two code-to-label tables read by the UI, such as the order detail
 * screen. Both are LinkedHashMaps filled once in the static block, so iteration follows insertion
 * order.
 */
package com.garnoza.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * - @describe:常量
 */
public class Constants {

    public static final String ClientVersion = "1.0";

    /**
     * 涂料类型，key为"0"到"n-1"，订单的worker_type即key
     */
    public static final Map<String, String> paintingMap = new LinkedHashMap<>();

    /**
     * 订单状态
     */
    public static final Map<String, String> orderStatusMap = new LinkedHashMap<>();

    static {
        paintingMap.put("0", "乳胶漆");
        paintingMap.put("1", "真石漆");
        paintingMap.put("2", "油漆");
        paintingMap.put("3", "艺术涂料");
        paintingMap.put("4", "防水涂料");

        // Statuses "0" to "3" match the four button groups on the order detail screen; "4" has no
        // group there.
        orderStatusMap.put("0", "报名中");
        orderStatusMap.put("1", "服务中");
        orderStatusMap.put("2", "待验收");
        orderStatusMap.put("3", "已完成");
        orderStatusMap.put("4", "已取消");
    }
}
