/*
 * Holds two whole numbers, an index and a count, parsed from a list of indexed OBD data items.
 * Item index 0 supplies the index and item index 1 supplies the count, each given as decimal text.
 */
package com.dravotix.torque.torque.trip;

import android.text.TextUtils;

import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/**
 * 历史行程统计
 * 
 */
public class HistoryTripInfo extends TorqueBaseObject {
	private static final long serialVersionUID = -5037038491052076572L;
	public static final String TAG = HistoryTripInfo.class.getSimpleName();
	/**
	 * 开始位置
	 */
	private int index;
	/**
	 * 数量
	 */
	private int count;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Items with any other index are ignored, and a repeated index overwrites the earlier value.
	 * Null or empty text leaves the field at 0. Text that Integer.valueOf rejects is logged and
	 * skipped, so the remaining items are still read.
	 */
	public static HistoryTripInfo initWithStream(List<OBDDataItem> objects) {
		HistoryTripInfo object = new HistoryTripInfo();
		for (OBDDataItem dataItem : objects) {
			String data = dataItem.getValue();
			try {
				switch (dataItem.getIndex()) {
				case 0:
					if (TextUtils.isEmpty(data) == false) {
						object.setIndex(Integer.valueOf(data));
					}
					break;
				case 1:
					if (TextUtils.isEmpty(data) == false) {
						object.setCount(Integer.valueOf(data));
					}
					break;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return object;
	}
}
