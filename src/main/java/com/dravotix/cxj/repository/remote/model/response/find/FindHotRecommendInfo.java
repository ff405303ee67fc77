package com.dravotix.cxj.repository.remote.model.response.find;

import java.io.Serializable;

/**
 * 发现页热门推荐条目
 */
public class FindHotRecommendInfo implements Serializable {
	public String image = "";
	public String flagURL = "";
	public String title = "";
	public String publishDate = "";
	public String action = "";
	public String isNative = "";
	public String isLogin = "";

	public String getImage() {
		return image;
	}

	public String getFlagURL() {
		return flagURL;
	}

	public String getTitle() {
		return title;
	}

	public String getPublishDate() {
		return publishDate;
	}

	public String getAction() {
		return action;
	}

	public String getIsNative() {
		return isNative;
	}

	public String getIsLogin() {
		return isLogin;
	}
}
