/*
 * One message with every value held as text; MessageAdapter shows title, content and timestamp and
 * picks the text color from read.
 */
package com.garnoza.model;

/**
 * - @describe:消息
 */
public class MsgBean {

    private String id;
    private String order_id;
    private String title;
    private String content;
    /**
     * Read flag as text; MessageAdapter treats only "1" as read.
     */
    private String read;
    /**
     * Text timestamp, formatted by MessageAdapter only when Tools.checkIsInteger accepts it.
     */
    private String timestamp;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getOrder_id() { return order_id; }

    public void setOrder_id(String order_id) { this.order_id = order_id; }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getContent() { return content; }

    public void setContent(String content) { this.content = content; }

    public String getRead() { return read; }

    public void setRead(String read) { this.read = read; }

    public String getTimestamp() { return timestamp; }

    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }
}
