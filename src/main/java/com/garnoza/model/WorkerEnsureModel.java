/*
 * Carries the arguments for the worker-confirmation screen as JSON: an integer type, an order id
 * and an order status. toJson and toObject share the same three keys.
 */
package com.garnoza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:WorkerEnsureActivity的param_info，type 0已选工人，1报名工人
 */
public class WorkerEnsureModel {

    private int type;
    private String order_id;
    private String order_status;

    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getOrder_id() { return order_id; }

    public void setOrder_id(String order_id) { this.order_id = order_id; }

    public String getOrder_status() { return order_status; }

    public void setOrder_status(String order_status) { this.order_status = order_status; }

    public String toJson() {
        try {
            // type is always written as a number, because a primitive int can never be null.
            return new JSONObject().put("type", type).put("order_id", order_id)
                    .put("order_status", order_status).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static WorkerEnsureModel toObject(String json) {
        try {
            JSONObject o = new JSONObject(json);
            WorkerEnsureModel m = new WorkerEnsureModel();
            // optInt gives 0 when the key is missing or not numeric, so {"order_id":"5"} comes
            // back with type 0.
            m.type = o.optInt("type");
            m.order_id = o.optString("order_id");
            m.order_status = o.optString("order_status");
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
