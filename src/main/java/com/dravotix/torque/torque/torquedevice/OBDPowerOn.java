/*
 * Builds a power-on event from OBD data items. Index 0 is matched against the TAG strings of the
 * power-on reasons, and index 1 is kept as the date string. Each item is handled in its own try
 * block, so a bad item is printed and the rest are still read.
 */
package com.dravotix.torque.torque.torquedevice;

import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

public class OBDPowerOn extends TorqueBaseObject {
	private static final long serialVersionUID = 3977850643570023525L;
	public static final String TAG = OBDPowerOn.class.getSimpleName();
	private OBDDataStreamType.OBDPowerOnReason mReason;
	private String mDate;

	public static OBDPowerOn initWithStream(List<OBDDataItem> items) {
		OBDPowerOn opo = new OBDPowerOn();
		if (items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				String value = item.getValue();
				try {
					int index = item.getIndex();
					switch (index) {
					case 0:
						// Compares the raw value with each known reason's TAG in turn. A value
						// that matches none of them becomes OBDPowerOnReasonUnknown. A null value
						// throws in the first equals call, which is caught below and leaves the
						// reason unset.
						OBDDataStreamType.OBDPowerOnReason p;
						if (value.equals(OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonPullOut.TAG)) {
							p = OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonPullOut;
						} else if (value.equals(OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonSoftReset.TAG)) {
							p = OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonSoftReset;
						} else if (value.equals(OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonWakeup.TAG)) {
							p = OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonWakeup;
						} else if (value.equals(OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonWatchdog.TAG)) {
							p = OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonWatchdog;
						} else {
							p = OBDDataStreamType.OBDPowerOnReason.OBDPowerOnReasonUnknown;
						}
						opo.setmReason(p);
						break;
					case 1:
						opo.setmDate(value);
						break;
					default:
						break;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return opo;
	}

	public OBDDataStreamType.OBDPowerOnReason getmReason() {
		return mReason;
	}

	public void setmReason(OBDDataStreamType.OBDPowerOnReason mReason) {
		this.mReason = mReason;
	}

	public String getmDate() {
		return mDate;
	}

	public void setmDate(String mDate) {
		this.mDate = mDate;
	}
}
