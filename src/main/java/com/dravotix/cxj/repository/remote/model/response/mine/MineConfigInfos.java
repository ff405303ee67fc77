/*
 * Groups three lists of MineBaseConfigInfo entries, named capital, order and coupon, each starting
 * empty; toString writes the whole object out as JSON with Gson.
 */
package com.dravotix.cxj.repository.remote.model.response.mine;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

public class MineConfigInfos implements Serializable {

	public ArrayList<MineBaseConfigInfo> perCenterCapital = new ArrayList<MineBaseConfigInfo>();
	public ArrayList<MineBaseConfigInfo> perCenterOrder = new ArrayList<MineBaseConfigInfo>();
	public ArrayList<MineBaseConfigInfo> perCenterCoupon = new ArrayList<MineBaseConfigInfo>();


	@Override
	public String toString() {
		return new Gson().toJson(this);
	}
}
