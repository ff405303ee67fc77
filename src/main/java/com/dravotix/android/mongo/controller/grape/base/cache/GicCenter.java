package com.dravotix.android.mongo.controller.grape.base.cache;

import android.net.Uri;

/**
 * The maintenance booking's shared state; so far the reading of the links that open the app from an SMS
 * ("cxb://...?status=1" my coupons, "status=2" my orders).
 */
public class GicCenter {

	/** The link's "status" parameter, null when it has none or is no link. */
	public static String getSpecParmValFrmCXBUri(String uri) {
		if (uri == null) {
			return null;
		}
		Uri parsed = Uri.parse(uri);
		return parsed.isHierarchical() ? parsed.getQueryParameter("status") : null;
	}
}
