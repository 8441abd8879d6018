/*
 * Holds the signed-in employer's profile and session values, with every value kept as a string.
 * UserInfoUtil copies each field into and out of JSON one at a time, so a new field here is
 * neither saved nor restored until both of its methods also handle it.
 */
package com.garnoza.model;

/**
 * - @describe:雇主信息，description对应服务器的remark
 */
public class UserInfo extends BaseNetData {

    /**
     * Sent as the uid field of every request that RequestManager builds while AutoLogin reports a
     * login.
     */
    private String id;
    private String description;
    private String email;
    private String head_url;
    private String location;
    private String name;
    private String token;
    private String phone;
    /**
     * The score and the three counts are strings, so callers must parse them before doing any
     * arithmetic; after a restore from empty storage they are "".
     */
    private String score;
    private String succ_order_cnt;
    private String succ_order_worker_cnt;
    private String score_cnt;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getEmail() { return email; }

    public void setEmail(String email) { this.email = email; }

    public String getHead_url() { return head_url; }

    public void setHead_url(String head_url) { this.head_url = head_url; }

    public String getLocation() { return location; }

    public void setLocation(String location) { this.location = location; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getToken() { return token; }

    public void setToken(String token) { this.token = token; }

    public String getPhone() { return phone; }

    public void setPhone(String phone) { this.phone = phone; }

    public String getScore() { return score; }

    public void setScore(String score) { this.score = score; }

    public String getSucc_order_cnt() { return succ_order_cnt; }

    public void setSucc_order_cnt(String succ_order_cnt) { this.succ_order_cnt = succ_order_cnt; }

    public String getSucc_order_worker_cnt() { return succ_order_worker_cnt; }

    public void setSucc_order_worker_cnt(String succ_order_worker_cnt) { this.succ_order_worker_cnt = succ_order_worker_cnt; }

    public String getScore_cnt() { return score_cnt; }

    public void setScore_cnt(String score_cnt) { this.score_cnt = score_cnt; }
}
