/*
 * Holds app, channel, user and device attributes for one client and flattens them into a map keyed
 * by short codes such as "s1". Callers set the identity fields directly. addSepicalContent fills
 * the device fields from Utils. toMap then reads every field.
 */
package com.dravotix.android.messagecollector.mc.model;

import android.content.Context;

import com.dravotix.android.messagecollector.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MCInfo implements Serializable{


	/**
	 * s1 联网业务产品id
	 */
	public String appCode;  			
	
	/**
	 * s2 	渠道id
	 */
	public String channelId; 			
	

	/**
	 *  保存的用户的userid
	 *  s18 用户id
	 */
	public String userId;				
	
	/**
	 *  保存手机号
	 *  s19 手机号
	 */
	public String mobile;				
	
	
	
	
	/**
	 * 保存uuid
	 *  s21 uuid
	 */
	public String uuid;					
	/**
	 * s9 应用版本
	 */
	public String version;	
	
	/**
	 * 设备名称
	 * s10 设备名称
	 */
	public String device;				
	/**
	 * s11 分辨率
	 */
	public String resolution;			
	/**
	 * 	系统版本
	 *  s12 操作系统 
	 */
	public String os;					
	/**
	 *  s13 运营商信息
	 */
	public String network;	
	/**
	 * 会话id 
	 * s20	会话id
	 */
	public String session;				
	/**
	 * s23 客户端id
	 */
	public String cliendId = "" ;


	/**
	 * 	添加一些特殊内容
	 */
	public void addSepicalContent(Context context){

		// Fills version, device, resolution, os and network from the current app and device; call
		// it before toMap, or those map entries are null.
		version = Utils.appVersion(context);

		device = Utils.deviceType();

		resolution = Utils.deviceResolution(context) ;

		os = Utils.deviceOS();

		network = Utils.getSimManufacturer(context);

	}


	public Map<String, String> toMap() {
		// HashMap accepts null values, so any field left unset appears under its key as null; only
		// cliendId has a non-null default. These keys share none with MCMessage.toMap, so merging
		// the two maps loses no entry.
		Map<String, String> map = new HashMap<String, String>() ;

		map.put("s23", cliendId);
		map.put("s21", uuid);
		map.put("s20", session);
		map.put("s19", mobile);
		map.put("s18", userId);
		map.put("s13", network);
		// Prefixes the release string, so "10" becomes "Android10"; if addSepicalContent never
		// ran, os is null and the value reads "Androidnull".
		map.put("s12", "Android" + os);
		map.put("s11", resolution);
		map.put("s1", appCode);
		map.put("s2", channelId);
		// s3 and s4 always carry these fixed literal strings, not values read from the device.
		map.put("s3", "imei");
		map.put("s4", "imsi");
		map.put("s9", version);
		map.put("s10", device);
		return map;
	}


	@Override
	public String toString() {
		return "MCInfo [appCode=" + appCode + ", channelId=" + channelId
				+ ", userId=" + userId + ", mobile=" + mobile + ", uuid="
				+ uuid + ", version=" + version + ", device=" + device
				+ ", resolution=" + resolution + ", os=" + os + ", network="
				+ network + ", session=" + session + ", clientId=" + cliendId
				+ "]";
	}



}
