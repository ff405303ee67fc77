package com.dravotix.android.mongo.module.obdmodule.d;

import java.io.Serializable;

/** A GPRS box bound to the user: its serial number, the car it sits in, its device id and firmware version, handed between the box's screens. */
public class ObdInfoModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String sn;
	private String carId;
	private String deviceId;
	private String firmwareVersion;

	public String getSn() {
		return sn;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public String getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(String firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	/** The same box (by SN), as the list of boxes finds one that came back from another screen. */
	@Override
	public boolean equals(Object o) {
		return o instanceof ObdInfoModel && java.util.Objects.equals(sn, ((ObdInfoModel) o).sn);
	}

	@Override
	public int hashCode() {
		return java.util.Objects.hashCode(sn);
	}
}
