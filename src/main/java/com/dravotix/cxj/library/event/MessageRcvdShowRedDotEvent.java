package com.dravotix.cxj.library.event;

/**
 * 消息接收时的事件信息
 */
public class MessageRcvdShowRedDotEvent {
}
