/*
 * Plain holder for a photo's width, height and large-image path, each a string that defaults to
 * empty.
 */
package com.dravotix.android.mongo.service.models;

import com.dravotix.android.mongo.aop.Trace;

public class UserPhoto {
	
	public String imgWidth = "" ;
	/**
	 * 照片大图路径
	 */
	public String picProPath = "";
	public String imgHeight = "";
    
	@Trace
	@Override
	public String toString() {
		return "RecognizeInfo [imgWidth = "+imgWidth+", picProPath = "+picProPath+", imgHeight = "+imgHeight+"]";
	}
}
