/*
 * Device identity record filled from OBD data items by a static factory: protocol, name, serial
 * number, hardware, software and IAP versions, plus a UUID. Which field an item index feeds
 * depends on the global device configuration. As a result, the same list yields different records
 * on EST527 and EST530-family builds.
 */
package com.dravotix.torque.obd.model;

import com.dravotix.torque.constants.DeviceConfig;
import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

public class OBDInfo extends TorqueBaseObject {

	private static final long serialVersionUID = -1148434195789317123L;
	public static final String TAG = OBDInfo.class.getSimpleName();
	private String protocol;
	private String name;
	private String sn;
	private String hardwareVersion;
	private String softwareVersion;
	private String iapVersion;
	private String uuid;

	/**
	 * The index mapping depends on the device configuration. EST527: 0 protocol, 1 sn, 2 name, 3
	 * hardware, 4 software. EST530 and EST530_3A72 (the same config layout): 0 sn, 1 software,
	 * 2 hardware, 3 IAP version.
	 */
	public static OBDInfo initWithItems(List<OBDDataItem> items) {
		// Null or empty input, or a device configuration matching neither branch, returns an
		// object with every field null. uuid is never set here and can only come from setUuid.
		// Values are stored as raw strings. Any exception is caught per item, so one bad item does
		// not stop the rest, and a repeated index overwrites the earlier value.
		OBDInfo info = new OBDInfo();
		if (items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				String str = item.getValue();
				try {
					if(DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST527) {
						switch (item.getIndex()) {
							case 0:
								info.setProtocol(str);
								break;
							case 1:
								info.setSn(str);
								break;
							case 2:
								info.setName(str);
								break;
							case 3:
								info.setHardwareVersion(str);
								break;
							case 4:
								info.setSoftwareVersion(str);
								break;
						}
					}else if(DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530 || DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530_3A72){
						switch (item.getIndex()) {
							case 0:
								info.setSn(str);
								break;
							case 1:
								info.setSoftwareVersion(str);
								break;
							case 2:
								info.setHardwareVersion(str);
								break;
							case 3:
								info.setIapVersion(str);
								break;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return info;
	}

	public String getProtocol() {
		return this.protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}





	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Overrides the base accessor, so the serial number is held in this class's own sn field.
	 */
	@Override
	public String getSn() {
		return sn;
	}

	@Override
	public void setSn(String sn) {
		this.sn = sn;
	}

	public String getHardwareVersion() {
		return hardwareVersion;
	}

	public void setHardwareVersion(String hardwareVersion) {
		this.hardwareVersion = hardwareVersion;
	}

	public String getSoftwareVersion() {
		return softwareVersion;
	}

	public void setSoftwareVersion(String softwareVersion) {
		this.softwareVersion = softwareVersion;
	}

	public String getIapVersion() {
		return iapVersion;
	}

	public void setIapVersion(String iapVersion) {
		this.iapVersion = iapVersion;
	}

	/**
	 * Exposes the class's serialVersionUID constant as a static value.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	
	
}
