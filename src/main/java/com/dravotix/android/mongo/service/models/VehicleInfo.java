package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class VehicleInfo implements Serializable {
	/** 城市编号 */
	public String cityCode = "";

	/** 车牌号 */
	public String carNo = "";

	/** 发动机号 */
	public String engineNo = "";

	/** 车架号 */
	public String frameNo = "";

	/** 城市名称 */
	public String cityName = "";

}
