package com.dravotix.android.mongo.module.obdmodule.b;

/** The box module's current car (none is set in this version). */
public class ObdCarModel {
	private static ObdCarModel current;

	public static ObdCarModel getCurrentCar() {
		return current;
	}
}
