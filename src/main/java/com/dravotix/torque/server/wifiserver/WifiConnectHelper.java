/*
 * Holds only a log tag built from the class's simple name and an empty public constructor.
 */
package com.dravotix.torque.server.wifiserver;

public class WifiConnectHelper {

    public static final String TAG = WifiConnectHelper.class
	    .getSimpleName();

    public WifiConnectHelper() {

	
    }
}
