/*
 * Fills an OrderDeail from its own dataJSON after isOkAppendData passes. The order's string fields
 * are copied across, and the "worker_list" array is turned into WorkerListBean entries. The same
 * data object, as a string, is also handed to OrderBean.parse, so the order's shared fields land
 * in an OrderBean attached to the detail. The passed-in object is changed and returned rather than
 * replaced.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.OrderBean;
import com.garnoza.model.OrderDeail;
import com.garnoza.network.JsonParse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 包含了order字段的数据解析
 */
public class OrderDetailParse extends JsonParse<OrderDeail> {


    @Override
    public OrderDeail parse(OrderDeail data, String json) {
        if (data != null && data.isOkAppendData()) {
            JSONObject object = data.dataJSON;
            MyJsonObject dataJson = new MyJsonObject(object);
            data.setCash(dataJson.optString("cash"));
            data.setAcceptance_images_url(dataJson.optString("acceptance_images_url"));
            data.setAppearance_images_url(dataJson.optString("appearance_images_url"));
            data.setComment(dataJson.optString("comment"));
            data.setOrder_status(dataJson.optString("order_status"));
            data.setScore(dataJson.optString("score"));
            data.setSelect_worker_count(dataJson.optString("select_worker_count"));
            data.setWaiting_worker_count(dataJson.optString("waiting_worker_count"));
            // The worker list is set even when the array is missing or empty, so callers get an
            // empty list rather than none.
            ArrayList<OrderDeail.WorkerListBean> worker_list = new ArrayList<>();
            JSONArray array = object.optJSONArray("worker_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    OrderDeail.WorkerListBean bean = new OrderDeail.WorkerListBean();
                    // optJSONObject is used here instead of getJSONObject, so no JSONException
                    // needs catching in this loop.
                    MyJsonObject workerJson = new MyJsonObject(array.optJSONObject(i));
                    bean.setComment(workerJson.optString("comment"));
                    bean.setHead_url(workerJson.optString("head_url"));
                    bean.setCount(workerJson.optString("count"));
                    bean.setRemark(workerJson.optString("remark"));
                    bean.setId(workerJson.optString("id"));
                    bean.setName(workerJson.optString("name"));
                    bean.setScore(workerJson.optString("score"));
                    worker_list.add(bean);
                }
            }
            data.setWorker_list(worker_list);
            data.setOrderBean(OrderBean.parse(dataJson.toString()));
        }

        return data;
    }
}
