/*
 * Builds a Page of OrderDeail from the raw json string, recording both "code" and "msg" before the
 * isOk check so a failed reply still carries its message. On success it reads "total_count" and
 * the "order_list" array. Each entry gets its id, status, joined count and timestamp, and the
 * entry's whole JSON is also passed to OrderBean.parse for the embedded order.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderDeail;
import com.garnoza.model.Page;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListParse extends JsonParse<Page<OrderDeail>> {
    @Override
    public Page<OrderDeail> parse(Page<OrderDeail> pageBean, String json) {
        Page<OrderDeail> page = new Page<OrderDeail>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            page.retCode = jsonObject.optString("code");
            page.msg = jsonObject.optString("msg");
            if (page.isOk()) {
                JSONObject pageObject = jsonObject.optJSONObject("data");
                int resultCount = pageObject.optInt("total_count");
                // Ten orders per page, rounded up: 31 gives 3 and 3.1, hence 4 pages; 30 gives
                // exactly 3.
                int totalPageCount = resultCount / 10;
                double totalPageCount2 = resultCount / 10.0;
                if (totalPageCount2 > totalPageCount)
                    totalPageCount += 1;
                page.setTotalpage(totalPageCount + "");
                page.setResultcount(resultCount + "");
                JSONArray dataArray = pageObject.optJSONArray("order_list");
                ArrayList<OrderDeail> list = new ArrayList<OrderDeail>();
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            MyJsonObject dataJson = new MyJsonObject(dataArray.getJSONObject(i));
                            OrderDeail info = new OrderDeail();
                            info.setOrderId(dataJson.optString("order_id"));
                            info.setOrder_status(dataJson.optString("order_status"));
                            // The "request_worker_count" key feeds setJoinedCount.
                            info.setJoinedCount(dataJson.optString("request_worker_count"));
                            info.setTimestamp(dataJson.optString("timestamp"));
                            info.setOrderBean(OrderBean.parse(dataJson.toString()));
                            list.add(info);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    page.setResultlist(list);
                }
            }
        }
        return page;

    }

}
