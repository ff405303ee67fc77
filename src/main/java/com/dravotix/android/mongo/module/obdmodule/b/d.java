package com.dravotix.android.mongo.module.obdmodule.b;

/** The box module's current car (none is set in this version). */
public class d {
	private static d current;

	public static d getCurrentCar() {
		return current;
	}
}
