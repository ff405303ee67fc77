package com.dravotix.android.spruce.service.models;

import java.io.Serializable;

/**
 * The signed-in account as the account service returns it.
 */
public class BaseUser implements Serializable {
	public int userId;
	public String token;
	public String secret;
	public String userType;
	public String title;
	public String nickName;
	public String gender;
	public String age;
	public String birthday;
	public String pttUrl;
	public String mobile;
	public String email;
	public String createdTime;
	public String updatedTime;
}
