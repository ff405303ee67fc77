package com.dravotix.android.mongo.module.vehicle;

import java.io.Serializable;

/** A car of the user as the GPRS box's screens bind it: its asset id (also as text, carId) and brand. */
public class CarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** brandId of a car whose brand is not known. */
	public static final int TYPE_UNKNOWN = 0;

	public String carId;
	public int assetId;
	public int brandId = TYPE_UNKNOWN;

	/** The same car as the app's car module returns it (null stays null). */
	public static CarInfo of(com.dravotix.cxj.repository.remote.model.response.vehicle.Car car) {
		if (car == null) {
			return null;
		}
		CarInfo info = new CarInfo();
		info.assetId = car.assetId;
		info.carId = String.valueOf(car.assetId);
		info.brandId = car.velBrandId;
		return info;
	}
}
