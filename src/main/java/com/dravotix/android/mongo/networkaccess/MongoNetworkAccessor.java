package com.dravotix.android.mongo.networkaccess;

import com.dravotix.android.spruce.networkaccessor.NetworkAccess;
import com.dravotix.android.spruce.util.ENVConfig;

public class MongoNetworkAccessor extends NetworkAccess{

	
	/**
	 * These are read once at class load. If ENVConfig.xmlParser is still null then, they stay
	 * empty and later config changes don't reach them. The mongo.host setting, when set, points
	 * the server and the web hosts below at that address (the stand-in server).
	 */
	public static String baseUrl = onHost(ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getServerURL() : "");
	public static String PUSH_MESSAGE_ROUTE_URL = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getMessageRouteURL() : "";
	public static String IMAGE_SERVER = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getFileServerURL() : "";

	// The web hosts the old screens open (placeholders, like the other hosts).
	public static String CXBSTORE_URL = onHost("http://store.example");
	public static String Avis_URL = onHost("http://avis.example");
	public static String grapeBaseUrl = onHost("http://grape.example");
	public static String CXBH_URL = onHost("http://health.service.example");
	public static String SpeakVel_URL = onHost("http://speakvel.example");
	public static String CXPay_URL = onHost("http://pay.example");

	/** The old screens' page host: the given one, or the mongo.host setting when it is set. */
	public static String onHost(String url) {
		String host = System.getProperty(HOST_PROPERTY);
		return host == null || host.isEmpty() ? url : host;
	}
}
