/*
 * Flattens one car's brand, series and model ids and names into a single object, together with its
 * asset id and identifiers such as vin, licensePlate and engineNumber. Int ids start at 0 and text
 * fields start empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 车辆车型及车辆信息
 */
public class VelModels implements Serializable {
	public int velBrandId = 0;
	public String velSeriesName = "";
	public int velModelId = 0;
	public String velModelName = "";
	public String velModelCoverImg = "";
	public String velCoverImg = "";
	public String velBrandName = "";
	public String velBrandLogoUrl = "";
	public int velSeriesId = 0;

	/**
	 * This field and every field after it are left out of toString, so the printed form does not
	 * show them.
	 */
	public int velAssetId = 0;
	/** The car's VIN and plate, as the car pages and the OBD check read them. */
	public String vin = "";
	public String licensePlate = "";
	public String engineNumber = "";
	public String velBrandEngName = "";

	/**
	 * Prints the fields from velBrandId through velSeriesId, in declaration order, as name = value
	 * pairs.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("VelModels [");
		buf.append("velBrandId = ").append(velBrandId).append(", ");
		buf.append("velSeriesName = ").append(velSeriesName).append(", ");
		buf.append("velModelId = ").append(velModelId).append(", ");
		buf.append("velModelName = ").append(velModelName).append(", ");
		buf.append("velModelCoverImg = ").append(velModelCoverImg)
				.append(", ");
		buf.append("velCoverImg = ").append(velCoverImg).append(", ");
		buf.append("velBrandName = ").append(velBrandName).append(", ");
		buf.append("velBrandLogoUrl = ").append(velBrandLogoUrl).append(", ");
		buf.append("velSeriesId = ").append(velSeriesId).append("]");
		return buf.toString();
	}
}
