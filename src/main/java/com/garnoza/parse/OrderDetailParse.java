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
            MyJsonObject object1 = new MyJsonObject(object);
            data.setCash(object1.optString("cash"));
            data.setAcceptance_images_url(object1.optString("acceptance_images_url"));
            data.setAppearance_images_url(object1.optString("appearance_images_url"));
            data.setComment(object1.optString("comment"));
            data.setOrder_status(object1.optString("order_status"));
            data.setScore(object1.optString("score"));
            data.setSelect_worker_count(object1.optString("select_worker_count"));
            data.setWaiting_worker_count(object1.optString("waiting_worker_count"));
            // worker_list is always set, even as an empty list when the array is missing or empty,
            // so readers get a list rather than null.
            ArrayList<OrderDeail.WorkerListBean> worker_list = new ArrayList<>();
            JSONArray array = object.optJSONArray("worker_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    OrderDeail.WorkerListBean bean = new OrderDeail.WorkerListBean();
                    MyJsonObject object22 = new MyJsonObject(array.optJSONObject(i));
                    bean.setComment(object22.optString("comment"));
                    bean.setHead_url(object22.optString("head_url"));
                    bean.setCount(object22.optString("count"));
                    bean.setRemark(object22.optString("remark"));
                    bean.setId(object22.optString("id"));
                    bean.setName(object22.optString("name"));
                    bean.setScore(object22.optString("score"));
                    worker_list.add(bean);
                }
            }
            data.setWorker_list(worker_list);
            // The whole data object is serialized again and handed to OrderBean.parse, so order
            // fields come from the same payload as the detail fields above.
            data.setOrderBean(OrderBean.parse(object1.toString()));
        }

        return data;
    }
}
