package com.dravotix.android.mongo.networkaccess;

import com.dravotix.android.spruce.networkaccessor.NetworkAccess;
import com.dravotix.android.spruce.util.ENVConfig;

public class MongoNetworkAccessor extends NetworkAccess{

	
	/**
	 * These are read once at class load. If ENVConfig.xmlParser is still null then, they stay
	 * empty and later config changes don't reach them.
	 */
	public static String baseUrl = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getServerURL() : "";
	public static String PUSH_MESSAGE_ROUTE_URL = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getMessageRouteURL() : "";
	public static String IMAGE_SERVER = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getFileServerURL() : "";

	// The web hosts the old screens open (placeholders, like the other hosts).
	public static String CXBSTORE_URL = "http://store.example";
	public static String Avis_URL = "http://avis.example";
	public static String grapeBaseUrl = "http://grape.example";
	public static String CXBH_URL = "http://health.service.example";
	public static String SpeakVel_URL = "http://speakvel.example";
	public static String CXPay_URL = "http://pay.example";
	
}
