/*
 * Holds one series with its velModelsList of VelModels entries, an ArrayList that starts empty,
 * and an int velSeriesId that starts at 0.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

public class VelSeries implements Serializable {

	public String velCoverImg = "";
	public String velSeriesName = "";
	public ArrayList<VelModels> velModelsList = new ArrayList<VelModels>();
	public int velSeriesId = 0;

	/**
	 * Prints every field; the model list expands each VelModels through its own toString.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("VelSeries [velCoverImg = ").append(velCoverImg)
				.append(", velSeriesName = ").append(velSeriesName)
				.append(", velModelsList = ").append(velModelsList)
				.append(", velSeriesId = ").append(velSeriesId).append("]");
		return builder.toString();
	}

}
