/*
 * An empty subclass of JPush's JCommonService that adds no behaviour.
 */
package com.dravotix.android.mongo.module.push;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService{
	
}
