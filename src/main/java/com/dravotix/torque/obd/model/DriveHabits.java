/*
 * Accumulated driving-habit figures parsed from a list of OBD data items: ignition count, travel,
 * idling and warm-up times, average and peak speeds, and totals of sudden speed changes and turns.
 * The static factory maps each item's index to one field and parses the item's string value.
 * Because of this, the order of items in the list does not matter. Getters and setters expose the
 * fields afterwards.
 */
package com.dravotix.torque.obd.model;

import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/** 驾驶习惯 */
public class DriveHabits extends TorqueBaseObject {

	private static final long serialVersionUID = 8680244111551208345L;
	private int mFireUpTimes;
	private float mTotalTravelTime;
	private float mTotalIdingTime;
	private float mAverageWarmTime;
	private int mAverageSpeed;
	private int mPastMaxSpeed;
	private int mPastMaxRotateSpeed;
	private int mTotalSuddenSpeedUpCount;
	private int mTotalSuddenSpeedReduceCount;
	private int mTotalSuddenTurnCount;

	/**
	 * Fills a new instance by item index. Indexes 0 to 9 go to the fields in declaration order,
	 * other indexes are ignored, and a repeated index overwrites the earlier value. Null or empty
	 * input yields an all-zero object. Integer fields use Integer.valueOf, so a value such as
	 * "63.5" for index 4 throws NumberFormatException. The catch sits inside the loop, so that
	 * field stays 0 and later items are still read.
	 */
	public static DriveHabits initWithOBDStream(List<OBDDataItem> items) {
		DriveHabits driveHabits = new DriveHabits();
		if(items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				String value = item.getValue();
				try {
					switch (item.getIndex()) {
					case 0:
						driveHabits.setmFireUpTimes(Integer.valueOf(value));
						break;
					case 1:
						// Time fields use Float.valueOf and accept decimals; for example, "12.5"
						// gives 12.5f.
						driveHabits.setmTotalTravelTime(Float.valueOf(value));
						break;
					case 2:
						driveHabits.setmTotalIdingTime(Float.valueOf(value));
						break;
					case 3:
						driveHabits.setmAverageWarmTime(Float.valueOf(value));
						break;
					case 4:
						driveHabits.setmAverageSpeed(Integer.valueOf(value));
						break;
					case 5:
						driveHabits.setmPastMaxSpeed(Integer.valueOf(value));
						break;
					case 6:
						driveHabits.setmPastMaxRotateSpeed(Integer.valueOf(value));
						break;
					case 7:
						driveHabits.setmTotalSuddenSpeedUpCount(Integer.valueOf(value));
						break;
					case 8:
						driveHabits.setmTotalSuddenSpeedReduceCount(Integer.valueOf(value));
						break;
					case 9:
						driveHabits.setmTotalSuddenTurnCount(Integer.valueOf(value));
						break;
					}
				} catch (NumberFormatException e) {
					// Only the one failed item is skipped; the printed stack trace is the sole
					// record of it.
					e.printStackTrace();
				}
				
			}
		}
		return driveHabits;
	}
	
	public int getmFireUpTimes() {
		return mFireUpTimes;
	}
	public void setmFireUpTimes(int mFireUpTimes) {
		this.mFireUpTimes = mFireUpTimes;
	}
	public float getmTotalTravelTime() {
		return mTotalTravelTime;
	}
	public void setmTotalTravelTime(float mTotalTravelTime) {
		this.mTotalTravelTime = mTotalTravelTime;
	}
	public float getmTotalIdingTime() {
		return mTotalIdingTime;
	}
	public void setmTotalIdingTime(float mTotalIdingTime) {
		this.mTotalIdingTime = mTotalIdingTime;
	}
	public float getmAverageWarmTime() {
		return mAverageWarmTime;
	}
	public void setmAverageWarmTime(float mAverageWarmTime) {
		this.mAverageWarmTime = mAverageWarmTime;
	}
	public int getmAverageSpeed() {
		return mAverageSpeed;
	}
	public void setmAverageSpeed(int mAverageSpeed) {
		this.mAverageSpeed = mAverageSpeed;
	}
	public int getmPastMaxSpeed() {
		return mPastMaxSpeed;
	}
	public void setmPastMaxSpeed(int mPastMaxSpeed) {
		this.mPastMaxSpeed = mPastMaxSpeed;
	}
	public int getmPastMaxRotateSpeed() {
		return mPastMaxRotateSpeed;
	}
	public void setmPastMaxRotateSpeed(int mPastMaxRotateSpeed) {
		this.mPastMaxRotateSpeed = mPastMaxRotateSpeed;
	}
	public int getmTotalSuddenSpeedUpCount() {
		return mTotalSuddenSpeedUpCount;
	}
	public void setmTotalSuddenSpeedUpCount(int mTotalSuddenSpeedUpCount) {
		this.mTotalSuddenSpeedUpCount = mTotalSuddenSpeedUpCount;
	}
	public int getmTotalSuddenSpeedReduceCount() {
		return mTotalSuddenSpeedReduceCount;
	}
	public void setmTotalSuddenSpeedReduceCount(int mTotalSuddenSpeedReduceCount) {
		this.mTotalSuddenSpeedReduceCount = mTotalSuddenSpeedReduceCount;
	}
	public int getmTotalSuddenTurnCount() {
		return mTotalSuddenTurnCount;
	}
	public void setmTotalSuddenTurnCount(int mTotalSuddenTurnCount) {
		this.mTotalSuddenTurnCount = mTotalSuddenTurnCount;
	}
	
	
	
}
