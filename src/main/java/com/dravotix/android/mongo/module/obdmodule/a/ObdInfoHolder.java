package com.dravotix.android.mongo.module.obdmodule.a;

import com.dravotix.android.mongo.module.obdmodule.d.ObdInfoModel;

/** The GPRS box being bound or shown, held between the box's screens (set by the QR bind, read by the success and home screens). */
public class ObdInfoHolder {
	public static ObdInfoModel obdInfoModel;
}
