/*
 * Sets up the SDK's static configuration in one call (current user, app id, token and server base
 * URL) and reports whether all of it was applied.
 */
package com.dravotix.torque.torque;

import android.text.TextUtils;

import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.database.OBDUser;
import com.dravotix.torque.net.NetworkConfig;

/**
 * @description 外部接口类
 */

public class Torque {

    public static final String TAG = Torque.class.getSimpleName();

    public static boolean initTorque(String server_url, OBDUser user,
	    String appid, String token) {

	boolean result = false;
		// Each step runs only if the one before passed, so a null user or an empty appid or token
		// returns false; any step already applied is not undone, and server_url itself is never
		// checked.
		if (user != null) {
		    OBDUser.setCurrentUser(user);
		    if (!TextUtils.isEmpty(appid)) {
			SDKConfig.mAppId = appid;
			if (!TextUtils.isEmpty(token)) {
			    SDKConfig.mToken = token;
			    NetworkConfig.setBaseUrl(server_url);
			    result = true;
			}
		    }
		}

	return result;
    }
}
