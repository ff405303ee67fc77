/*
 * Holds one message record as public fields: string codes for type, read status and jump flags,
 * text and image URLs, and an int user id. It is Serializable with a fixed serialVersionUID, so
 * its serialized form stays readable while that value is unchanged.
 */
package com.dravotix.cxj.repository.remote.model.response.message;

import java.io.Serializable;

public class MessageInfo implements Serializable {
    /**
     * Changing this value makes instances serialized under the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1405782167885280977L;
    /**
     * 消息类型（CAR-爱车信息，FINANCE-公司财讯，DEAL-交易提醒，SECURITY-安全提醒）
     */
    public String messageType;
    /**
     * 消息来源
     */
    public String source;
    /**
     * 消息id
     */
    public String code;
    public String isLogin;
    /**
     * 0未读  1已读 2已删除
     */
    public String status;
    /**
     * Y-需要跳转，N-不需要跳转
     */
    public String isNative;
    public String isNativeNew;
    public String messageParam;
    public String actionNew;
    public String action;
    /**
     * 标题(String)
     */
    public String title;
    /**
     * 内容(String)
     */
    public String content;
    /**
     * 广告URL(String)
     */
    public String contentUrl;
    /**
     * 图片路径(String)
     */
    public String iconUrl;
    public String order;
    public String createDate;
    /**
     * 用户id
     */
    public int userId;
}
