/*
 * Construction-site location with contact details, passed between screens as JSON text. toJson
 * writes the five fields under their own names and toObject reads them back, so the key strings in
 * the two methods must stay identical.
 */
package com.garnoza.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * - @describe:施工地点，MapActivity经param_info返回
 */
public class MapBean {

    private String location;
    private String contactName;
    private String phone;
    private double latitude;
    private double longitude;

    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public String getContactName() { return contactName; }

    public void setContactName(String contactName) { this.contactName = contactName; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public double getLatitude() { return latitude; }

    public void setLatitude(double latitude) { this.latitude = latitude; }

    public double getLongitude() { return longitude; }

    public void setLongitude(double longitude) { this.longitude = longitude; }

    public String toJson() {
        try {
            // put with a null String removes the key rather than storing null, so toObject later
            // reads such a field as an empty string. A NaN or infinite coordinate makes put throw,
            // and the method then returns null.
            return new JSONObject().put("location", location).put("contactName", contactName)
                    .put("phone", phone).put("latitude", latitude).put("longitude", longitude).toString();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * json不合法时返回null
     */
    public static MapBean toObject(String json) {
        // Any exception while parsing, including text that is not a JSON object, is caught and
        // yields null.
        try {
            JSONObject o = new JSONObject(json);
            MapBean m = new MapBean();
            // optString gives empty for an absent key, so text strings are never null after a
            // successful parse.
            m.location = o.optString("location");
            m.contactName = o.optString("contactName");
            m.phone = o.optString("phone");
            // optDouble gives NaN for a missing or non-numeric coordinate, not 0, and such a bean
            // then fails in toJson and returns null there.
            m.latitude = o.optDouble("latitude");
            m.longitude = o.optDouble("longitude");
            return m;
        } catch (Exception e) {
            return null;
        }
    }
}
