/*
 * Carries the worker and order that a rating screen is about, and converts itself to and from a
 * JSON string so it can travel as an Intent extra. toJson and toObject use the same three key
 * names, and the two must keep matching.
 */
package com.garnoza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:给工人评分，RatingActivity的param_info
 */
public class RatingModel {

    private String worker_id;
    private String worker_name;
    private String order_id;

    public String getWorker_id() { return worker_id; }

    public void setWorker_id(String worker_id) { this.worker_id = worker_id; }

    public String getWorker_name() { return worker_name; }

    public void setWorker_name(String worker_name) { this.worker_name = worker_name; }

    public String getOrder_id() { return order_id; }

    public void setOrder_id(String order_id) { this.order_id = order_id; }

    public String toJson() {
        try {
            // put drops a key whose value is null, and toObject then reads the missing key as an
            // empty string, so a null worker_name comes back as "".
            return new JSONObject().put("worker_id", worker_id).put("worker_name", worker_name)
                    .put("order_id", order_id).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static RatingModel toObject(String json) {
        try {
            JSONObject o = new JSONObject(json);
            RatingModel m = new RatingModel();
            m.worker_id = o.optString("worker_id");
            m.worker_name = o.optString("worker_name");
            m.order_id = o.optString("order_id");
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
