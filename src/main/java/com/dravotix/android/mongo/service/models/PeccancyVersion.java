/*
 * Pairs a list of PeccancyCity entries with a version string. The list starts empty rather than
 * null.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * @Description:城市新增，城市版本修改通知
 */
public class PeccancyVersion implements Serializable {
	public ArrayList<PeccancyCity> peccancyCityList = new ArrayList<PeccancyCity>();
	public String version = "";

	/**
	 * The list prints through each PeccancyCity's own toString, so a long list yields a long
	 * string.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("PeccancyVersion [");
		buf.append("peccancyCityList = ").append(peccancyCityList).append(", ");
		buf.append("version = ").append(version).append("]");
		return buf.toString();
	}
}
