/*
 * Content of one order, held as text under the server's key names and filled field by field by
 * parse. parse wraps the JSON in MyJsonObject, so absent keys and JSON nulls become empty strings
 * instead of null, and it returns null only when the text cannot be read as a JSON object. Numeric
 * values such as coordinates, area, price and counts stay text, and whoever uses them must convert
 * and validate them.
 */
package com.garnoza.model;

import com.garnoza.base.MyJsonObject;

import org.json.JSONObject;

/**
 * - @describe:订单内容，字段名即服务器的key
 */
public class OrderBean {

    private String location;
    private String name;
    private String remark;
    /**
     * Stored as received, with no unit conversion.
     */
    private String estimate_time;
    /**
     * Timestamps arrive as text and may be empty after parse, so check for empty before parsing
     * one as a number.
     */
    private String join_deadline_timestamp;
    private String square_metre;
    private String square_metre_price;
    private String phone;
    /**
     * Latitude and longitude are text here, whereas MapBean stores them as doubles; convert before
     * handing them to map code.
     */
    private String latitude;
    private String longitude;
    private String start_timestamp;
    /**
     * Worker count as text; empty when the key is absent.
     */
    private String worker_count;
    private String worker_type;
    /**
     * Set only by parse; there is no setter, so a bean built with the constructor keeps null here.
     */
    private String images_url;

    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getRemark() { return remark; }

    public void setRemark(String remark) { this.remark = remark; }

    public String getEstimate_time() { return estimate_time; }

    public void setEstimate_time(String estimate_time) { this.estimate_time = estimate_time; }

    public String getJoin_deadline_timestamp() { return join_deadline_timestamp; }

    public void setJoin_deadline_timestamp(String join_deadline_timestamp) { this.join_deadline_timestamp = join_deadline_timestamp; }

    public String getSquare_metre() { return square_metre; }

    public void setSquare_metre(String square_metre) { this.square_metre = square_metre; }

    public String getSquare_metre_price() { return square_metre_price; }

    public void setSquare_metre_price(String square_metre_price) { this.square_metre_price = square_metre_price; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getStart_timestamp() { return start_timestamp; }

    public void setStart_timestamp(String start_timestamp) { this.start_timestamp = start_timestamp; }

    public String getWorker_count() { return worker_count; }

    public void setWorker_count(String worker_count) { this.worker_count = worker_count; }

    public String getWorker_type() { return worker_type; }

    public void setWorker_type(String worker_type) { this.worker_type = worker_type; }

    public String getImages_url() { return images_url; }

    /**
     * 读取订单json，json不合法时返回null
     */
    public static OrderBean parse(String json) {
        try {
            // new JSONObject either succeeds or throws, so MyJsonObject always wraps a real object
            // here, and its isNull check maps JSON null values to empty strings.
            MyJsonObject o = new MyJsonObject(new JSONObject(json));
            OrderBean b = new OrderBean();
            // Every field goes through optString: for example {"name":null,"phone":123} gives name
            // as empty, phone as "123", and a missing location as empty.
            b.location = o.optString("location");
            b.name = o.optString("name");
            b.remark = o.optString("remark");
            b.estimate_time = o.optString("estimate_time");
            b.join_deadline_timestamp = o.optString("join_deadline_timestamp");
            b.square_metre = o.optString("square_metre");
            b.square_metre_price = o.optString("square_metre_price");
            b.phone = o.optString("phone");
            b.latitude = o.optString("latitude");
            b.longitude = o.optString("longitude");
            b.start_timestamp = o.optString("start_timestamp");
            b.worker_count = o.optString("worker_count");
            b.worker_type = o.optString("worker_type");
            b.images_url = o.optString("images_url");
            return b;
        } catch (Exception e) {
            // Callers must check for null before reading the bean.
            return null;
        }
    }
}
