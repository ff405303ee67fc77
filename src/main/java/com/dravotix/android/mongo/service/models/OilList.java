/*
 * Serializable row of a paged station list that carries paging counters, descriptive strings, two
 * coordinate pairs and two price blocks. Every field is initialized: counters to 0, strings to
 * empty, and each price block to its own new OilListProvincePrice, so a reader of a fresh instance
 * needs no null checks.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class OilList implements Serializable {

	/**
	 * The three paging counters stay 0 until they are filled in.
	 */
	public int pageCount = 0;
	public int recordCount = 0;
	public int recordNo = 0;
	public String code = "";
	public String name = "";
	public String postcode = "";
	public String areaname = "";
	public String address = "";
	public String brandname = "";
	public String type = "";
	public String discount = "";
	public String exhaust = "";
	/**
	 * Coordinates are stored as strings in two pairs, one per named map system; nothing here
	 * converts or checks them.
	 */
	public String googleLon = "";
	public String googleLat = "";
	public String baiduLon = "";
	public String baiduLat = "";
	/**
	 * 服务站名称
	 */
	public String fwlsmc = "";
	/**
	 * 距离
	 */
	public String distance = "";
	/**
	 * 省份基准价
	 */
	public OilListProvincePrice baseprice = new OilListProvincePrice();
	/**
	 * 加油站价格
	 */
	public OilListProvincePrice gasstationprice = new OilListProvincePrice();

	public OilList() {
		super();
	}

	@Override
	public String toString() {
		// The output starts with the text PeccancyInfo, and both price blocks are printed by
		// OilListProvincePrice.toString.
		return "PeccancyInfo [pageCount =" + pageCount + ", recordCount = "
				+ recordCount + ", recordNo = " + recordNo + ", code = " + code
				+ ", name = " + name + ", postcode = " + postcode
				+ ", areaname = " + areaname + ", address = " + address
				+ ", brandname = " + brandname + ", type = " + type
				+ ", discount = " + discount + ", exhaust = " + exhaust
				+ ", googleLon = " + googleLon + ", googleLat = " + googleLat
				+ ", baiduLon = " + baiduLon + ", baiduLat = " + baiduLat
				+ ", fwlsmc = " + fwlsmc + ", distance = " + distance
				+ ", baseprice = " + baseprice + ", gasstationprice = "
				+ gasstationprice + "]";
	}

}
