/*
 * Static constants holding the app ID and app secret for Weixin sharing.
 */
package com.dravotix.android.mongo.service;

public class MongoConst {
    public static final String WEIXIN_SHARE_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String WEIXIN_SHARE_APP_SECRET = "YOUR_WEIXIN_APP_SECRET";
}
