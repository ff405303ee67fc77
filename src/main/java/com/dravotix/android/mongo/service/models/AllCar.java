package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One brand of the whole car catalogue (getAllCarInfo): the brand and its series, each with its models.
 */
public class AllCar implements Serializable {

	public int velBrandId = 0;
	public String velBrandName = "";
	public String velBrandLogoUrl = "";
	public ArrayList<VelSeries> velSeriesList = new ArrayList<VelSeries>();

	@Override
	public String toString() {
		return "AllCar [velBrandId = " + velBrandId + ", velBrandName = " + velBrandName + ", velBrandLogoUrl = "
				+ velBrandLogoUrl + ", velSeriesList = " + velSeriesList + "]";
	}
}
