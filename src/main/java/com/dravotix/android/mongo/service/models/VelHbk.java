package com.dravotix.android.mongo.service.models;

import com.dravotix.android.mongo.aop.TraceAspect;

import java.io.Serializable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class VelHbk  implements Serializable {
	
	/**
	 * Built once when the class loads and shared by every toString call. It carries the signature
	 * that TraceAspect.report turns into its lookup key.
	 */
	private static final JoinPoint.StaticPart TO_STRING_PART;
	
	public String	hbkType = "";			
	public String	hbkRemark = "";		
	public String	hbkSource = "";		
	public String	hbkDetailUrl = "";	
	public String	hbkImgUrl = "";		
	/**
	 * Starts at 0, and the String fields start as "", so an unfilled instance prints without
	 * nulls.
	 */
	public int 		hbkId = 0;	
	public String	hbkPublishTime = "";	
	public String	hbkTitle = "";			

	static {
		Factory factory = new Factory("VelHbk.java", VelHbk.class);
		// The type and method names here form the key
		// "com.dravotix.android.mongo.service.models.VelHbk@toString". They must follow any
		// rename or move of the class.
		TO_STRING_PART = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "toString", "com.dravotix.android.mongo.service.models.VelHbk", "", "",
						"", "java.lang.String"), 36);
	}
	
	@Override
	public String toString() {
		JoinPoint point = Factory.makeJP(TO_STRING_PART, this, this);
		// The string is built before the event is reported and is returned unchanged, whether or
		// not an event is sent.
		String result = buildString();
		TraceAspect.aspectOf().report(point);
		return result;
	}

	private String buildString() {
	        return "VelHbk [hbkType = " + hbkType + ", "
	        		+ "hbkRemark = " + hbkRemark + ", "
	        		+ "hbkSource = " + hbkSource + ", "
	        		+ "hbkDetailUrl = " + hbkDetailUrl + ", "
	        		+ "hbkImgUrl = " + hbkImgUrl + ", "
	        		+ "hbkId = " + hbkId + ", "
	        		+ "hbkPublishTime = " + hbkPublishTime + ", "
	        		+ "hbkTitle = " + hbkTitle   	        		
	        		+ "]";  
	        
	}

}
