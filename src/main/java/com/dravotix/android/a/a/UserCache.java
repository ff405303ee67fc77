package com.dravotix.android.a.a;

import com.dravotix.android.mongo.base.UserCenter;

/**
 * The user cache (UserCenter) under the name its older callers use.
 */
public class UserCache {

	public static UserCenter getInstance() {
		return UserCenter.getInstance();
	}
}
