/*
 * Serializable record of nine string fields describing one category entry, each public and also
 * exposed through a getter and setter pair that store and return the value unchanged.
 */
package com.dravotix.cxj.repository.remote.model.response.find;

import java.io.Serializable;

public class FindCategoryInfo implements Serializable {

	/**
	 * Every field starts as an empty string, so a new object returns empty strings rather than
	 * null until a setter stores null.
	 */
	public String iconName = "";
	public String iconURL = "";
	public String action = "";
	/**
	 * isNative, isLogin and isUpdate are held as strings, not booleans, so callers compare text;
	 * no format is checked here.
	 */
	public String isNative = "";
	public String isLogin = "";
	public String platFormType = "";
	public String exceptAppVersion = "";
	public String bizCategory = "";
	public String isUpdate = "";

	public FindCategoryInfo() {
		super();
	}

	public String getAction() {
		return action;
	}

	public String getBizCategory() {
		return bizCategory;
	}

	public String getExceptAppVersion() {
		return exceptAppVersion;
	}

	public String getIconName() {
		return iconName;
	}

	public String getIconURL() {
		return iconURL;
	}

	public String getIsLogin() {
		return isLogin;
	}

	public String getIsNative() {
		return isNative;
	}

	public String getIsUpdate() {
		return isUpdate;
	}

	public String getPlatFormType() {
		return platFormType;
	}

	/**
	 * Setters do no validation; any value, including null, is stored as given.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	public void setBizCategory(String bizCategory) {
		this.bizCategory = bizCategory;
	}

	public void setExceptAppVersion(String exceptAppVersion) {
		this.exceptAppVersion = exceptAppVersion;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsNative(String isNative) {
		this.isNative = isNative;
	}

	public void setIsUpdate(String isUpdate) {
		this.isUpdate = isUpdate;
	}

	public void setPlatFormType(String platFormType) {
		this.platFormType = platFormType;
	}

}
