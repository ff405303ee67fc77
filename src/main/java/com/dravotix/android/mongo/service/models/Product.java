/*
 * Serializable holder of three string values, each left null until set, since no defaults are
 * assigned.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class Product implements Serializable {

	private static final long serialVersionUID = 4561520687892653905L;

	/**
	 * 保养时间
	 */
	public String maintenanceTime;

	/**
	 * 工时折扣
	 */
	public String laborHourDiscount;

	public String dayInWeek;
}
