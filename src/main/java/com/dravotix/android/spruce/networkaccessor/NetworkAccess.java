package com.dravotix.android.spruce.networkaccessor;

import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.util.ENVConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to a service URL and returns the answer. A URL without a scheme is taken as
 * relative to the configured server. The system property mongo.host, when set, points every
 * host at that address (the stand-in server).
 */
public class NetworkAccess {

	public static final String HOST_PROPERTY = "mongo.host";

	/** The account service's root, from the environment configuration. */
	public static String venusUrl = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getVenusURL() : "";

	private static final int TIMEOUT = 20 * 1000;

	public static NetworkResponse httpRequest(String url, String body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(resolve(url)).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
			ServiceMediator.HttpHeader h = ServiceMediator.httpHeader;
			setHeader(conn, "appCode", h.appCode);
			setHeader(conn, "appVersion", h.appVersion);
			setHeader(conn, "deviceId", h.deviceId);
			setHeader(conn, "sourceCode", h.sourceCode);
			setHeader(conn, "plateformType", h.plateformType);
			setHeader(conn, "deviceManufacturer", h.deviceManufacturer);
			setHeader(conn, "userToken", h.userToken);
			setHeader(conn, "clientId", h.clientId);
			OutputStream os = conn.getOutputStream();
			os.write((body == null ? "" : body).getBytes("UTF-8"));
			os.close();
			int status = conn.getResponseCode();
			InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
			return new NetworkResponse(status, in == null ? null : read(in));
		} catch (Exception e) {
			return new NetworkResponse(0, null);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** A relative path goes to the configured server; mongo.host replaces the scheme and host. */
	public static String resolve(String url) {
		String u = url.trim();
		if (!u.contains("://")) {
			String base = ENVConfig.xmlParser != null ? ENVConfig.xmlParser.getServerURL() : "";
			u = base + (u.startsWith("/") ? "" : "/") + u;
		}
		String host = System.getProperty(HOST_PROPERTY);
		if (host != null && !host.isEmpty()) {
			int slash = u.contains("://") ? u.indexOf('/', u.indexOf("://") + 3) : 0;
			u = host + (slash < 0 ? "" : u.substring(slash));
		}
		return u;
	}

	private static void setHeader(HttpURLConnection conn, String name, String value) {
		if (value != null) {
			conn.setRequestProperty(name, value);
		}
	}

	private static String read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int n;
		while ((n = in.read(buf)) != -1) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
