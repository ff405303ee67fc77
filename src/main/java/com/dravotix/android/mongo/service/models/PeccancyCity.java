/*
 * Holds one city entry: its province fields plus the isEngine, engineNo, isFrame, frameNo and
 * isHot values, all as text starting empty. The operator constants are ints, but operatorType is
 * stored as a String, so comparing the two needs a conversion.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * @Description:城市新增，城市版本修改通知
 */
public class PeccancyCity implements Serializable {

	/**
	 * There are three distinct operator codes, 1 to 3, for new, modify and remove.
	 */
	public static final int OPERATOR_NEW = 1;
	public static final int OPERATOR_MODIFY = 2;
	public static final int OPERATOR_REMOVE = 3;

	public String provinceCode = "";// PROVINCE CODE
	public String provinceName = "";// PROVINCE NAME
	public String provinceAbbr = "";// PROVINCE ABBR
	public String cityCode = "";// CITY CODE
	public String cityName = "";// CITY NAME
	public String isEngine = "";
	public String engineNo = "";
	public String isFrame = "";
	public String frameNo = "";
	public String isHot = "";
	public String operatorType = "";

	/**
	 * Prints all eleven fields in declaration order.
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PeccancyCity [provinceCode = ").append(provinceCode)
				.append(", provinceName = ").append(provinceName)
				.append(", provinceAbbr = ").append(provinceAbbr)
				.append(", cityCode = ").append(cityCode)
				.append(", cityName = ").append(cityName)
				.append(", isEngine = ").append(isEngine)
				.append(", engineNo = ").append(engineNo)
				.append(", isFrame = ").append(isFrame)
				.append(", frameNo = ").append(frameNo)
				.append(", isHot = ").append(isHot)
				.append(", operatorType = ").append(operatorType).append("]");
		return builder.toString();
	}
}
