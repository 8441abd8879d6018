/*
 * Turns a raw comment-list reply into a Page of EmployerCommetBean. It parses the json string
 * itself and copies the "code" into retCode. Only when isOk passes does it read the "data" object
 * for its "total_cnt" and its "comments" array. The page count assumes ten items per page, and
 * each array entry becomes one bean built from its string fields.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.EmployerCommetBean;
import com.garnoza.model.Page;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployerCommentparse extends JsonParse<Page<EmployerCommetBean>> {
    @Override
    public Page<EmployerCommetBean> parse(Page<EmployerCommetBean> pageBean, String json) {
        Page<EmployerCommetBean> page = new Page<EmployerCommetBean>();
        JSONObject jsonObject = null;
        // A string that is not valid JSON leaves jsonObject null, so an empty page with no retCode
        // is returned.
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
                // Rounds up to whole pages of ten: 23 gives 2 by integer division and 2.3 as a
                // double, so the page count becomes 3; 20 stays at 2.
                int totalPageCount = resultCount / 10;
                double totalPageCount2 = resultCount / 10.0;
                if (totalPageCount2 > totalPageCount)
                    totalPageCount += 1;
                page.setTotalpage(totalPageCount+"");
                page.setResultcount(resultCount + "");
                JSONArray dataArray = pageObject.optJSONArray("comments");
                ArrayList<EmployerCommetBean> list = new ArrayList<EmployerCommetBean>();
                // The result list is set only when the array exists and has entries; otherwise it
                // stays as the new Page left it.
                if (dataArray != null && dataArray.length() > 0) {
                    for (int i = 0; i < dataArray.length(); i++) {
                        try {
                            MyJsonObject dataJson = new MyJsonObject(dataArray.getJSONObject(i));
                            EmployerCommetBean info = new EmployerCommetBean();
                            info.setEmployer_comment(dataJson.optString("employer_comment"));
                            info.setComment(dataJson.optString("comment"));
							info.setWorker_comment(dataJson.optString("worker_comment"));
							info.setEmployer_head_url(dataJson.optString("employer_head_url"));
                            info.setEmployer_name(dataJson.optString("employer_name"));
                            info.setScore(dataJson.optString("score"));
							info.setWorker_score(dataJson.optString("worker_score"));
                            info.setComment_req_timestamp(dataJson.optString("comment_req_timestamp"));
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
