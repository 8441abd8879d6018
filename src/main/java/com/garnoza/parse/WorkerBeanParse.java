/*
 * Fills one WorkBean from dataJSON once isOkAppendData passes, covering the worker's profile,
 * order counts, and both sides' scores and comments. The argument is filled in place and returned.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.WorkBean;
import com.garnoza.network.JsonParse;

public class WorkerBeanParse extends JsonParse<WorkBean> {
    @Override
    public WorkBean parse(WorkBean data, String json) {
        if (data != null && data.isOkAppendData()) {
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            data.setId(object.optString("id"));
            data.setHead_url(object.optString("head_url"));
            // The counts (count, succ_order_cnt, relate_order_cnt, order_cnt, score_cnt) are read
            // as ints, while scores stay strings, so the setters take those two types.
            data.setCount(object.optInt("count"));
            data.setEmployer_comment(object.optString("employer_comment"));
            data.setEmployer_score(object.optString("employer_score"));
            data.setName(object.optString("name"));
            data.setSucc_order_cnt(object.optInt("succ_order_cnt"));
            data.setRelate_order_cnt(object.optInt("relate_order_cnt"));
            data.setWorker_score(object.optString("worker_score"));
            data.setScore(object.optString("score"));
            data.setOrder_cnt(object.optInt("order_cnt"));
            data.setScore_cnt(object.optInt("score_cnt"));
            data.setWorker_comment(object.optString("worker_comment"));
            data.setLocation(object.optString("location"));
            data.setRemark(object.optString("remark"));
        }
        return data;
    }
}
