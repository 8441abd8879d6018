/*
 * Order-placement reply carrying order_id and action. toJson writes it to JSON and toObject
 * rebuilds it, so it can travel between screens as text; the two methods must use the same key
 * strings.
 */
package com.garnoza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:下单结果，也作为OrderDetailActivity的param_info；action为"pay_order"时到达后弹出支付
 */
public class OrderResult extends BaseNetData {

    private String order_id;
    private String action;

    public String getOrder_id() { return order_id; }

    public void setOrder_id(String order_id) { this.order_id = order_id; }

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    public String toJson() {
        try {
            // A null order_id or action makes put drop that key instead of storing null.
            return new JSONObject().put("order_id", order_id).put("action", action).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static OrderResult toObject(String json) {
        try {
            JSONObject o = new JSONObject(json);
            OrderResult r = new OrderResult();
            // A key absent from the text reads as empty, so a field dropped by toJson comes back
            // as empty, not null; the common reply fields stay null.
            r.order_id = o.optString("order_id");
            r.action = o.optString("action");
            return r;
        } catch (Exception e) {
            return null;
        }
    }
}
