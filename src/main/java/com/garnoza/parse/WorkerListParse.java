/*
 * Builds a Page of WorkBean from the raw json string, keeping "code" and "msg", and on isOk reads
 * "total_count" and the "worker_list" array from "data". Unlike the other list parsers here,
 * "data" is wrapped in MyJsonObject and each entry is built by WorkBean.parse rather than field by
 * field.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.Page;
import com.garnoza.model.WorkBean;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerListParse extends JsonParse<Page<WorkBean>> {
    @Override
    public Page<WorkBean> parse(Page<WorkBean> pageBean, String json) {
        Page<WorkBean> page = new Page<WorkBean>();
        JSONObject jsonObject = null;
        // Input that is not JSON leaves code, msg and list all unset.
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            page.retCode = jsonObject.optString("code");
            page.msg = jsonObject.optString("msg");
            if (page.isOk()) {
                MyJsonObject pageObject = new MyJsonObject(jsonObject.optJSONObject("data"));
                int resultCount = pageObject.optInt("total_count");
                // Ten workers per page, rounded up: 41 gives 4 and 4.1, so 5 pages.
                int totalPageCount = resultCount / 10;
                double totalPageCount2 = resultCount / 10.0;
                if (totalPageCount2 > totalPageCount)
                    totalPageCount += 1;
                page.setTotalpage(totalPageCount + "");
                page.setResultcount(resultCount + "");
                JSONArray dataArray = pageObject.optJSONArray("worker_list");
                ArrayList<WorkBean> list = new ArrayList<WorkBean>();
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            MyJsonObject dataJson = new MyJsonObject(dataArray.getJSONObject(i));
                            WorkBean info = WorkBean.parse(dataJson);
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
