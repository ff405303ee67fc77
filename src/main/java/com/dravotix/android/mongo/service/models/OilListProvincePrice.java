/*
 * Serializable set of seven price strings, one per grade field, each defaulting to empty. OilList
 * holds two independent instances.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class OilListProvincePrice implements Serializable {

	public String b89 = "";
	public String b90 = "";
	public String b92 = "";
	public String b93 = "";
	public String b95 = "";
	public String b97 = "";
	public String b0 = "";

	public OilListProvincePrice() {
		super();
	}

	@Override
	public String toString() {
		// Prints all seven grades in field order.
		return "PeccancyInfo [b89 =" + b89 + ", b90 = " + b90
				+ ", b92 = " + b92 + ", b93 = " + b93 + ", b95 = "
				+ b95 + ", b97 = " + b97 + ", b0 = " + b0 + "]";
	}
}
