/*
 * Maps a list of OBD data items into a record persisted through ORMLite in the acceleration_test
 * table, holding a status string and a date string. initWithStream walks the items and lets each
 * item's index choose which of the two fields its value fills.
 */
package com.dravotix.torque.torque.acceleration_test;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

@DatabaseTable(tableName = "acceleration_test")
public class AccelerationTest extends TorqueBaseObject {

    private static final long serialVersionUID = 1L;

    public static final String TAG = AccelerationTest.class.getSimpleName();

    @DatabaseField
    private String mStatus;

    @DatabaseField
    private String mDate;

    public static AccelerationTest initWithStream(List<OBDDataItem> items) {

	AccelerationTest acc_test = new AccelerationTest();

	// A null list throws NullPointerException at this loop, while an empty list yields an object
	// with both fields null.
	for (OBDDataItem item : items) {

	    String value = item.getValue();

	    try {
		switch (item.getIndex()) {

		case 0:
		    acc_test.setmStatus(value);
		    break;
		case 1:
		    acc_test.setmDate(value);
		    break;

		// Indexes other than 0 and 1 are ignored, and a repeated index keeps the value of the last
		// such item.
		default:
		    break;
		}
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	}

	return acc_test;
    }

    public String getmStatus() {
	return mStatus;
    }

    public void setmStatus(String mStatus) {
	this.mStatus = mStatus;
    }

    public String getmDate() {
	return mDate;
    }

    public void setmDate(String mDate) {
	this.mDate = mDate;
    }

}
