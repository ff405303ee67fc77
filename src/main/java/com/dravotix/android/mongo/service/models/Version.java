/*
 * Holds one version entry with every value, verNo and packageSize included, as text starting
 * empty. Nothing here parses or compares versions.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * @Description:版本信息
 */
public class Version implements Serializable {

	public String appName = "";
	public String content = "";
	public String verNo = "";
	public String desc = "";
	public String url = "";
	public String packageSize = "";

	/**
	 * Prints all six fields in declaration order as name = value pairs.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("Version [appName = ").append(appName)
				.append(", content = ").append(content).append(", verNo = ")
				.append(verNo).append(", desc = ").append(desc)
				.append(", url = ").append(url).append(", packageSize = ")
				.append(packageSize).append("]");
		return builder.toString();
	}
}
