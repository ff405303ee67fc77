/*
 * Holds one banner's fields as strings, each starting empty rather than null.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class Banner implements Serializable {

	// 标题
	public String title = "";
	// banner位置
	public String location = "";
	// 图片url
	public String bannerURL = "";
	// h5页面url
	public String picURL = "";
	// 跳转功能code
	public String businessType = "";
	// 槽位最后修改时间
	public String updateTime = "";
	// banner创建时间
	public String createTime = "";

	/**
	 * Joins title, bannerURL and picURL with no separator between them.
	 */
	public String toString() {
		return title + bannerURL + picURL;
	}

}
