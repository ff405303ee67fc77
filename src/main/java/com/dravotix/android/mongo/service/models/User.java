/*
 * Extends BaseUser with account fields: amount, member level, invitation code, a bound mobile,
 * rights and a car record. The no-argument constructor fills these with empty values. The copy
 * constructor takes only the BaseUser fields. combineUser then overlays values from another User
 * onto this one. All fields are public and are read or written directly.
 */
package com.dravotix.android.mongo.service.models;

import com.dravotix.android.spruce.service.models.BaseUser;

import java.io.Serializable;

/**
 * 用户信息
 */
public class User extends BaseUser implements Serializable {

	/** 金额 */
	public String amount;

	/** 车辆信息 */
	public UserVelModelInfo userVelModelInfo;

	/** 真实姓名 */
	public String realName;

	/** 会员等级 */
	public String memberLevel;

	/** 邀请码 */
	public String invitationCode;

	/** 绑定手机号 */
	public String bindMobile;

	public Rights rights;

	/**
	 * Sets each field declared here to empty text or a new object, and also sets pttUrl, nickName,
	 * userId and gender from BaseUser. Other inherited fields keep whatever BaseUser gives them.
	 */
	public User() {
		amount = "";
		pttUrl = "";
		userVelModelInfo = new UserVelModelInfo();
		nickName = "";
		userId = 0;
		gender = "";
		realName = "";
		memberLevel = "";
		invitationCode = "";
		bindMobile = "";
		rights = new Rights();
	}

	/**
	 * Copies thirteen BaseUser fields from user but sets none of the fields declared in this
	 * class. As a result, amount, realName, rights and the rest stay null.
	 */
	public User(BaseUser user) {
		userId = user.userId;
		token = user.token;
		userType = user.userType;
		title = user.title;
		nickName = user.nickName;
		gender = user.gender;
		age = user.age;
		birthday = user.birthday;
		pttUrl = user.pttUrl;
		mobile = user.mobile;
		email = user.email;
		createdTime = user.createdTime;
		updatedTime = user.updatedTime;
	}

	/**
	 * 合并User类
	 * 
	 * @param user
	 */
	public void combineUser(User user) {
		// Assigns references directly, so after the call this object and user share the same
		// userVelModelInfo and rights objects.
		this.amount = user.amount;
		this.pttUrl = user.pttUrl;
		this.userVelModelInfo = user.userVelModelInfo;
		this.nickName = user.nickName;
		this.userId = user.userId;
		this.gender = user.gender;
		this.realName = user.realName;
		this.memberLevel = user.memberLevel;
		this.rights = user.rights;
		this.invitationCode = user.invitationCode;
		// mobile and bindMobile are copied only when they are non-null and non-empty, so an empty
		// value in user leaves this object's current number in place.
		if (user.mobile != null && !user.mobile.equals("")) {
			this.mobile = user.mobile;
		}
		if (user.bindMobile != null && !user.bindMobile.equals("")) {
			this.bindMobile = user.bindMobile;
		}
	}

	/**
	 * Leaves out invitationCode, rights, and every inherited field except pttUrl, nickName, userId
	 * and gender.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("User [");
		buf.append("amount = ").append(amount).append(", ");
		buf.append("pttUrl = ").append(pttUrl).append(", ");
		buf.append("userVelModelInfo = ").append(userVelModelInfo)
				.append(", ");
		buf.append("nickName = ").append(nickName).append(", ");
		buf.append("userId = ").append(userId).append(", ");
		buf.append("gender = ").append(gender).append(", ");
		buf.append("realName = ").append(realName).append(", ");
		buf.append("memberLevel = ").append(memberLevel).append(", ");
		buf.append("bindMobile = ").append(bindMobile).append("]");
		return buf.toString();
	}
}
