package com.garnoza.model;

/**
 * - @describe:消息列表
 */
public class MsgListBean extends Page<MsgBean> {
}
