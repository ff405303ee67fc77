/*
 * Builds a row for the acceleration_test_item table, persisted through ORMLite, from OBD data
 * items. Each item's index chooses which field it fills: status, date, rotation speed, car speed
 * or duration. Strings are stored as given. Numeric values are parsed, and a value that fails to
 * parse is printed and skipped, so the rest of the list still applies.
 */
package com.dravotix.torque.torque.acceleration_test;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

@DatabaseTable(tableName = "acceleration_test_item")
public class AccelerationTestItem extends TorqueBaseObject {

    private static final long serialVersionUID = 2287929864324695565L;

    public static final String TAG = AccelerationTestItem.class.getSimpleName();

    @DatabaseField
    private String mStatus;

    @DatabaseField
    private String mDate;

    @DatabaseField
    private int mRotationSpeed;

    @DatabaseField
    private float mCarSpeed;

    @DatabaseField
    private int mDuration;

    public static AccelerationTestItem initWithStream(List<OBDDataItem> items) {

	AccelerationTestItem acc_item_test = new AccelerationTestItem();

	// Null or empty input returns an object whose strings are null and whose numbers are zero.
	if (items == null || items.isEmpty()) {
	    return acc_item_test;
	}

	for (OBDDataItem item : items) {

	    String value = item.getValue();

	    try {
		switch (item.getIndex()) {

		case 0:
		    acc_item_test.setmStatus(value);
		    break;
		case 1:
		    acc_item_test.setmDate(value);
		    break;
		case 2:
		    // Empty values are skipped before parsing, leaving the field at 0; for example "" at
		    // index 2 keeps mRotationSpeed at 0, while "12.5" there makes Integer.valueOf throw,
		    // which is caught below.
		    if (!TextUtils.isEmpty(value))
			acc_item_test.setmRotationSpeed(Integer.valueOf(value));
		    break;
		case 3:
		    if (!TextUtils.isEmpty(value))
			acc_item_test.setmCarSpeed(Float.valueOf(value));
		    break;
		case 4:
		    if (!TextUtils.isEmpty(value))
			acc_item_test.setmDuration(Integer.valueOf(value));
		    break;
		default:
		    break;
		}
	    } catch (NumberFormatException e) {
		// Catching inside the loop confines a bad value to its own item; fields set by earlier
		// items keep their values.
		e.printStackTrace();
	    }

	}

	return acc_item_test;
    }

    public int getmRotationSpeed() {
	return mRotationSpeed;
    }

    public void setmRotationSpeed(int mRotationSpeed) {
	this.mRotationSpeed = mRotationSpeed;
    }

    public float getmCarSpeed() {
	return mCarSpeed;
    }

    public void setmCarSpeed(float mCarSpeed) {
	this.mCarSpeed = mCarSpeed;
    }

    public int getmDuration() {
	return mDuration;
    }

    public void setmDuration(int mDuration) {
	this.mDuration = mDuration;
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
