/*
 * Serializable holder for one violation query: the chosen city plus the car's brand, plate, engine
 * and frame numbers, with a toString that prints all five.
 */
package com.dravotix.android.mongo.controller.peccancy;

import com.dravotix.android.mongo.service.models.PeccancyCity;

import java.io.Serializable;

public class SelectModel implements Serializable {
	public PeccancyCity peccancyCity;
	public String carBrand;
	public String carNo;
	public String engineNo;
	public String frameNo;

	@Override
	public String toString() {
		return "SelectModel [peccancyCity=" + peccancyCity + ", carBrand="
				+ carBrand + ", carNo=" + carNo + ", engineNo=" + engineNo
				+ ", frameNo=" + frameNo + "]";
	}

}
