/*
 * Holds one vehicle brand with its velSeriesList of VelSeries entries, which starts as an empty
 * ArrayList; velBrandId starts at 0.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VelBrand implements Serializable {

	public int velBrandId = 0;
	public String velBrandName = "";
	public String velBrandLogoUrl = "";
	public String velBrandEngName = "";
	public List<VelSeries> velSeriesList = new ArrayList<VelSeries>();

	/**
	 * Prints the id, name and logo URL only, skipping velBrandEngName and the series list.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("VelBrand [");
		buf.append("velBrandId = ").append(velBrandId).append(", ");
		buf.append("velBrandName = ").append(velBrandName).append(", ");
		buf.append("velBrandLogoUrl = ").append(velBrandLogoUrl).append("]");
		return buf.toString();
	}
}
