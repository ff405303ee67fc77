/*
 * Captures one analytics event from an NCMessage, stamps it with the current time and network
 * type, and flattens it into a map keyed by short codes. Only eight fields go into the map; opTime
 * and type stay on the object and appear only in toString.
 */
package com.dravotix.android.messagecollector.mc.model;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.util.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MCMessage implements Serializable {

	/**
	 * s7	 	事件id
	 */
	public String eventid;
	
	/**
	 * 	s8 	事件标签
	 */
	public String label;
	
	/**
	 * 	事件发生时间	
	 */
	public String opTime;			
	
	/**
	 * s16 	页面id
	 */
	public String page;		
	
	/**
	 * 	s17 	来源页面id
	 */
	public String refererPage;		
	
	/**
	 * 	记录发生时间
	 * 	s22 记录时间
	 */
	public String logTime;			
	
	
	/**
	 *  	s6 	纬度
	 */
	public String latitude;
	/**
	 * 	s5 	经度
	 */
	public String longitude;		
	/**
	 *  s14 网络类型
	 */
	public String netType;			
	
	/**
	 * 	页面 事件
	 */
	public String type;			

	
	public MCMessage(NCMessage nCMessage){
		
		eventid =  nCMessage.actionName;
		label =  nCMessage.desc;
		page = nCMessage.screenName ;
		// Referer page, latitude and longitude are normalized from null to empty, while event id,
		// label and page are copied as-is and may stay null.
		refererPage = nCMessage.refererPage ==null?"":nCMessage.refererPage ;
		latitude = nCMessage.latitude==null?"":nCMessage.latitude ;
		longitude = nCMessage.longitude==null?"":nCMessage.longitude ;
		

		// Each call reads the clock separately, so opTime and logTime can differ by one second
		// when the two calls straddle a second boundary.
		opTime = Utils.getDateTime();
		logTime = Utils.getDateTime();
		type = nCMessage.toString();
		// Reads a static context; if NCMediator.context is still null, getNetworkType returns an
		// empty string instead of failing.
		netType = Utils.getNetworkType(NCMediator.context);
		
	}
	
	
	public Map<String, String> toMap(){
		
		Map<String, String> map = new HashMap<String,String>() ;
		map.put("s22", logTime);
		map.put("s17", refererPage);
		map.put("s16", page);
		map.put("s14", netType);
		map.put("s5", longitude);
		map.put("s6", latitude);
		map.put("s7", eventid);
		map.put("s8", label);
		
		return map ;
	}
	
	@Override
	public String toString() {
		return "MCMessage [eventid=" + eventid + ", label=" + label
				+ ", opTime=" + opTime + ", page=" + page + ", refererPage="
				+ refererPage + ", logTime=" + logTime + ", latitude="
				+ latitude + ", longitude=" + longitude + ", netType="
				+ netType + ", type=" + type + "]";
	}

}
