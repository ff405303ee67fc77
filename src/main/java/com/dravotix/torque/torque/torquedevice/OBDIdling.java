/*
 * Builds an idling event from OBD data items, keeping only the index-0 value as its date string.
 */
package com.dravotix.torque.torque.torquedevice;

import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

public class OBDIdling extends TorqueBaseObject {
	private static final long serialVersionUID = -6487532847569456749L;
	public static final String TAG = OBDIdling.class.getSimpleName();
	private String mDate;

	/**
	 * A null or empty list leaves the date null. An exception while reading one item is printed
	 * and the loop moves on to the next item.
	 */
	public static OBDIdling initWithStream(List<OBDDataItem> items) {
		OBDIdling oil = new OBDIdling();
		if (items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				String value = item.getValue();
				try {
					int index = item.getIndex();
					switch (index) {
					case 0:
						oil.setmDate(value);
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return oil;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}
}
