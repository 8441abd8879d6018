/*
 * Order detail reply: the common reply fields plus status, counts, cash, acceptance results, the
 * chosen workers and the nested order content, all held as text except the worker list and the
 * OrderBean. toCheckResultJson and toCheckResultObject carry only score, comment and the two image
 * URL strings between screens as JSON. Every other field is left out of that JSON and stays null
 * in the object it rebuilds.
 */
package com.garnoza.model;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:订单详情（列表项也用它），含验收结果和已选工人
 */
public class OrderDeail extends BaseNetData {

    private String orderId;
    private String joinedCount;
    private String timestamp;
    private String cash;
    /**
     * Image URL text copied into the check-result JSON unchanged, without splitting.
     */
    private String acceptance_images_url;
    private String appearance_images_url;
    private String comment;
    /**
     * Status as raw server text; compare it as a string.
     */
    private String order_status;
    /**
     * One of the four fields that round-trip through the check-result JSON.
     */
    private String score;
    private String select_worker_count;
    private String waiting_worker_count;
    /**
     * Null until set; unlike Page.getResultlist, no empty list is substituted.
     */
    private ArrayList<WorkerListBean> worker_list;
    /**
     * Set separately from the reply fields and absent from the check-result JSON.
     */
    private OrderBean orderBean;

    public String getOrderId() { return orderId; }

    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getJoinedCount() { return joinedCount; }

    public void setJoinedCount(String joinedCount) { this.joinedCount = joinedCount; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    public String getCash() { return cash; }

    public void setCash(String cash) { this.cash = cash; }

    public String getAcceptance_images_url() { return acceptance_images_url; }

    public void setAcceptance_images_url(String acceptance_images_url) { this.acceptance_images_url = acceptance_images_url; }

    public String getAppearance_images_url() { return appearance_images_url; }

    public void setAppearance_images_url(String appearance_images_url) { this.appearance_images_url = appearance_images_url; }

    public String getComment() { return comment; }

    public void setComment(String comment) { this.comment = comment; }

    public String getOrder_status() { return order_status; }

    public void setOrder_status(String order_status) { this.order_status = order_status; }

    public String getScore() { return score; }

    public void setScore(String score) { this.score = score; }

    public String getSelect_worker_count() { return select_worker_count; }

    public void setSelect_worker_count(String select_worker_count) { this.select_worker_count = select_worker_count; }

    public String getWaiting_worker_count() { return waiting_worker_count; }

    public void setWaiting_worker_count(String waiting_worker_count) { this.waiting_worker_count = waiting_worker_count; }

    public ArrayList<WorkerListBean> getWorker_list() { return worker_list; }

    public void setWorker_list(ArrayList<WorkerListBean> worker_list) { this.worker_list = worker_list; }

    public OrderBean getOrderBean() { return orderBean; }

    public void setOrderBean(OrderBean orderBean) { this.orderBean = orderBean; }

    /**
     * 验收结果转json，CheckResultActivity用toCheckResultObject读取
     */
    public String toCheckResultJson() {
        try {
            // A null field makes put drop its key, and the reader then sees an empty string, so
            // null and empty look the same after the round trip. For example, score null and
            // comment "ok" give {"comment":"ok"}, which reads back as an empty score and comment
            // "ok".
            return new JSONObject().put("score", score).put("comment", comment)
                    .put("acceptance_images_url", acceptance_images_url)
                    .put("appearance_images_url", appearance_images_url).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static OrderDeail toCheckResultObject(String json) {
        try {
            // Any parse failure, including text that is not a JSON object, is caught and gives
            // null.
            JSONObject o = new JSONObject(json);
            OrderDeail d = new OrderDeail();
            // Read with the raw JSONObject, not MyJsonObject: a missing key gives empty, but a
            // JSON null value would read as the text "null".
            d.score = o.optString("score");
            d.comment = o.optString("comment");
            d.acceptance_images_url = o.optString("acceptance_images_url");
            d.appearance_images_url = o.optString("appearance_images_url");
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * - @describe:订单的已选工人
     */
    public static class WorkerListBean {

        /**
         * One chosen worker within worker_list, with every value held as text as the server sends
         * it.
         */
        private String id;
        private String name;
        private String head_url;
        private String count;
        private String remark;
        private String score;
        private String comment;

        public String getId() { return id; }

        public void setId(String id) { this.id = id; }

        public String getName() { return name; }

        public void setName(String name) { this.name = name; }

        public String getHead_url() { return head_url; }

        public void setHead_url(String head_url) { this.head_url = head_url; }

        public String getCount() { return count; }

        public void setCount(String count) { this.count = count; }

        public String getRemark() { return remark; }

        public void setRemark(String remark) { this.remark = remark; }

        public String getScore() { return score; }

        public void setScore(String score) { this.score = score; }

        public String getComment() { return comment; }

        public void setComment(String comment) { this.comment = comment; }
    }
}
