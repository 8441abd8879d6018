/*
 * Holds a server timestamp as an unparsed string, written through its setter.
 */
package com.garnoza.model;

/**
 * - @describe:服务器时间（秒）
 */
public class ServerTimeBean extends BaseNetData {

    private String timestamp;

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
