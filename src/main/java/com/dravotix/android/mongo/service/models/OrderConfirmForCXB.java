/*
 * Serializable order-confirmation record that groups a list of ProjectForCXB items, a CouponDetail
 * and many descriptive strings.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

public class OrderConfirmForCXB implements Serializable {

	/**
	 * 新保养确认订单的实体对象
	 * */
	private static final long serialVersionUID = -1754037140220007006L;
	/**
	 * No field in this class has an initializer, so every reference starts null and readers must
	 * check before use.
	 */
	public List<ProjectForCXB> orderProjList;
	public String totalRecordsNum;
	public String laborhourDs;
	public String orderCode;
	public String shortName;
	public String dealerName;
	public String areaName;
	public String maintanceTime;
	public String hidePrice;
	public String dealerAddress;
	public String dealerTel;
	public CouponDetail userCoupon;
	public String code;
	public String name;
	public String orderUName;
	public String orderUTel;
	public String showFlag;
	public String kmTraveled;
}
