/*
 * A DELETE request built on HttpEntityEnclosingRequestBase so it can carry a body;
 * HttpConnectionUtils uses it for DELETE_ALL form data.
 */
package com.dravotix.torque.net;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class MyHttpDelete extends HttpEntityEnclosingRequestBase {
	public final static String METHOD_NAME = "DELETE";

	public String getMethod() {
		return METHOD_NAME;
	}

	public MyHttpDelete(final String uri) {
		super();
		setURI(URI.create(uri));
	}

	public MyHttpDelete(final URI uri) {
		super();
		setURI(uri);
	}

	public MyHttpDelete() {
		super();
	}
}
