package com.dravotix.android.hybrid.a;

import java.io.Serializable;

/**
 * 网页获取车辆信息（carInfo）时的业务类型
 */
public class CarInfoParam implements Serializable {
	public String bizType;
}
