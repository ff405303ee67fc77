package com.dravotix.android.hybrid.a;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 网页跳转原生页面（redirect）的参数；网页以text传目标
 */
public class RedirectParam implements Serializable {
	@SerializedName("text")
	public String navtive;
}
