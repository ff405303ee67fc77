package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** A notice the OBD service sent the user about the box or the car (status "0" unread, "1" read). */
public class NoticeModel implements Serializable {
	public String noticeId = "";
	public String title = "";
	public String content = "";
	public String createTime = "";
	public String status = "";
}
