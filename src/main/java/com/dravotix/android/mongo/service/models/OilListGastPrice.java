/*
 * Serializable summary that holds a list of PeccancyItemInfo entries beside count, total and
 * display strings. Every field starts non-null: the list starts empty and the strings empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

public class OilListGastPrice implements Serializable {
	/**
	 * Public mutable list; callers add entries to it in place.
	 */
	public ArrayList<PeccancyItemInfo> peccancyPayInfoVOList = new ArrayList<PeccancyItemInfo>();
	public String number = "";
	public String totalAmount = "";
	public String totalPay = "";
	public String totalPoints = "";
	public String isShow="";
	
	public OilListGastPrice() {
		super();
	}

	@Override
	public String toString() {
		// The list prints through ArrayList.toString, which calls each item's toString.
		return "PeccancyInfo [peccancyPayInfoVOList =" + peccancyPayInfoVOList
				+ ", number = " + number + ", totalAmount = " + totalAmount
				+ ", totalPay = " + totalPay + ", totalPoints = " + totalPoints
				+ ", isShow = " + isShow + "]";
	}
}
