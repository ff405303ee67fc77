/*
 * Serializable snapshot of a vehicle's status, with two int ids and several readings and
 * timestamps, all kept as Strings. Every field has an initializer, ints at 0 and Strings empty, so
 * a new instance has no null field and toString can run at once.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class OBDWorkStatus implements Serializable {

	/**
	 * Declared explicitly so the stream version does not depend on the default that is computed
	 * from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	public int userId=0;
	public int velModelId=0;
	/**车辆vin码*/
	public String vinCode="";
	/**obd公里数*/
	public String obdKmValue="";
	/**里程油耗*/
	public String totalVkt="";
	/**平均油耗*/
	public String averageOilWear="";
	/**剩余油量*/
	public String remainOil="";
	/**最后更新时间*/
	public String lastUpdateTime="";
	/**
	 * Kept as a String like lastUpdateTime; no time format is checked here.
	 */
	public String lastSynchroTime="";
	
	@Override
	public String toString() {
		// Joins all nine fields in declaration order, for logging.
		return "OBDWorkStatus [userId=" + userId + ", velModelId=" + velModelId
				+ ", vinCode=" + vinCode + ", obdKmValue=" + obdKmValue
				+ ", totalVkt=" + totalVkt + ", averageOilWear="
				+ averageOilWear + ", remainOil=" + remainOil
				+ ", lastUpdateTime=" + lastUpdateTime + ", lastSynchroTime="
				+ lastSynchroTime + "]";
	}
	
	
	
}
