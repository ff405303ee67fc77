/*
 * Serializable plain holder for one message's title, content, time, image address and read flag.
 */
package com.dravotix.android.mongo.controller.messages;

import java.io.Serializable;

public class Message implements Serializable {
	public String title;
	public String content;//显示信息描述
	public String time;
	public String image;//图片地址
	public String isRead;//是否阅读
}
