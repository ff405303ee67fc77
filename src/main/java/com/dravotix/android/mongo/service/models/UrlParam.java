/*
 * Serializable holder for one text value, empty by default, whose toString is marked @Trace.
 */
package com.dravotix.android.mongo.service.models;

import com.dravotix.android.mongo.aop.Trace;

import java.io.Serializable;

public class UrlParam implements Serializable{
    
    public String text = "";

	@Trace
	@Override
	public String toString() {
		return "UrlParam [text = "+text+"]";
	}
}
