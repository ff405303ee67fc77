package com.dravotix.android.hybrid.a;

import java.io.Serializable;

/**
 * 回调给网页的所选车辆信息
 */
public class SelectedCarInfo implements Serializable {
	public int assetId;
	public int carMdmId;
	public String carYear;
	public String UID;
}
