/*
 * Holds a list of Province entries together with a size value kept as a String.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

public class PlateNumberPrefix implements Serializable {
	private static final long serialVersionUID = 5467037617801196121L;
	public String plateNumberPrefixListSize;
	public List<Province> plateNumberPrefixList;
}
