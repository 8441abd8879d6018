/*
 * Payment reply that keeps the charge text as received, on top of the common reply fields.
 */
package com.garnoza.model;

/**
 * - @describe:支付凭据，rawChargeStr为服务器返回的charge json
 */
public class Charge extends BaseNetData {

    private String rawChargeStr;

    public String getRawChargeStr() { return rawChargeStr; }

    public void setRawChargeStr(String rawChargeStr) { this.rawChargeStr = rawChargeStr; }
}
