/*
 * Builds a Page of WokerCommentBean from the raw json string. The "code" sets retCode and, only
 * when isOk passes, "total_cnt" and the "comments" array under "data" are read. Each entry yields
 * a bean with both parties' comments, scores and request times, plus the worker's name and head
 * url.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.Page;
import com.garnoza.model.WokerCommentBean;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkerCommentListParse extends JsonParse<Page<WokerCommentBean>> {
    @Override
    public Page<WokerCommentBean> parse(Page<WokerCommentBean> pageBean, String json) {
        Page<WokerCommentBean> page = new Page<WokerCommentBean>();
        JSONObject jsonObject = null;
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
                // Ten comments per page, rounded up: 9 gives 0 and 0.9, so 1 page; 10 gives 1.
                int totalPageCount = resultCount / 10;
                double totalPageCount2 = resultCount / 10.0;
                if (totalPageCount2 > totalPageCount)
                    totalPageCount += 1;
                page.setTotalpage(totalPageCount+"");
                page.setResultcount(resultCount + "");
                JSONArray dataArray = pageObject.optJSONArray("comments");
                ArrayList<WokerCommentBean> list = new ArrayList<WokerCommentBean>();
                // Without entries the result list is not set at all.
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            MyJsonObject dataJson = new MyJsonObject(dataArray.getJSONObject(i));
                            WokerCommentBean info = new WokerCommentBean();
							info.setEmployer_comment(dataJson.optString("employer_comment"));
							info.setWorker_comment(dataJson.optString("worker_comment"));
							// The entry's "head_url" key is stored as the worker head url.
							info.setWorker_head_url(dataJson.optString("head_url"));
							info.setName(dataJson.optString("name"));
							info.setScore(dataJson.optString("score"));
							info.setComment_req_timestamp(dataJson.optString("comment_req_timestamp"));
							info.setEmployer_comment_req_timestamp(dataJson.optString("employer_comment_req_timestamp"));
							info.setEmployer_score(dataJson.optString("employer_score"));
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
