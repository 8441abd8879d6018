/*
 * Builds a fresh MsgListBean from the raw json string. The "code" sets retCode, and only when isOk
 * passes are the "data" object's counts and "msgs" array read. Each array entry becomes a MsgBean
 * holding its id, order id, title, content, read flag and timestamp as strings.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.MsgBean;
import com.garnoza.model.MsgListBean;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgListParse extends JsonParse<MsgListBean> {
    @Override
    public MsgListBean parse(MsgListBean pageBean, String json) {
        MsgListBean page = new MsgListBean();
        JSONObject jsonObject = null;
        // Invalid JSON is only logged; the empty bean then goes back without a retCode.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            page.retCode = jsonObject.optString("code");
            if (page.isOk()) {
                JSONObject pageObject = jsonObject.optJSONObject("data");
                int resultCount = pageObject.optInt("total_cnt");
                // Pages hold ten messages: a total of 15 gives 1 and 1.5, so 2 pages; 0 gives 0
                // pages.
                int totalPageCount = resultCount / 10;
                double totalPageCount2 = resultCount / 10.0;
                if (totalPageCount2 > totalPageCount)
                    totalPageCount += 1;
                page.setResultcount(pageObject.optString("unread_cnt"));
                page.setTotalpage(totalPageCount+"");
                page.setResultcount(resultCount + "");
                JSONArray dataArray = pageObject.optJSONArray("msgs");
                ArrayList<MsgBean> list = new ArrayList<MsgBean>();
                // With a missing or empty "msgs" array the result list is never set.
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        // An entry that is not a JSON object throws here and is logged and
                        // skipped, so the list can be shorter than the array.
                        try {
                            MyJsonObject dataJson = new MyJsonObject(dataArray.getJSONObject(i));
                            MsgBean info = new MsgBean();
                            info.setOrder_id(dataJson.optString("order_id"));
                            info.setTitle(dataJson.optString("title"));
							info.setContent(dataJson.optString("content"));
							info.setId(dataJson.optString("id"));
							info.setRead(dataJson.optString("read"));
							info.setTimestamp(dataJson.optString("timestamp"));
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
