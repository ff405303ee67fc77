/*
 * Holds one upload batch: a float total size and the list of DataUpload entries. The list starts
 * as an empty ArrayList, so the getter returns null only after the setter is given null.
 */
package com.dravotix.torque.torque.torquesync;

import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.ArrayList;
import java.util.List;

public class DataUpPacket extends TorqueBaseObject {
	private static final long serialVersionUID = 2981582192472518351L;
	public static final String TAG = DataUpPacket.class.getSimpleName();

	private float mTotalSize;
	private List<DataUpload> mDataUploads = new ArrayList<DataUpload>();

	public float getmTotalSize() {
		return mTotalSize;
	}

	public void setmTotalSize(float mTotalSize) {
		this.mTotalSize = mTotalSize;
	}

	public List<DataUpload> getmDataUploads() {
		return mDataUploads;
	}

	public void setmDataUploads(List<DataUpload> mDataUploads) {
		this.mDataUploads = mDataUploads;
	}
}
