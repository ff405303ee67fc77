/*
 * Builds a VIN record from OBD data items, taking the protocol name from index 0 and the VIN from
 * index 1.
 */
package com.dravotix.torque.torque.torquedevice;

import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

public class VINCode extends TorqueBaseObject {
	private static final long serialVersionUID = -1997250279232764834L;
	private String mProtocolName;

	/**
	 * The list is iterated without a null check, so callers must pass a non-null list. Other
	 * indices fall through the switch and are ignored.
	 */
	public static VINCode initWithStream(List<OBDDataItem> items) {
		VINCode vin = new VINCode();
		for (OBDDataItem item : items) {
			String value = item.getValue();
			try {
				int index = item.getIndex();
				switch (index) {
				case 0:
					vin.setmProtocolName(value);
					break;
				case 1:
					vin.setVin_code(value);
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return vin;
	}

	public String getmProtocolName() {
		return mProtocolName;
	}

	public void setmProtocolName(String mProtocolName) {
		this.mProtocolName = mProtocolName;
	}
}
