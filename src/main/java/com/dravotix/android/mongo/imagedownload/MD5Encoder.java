package com.dravotix.android.mongo.imagedownload;

import java.security.MessageDigest;

/** The MD5 of a text as upper-case hex (image file names, request signatures). */
public class MD5Encoder {

	public static String encoding(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
