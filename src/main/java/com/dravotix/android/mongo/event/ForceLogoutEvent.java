package com.dravotix.android.mongo.event;

/**
 * force logout from multi logins
 */

public class ForceLogoutEvent {
}
