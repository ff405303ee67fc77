package com.dravotix.android.spruce.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravotix.android.mcore.core.xmlparser.SaxParseService;

import org.xml.sax.Attributes;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParserFactory;

/**
 * The app's environment: its preferences (sp) and the hosts read from the environment XML
 * (xmlParser), whose elements are serverURL, venusURL, messageRouteURL, fileServerURL, PMFURL,
 * trackingId and environment.
 */
public class ENVConfig {

	public static final String PREFERENCES = "mongo_env";

	public static SharedPreferences sp;
	public static SaxParseService xmlParser;
	private static Context context;

	public static void configurationEnvironment(Context ctx) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		sp = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/** Reads the environment XML from a raw resource; configurationEnvironment must come first. */
	public static void setEnvironmentConfig(int rawId) {
		EnvParser parser = new EnvParser();
		try (InputStream in = context.getResources().openRawResource(rawId)) {
			SAXParserFactory.newInstance().newSAXParser().parse(in, parser);
		} catch (Exception e) {
			throw new IllegalStateException("environment config", e);
		}
		xmlParser = parser;
	}

	static class EnvParser extends SaxParseService {
		private final Map<String, String> values = new HashMap<>();
		private final StringBuilder text = new StringBuilder();

		@Override
		public void startElement(String uri, String localName, String qName, Attributes attributes) {
			text.setLength(0);
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			text.append(ch, start, length);
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			String v = text.toString().trim();
			if (!v.isEmpty()) {
				values.put(qName, v);
			}
			text.setLength(0);
		}

		private String get(String name) {
			String v = values.get(name);
			return v == null ? "" : v;
		}

		@Override
		public String getPMFURL() {
			return get("PMFURL");
		}

		@Override
		public String getMessageRouteURL() {
			return get("messageRouteURL");
		}

		@Override
		public String getFileServerURL() {
			return get("fileServerURL");
		}

		@Override
		public String getTrackingId() {
			return get("trackingId");
		}

		@Override
		public String getServerURL() {
			return get("serverURL");
		}

		@Override
		public String getVenusURL() {
			return get("venusURL");
		}

		@Override
		public String getEnvironment() {
			return get("environment");
		}
	}
}
