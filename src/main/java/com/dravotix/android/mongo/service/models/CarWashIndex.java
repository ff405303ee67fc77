/*
 * Holds one car wash index reading as text, with score and temperature included; every field
 * starts as an empty string.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * @Description:洗车指数
 */
public class CarWashIndex implements Serializable {

	public String score = ""; // 分数
	public String weather = ""; // 天气
	public String index = ""; // 洗车指数
	public String temperature = ""; // 温度
	public String cityName = ""; // 城市名称
	public String weatherLevel = ""; // 天气描述

	/**
	 * Lists all six fields in declaration order as name = value pairs, separated by commas.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("CarWashIndex [");
		buf.append("score = ").append(score).append(", ");
		buf.append("weather = ").append(weather).append(", ");
		buf.append("index = ").append(index).append(", ");
		buf.append("temperature = ").append(temperature).append(", ");
		buf.append("cityName = ").append(cityName).append(", ");
		buf.append("weatherLevel=").append(weatherLevel).append("]");
		return buf.toString();
	}
}
