package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class UserVelModelInfo implements Serializable {
	/**
	 * Both nested objects start non-null, so fields can be read through them without a null check
	 * unless reassigned. toString omits vehicleInfo.
	 */
	public VelModels velModels = new VelModels();
	public VehicleInfo vehicleInfo = new VehicleInfo();
	public String velBuyDate = "";
	public String velCertificationState = "";
	/** "1" for the user's default car. */
	public String isDefault = "";
	public String color = "";
	public String totalMileage = "";
	/** The city whose traffic authority the violation query asks for this car. */
	public String cityCode = "";
	public String cityName = "";

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("UserVelModelInfo [");
		buf.append("velModels = ").append(velModels).append(", ");
		buf.append("velBuyDate = ").append(velBuyDate);
		buf.append("velCertificationState=").append(velCertificationState);
		buf.append("]");
		return buf.toString();
	}
}
