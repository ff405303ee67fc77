/*
 * Holds one set of current-trip values as plain fields behind getter and setter pairs: start and
 * stop time strings, warm-up, idling and driving times, mileage, fuel, peak speeds, and counts of
 * sudden speed changes and turns. The static factory walks a list of OBD data items but assigns
 * nothing from them, so values reach this object only through the setters.
 */
package com.dravotix.torque.obd.model;

import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/** 当前数据 */
public class CurrentStatistics extends TorqueBaseObject {
	
	private static final long serialVersionUID = 7918152378095861361L;
	/**
	 * Simple class name, usable as a log tag.
	 */
	public static final String TAG = CurrentStatistics.class.getSimpleName();
	
	/**
	 * Start and stop times are kept as strings, with no parsing or format check when set.
	 */
	private String mCurrStratTime;
	private String mCurrStopTime;
	private int mCurrWarmTime;
	private int mCurrIdlingTime;
	private int mCurrDrivingTime;
	
	/**
	 * Mileage, fuel and peak values are stored exactly as given; the setters apply no range or
	 * sign checks.
	 */
	private float mCurrDriveMileage;
	private float mCurrIdlingFuel;
	private float mCurrDriveFuel;
	private int mCurrMaxRotateSpeed;
	private float mCurrMaxSpeed;
	
	private int mCurrTimeSuddenSpeedUpCount;
	private int mCurrSuddenSpeedReduceCount;
	private int mCurrSuddenTurnCount;
	
	/**
	 * Returns a new instance for any input, including null and empty lists. The loop calls
	 * getValue on each item and switches on its index, but the switch has only a default branch.
	 * Every field therefore keeps its Java default: null strings and zero numbers.
	 */
	public static CurrentStatistics initWithSteam(List<OBDDataItem> items) {
		CurrentStatistics cs = new CurrentStatistics();
		if(items != null && !items.isEmpty()) {
			for (OBDDataItem item : items) {
				item.getValue();
				switch (item.getIndex()) {
				default:
					break;
				}
			}
		}
		return cs;
	}
	
	public String getmCurrStratTime() {
		return mCurrStratTime;
	}
	public void setmCurrStratTime(String mCurrStratTime) {
		this.mCurrStratTime = mCurrStratTime;
	}
	public String getmCurrStopTime() {
		return mCurrStopTime;
	}
	public void setmCurrStopTime(String mCurrStopTime) {
		this.mCurrStopTime = mCurrStopTime;
	}
	public int getmCurrWarmTime() {
		return mCurrWarmTime;
	}
	public void setmCurrWarmTime(int mCurrWarmTime) {
		this.mCurrWarmTime = mCurrWarmTime;
	}
	public int getmCurrIdlingTime() {
		return mCurrIdlingTime;
	}
	public void setmCurrIdlingTime(int mCurrIdlingTime) {
		this.mCurrIdlingTime = mCurrIdlingTime;
	}
	public int getmCurrDrivingTime() {
		return mCurrDrivingTime;
	}
	public void setmCurrDrivingTime(int mCurrDrivingTime) {
		this.mCurrDrivingTime = mCurrDrivingTime;
	}
	public float getmCurrDriveMileage() {
		return mCurrDriveMileage;
	}
	public void setmCurrDriveMileage(float mCurrDriveMileage) {
		this.mCurrDriveMileage = mCurrDriveMileage;
	}
	public float getmCurrIdlingFuel() {
		return mCurrIdlingFuel;
	}
	public void setmCurrIdlingFuel(float mCurrIdlingFuel) {
		this.mCurrIdlingFuel = mCurrIdlingFuel;
	}
	public float getmCurrDriveFuel() {
		return mCurrDriveFuel;
	}
	public void setmCurrDriveFuel(float mCurrDriveFuel) {
		this.mCurrDriveFuel = mCurrDriveFuel;
	}
	public int getmCurrMaxRotateSpeed() {
		return mCurrMaxRotateSpeed;
	}
	public void setmCurrMaxRotateSpeed(int mCurrMaxRotateSpeed) {
		this.mCurrMaxRotateSpeed = mCurrMaxRotateSpeed;
	}
	public float getmCurrMaxSpeed() {
		return mCurrMaxSpeed;
	}
	public void setmCurrMaxSpeed(float mCurrMaxSpeed) {
		this.mCurrMaxSpeed = mCurrMaxSpeed;
	}
	public int getmCurrTimeSuddenSpeedUpCount() {
		return mCurrTimeSuddenSpeedUpCount;
	}
	public void setmCurrTimeSuddenSpeedUpCount(int mCurrTimeSuddenSpeedUpCount) {
		this.mCurrTimeSuddenSpeedUpCount = mCurrTimeSuddenSpeedUpCount;
	}
	public int getmCurrSuddenSpeedReduceCount() {
		return mCurrSuddenSpeedReduceCount;
	}
	public void setmCurrSuddenSpeedReduceCount(int mCurrSuddenSpeedReduceCount) {
		this.mCurrSuddenSpeedReduceCount = mCurrSuddenSpeedReduceCount;
	}
	public int getmCurrSuddenTurnCount() {
		return mCurrSuddenTurnCount;
	}
	public void setmCurrSuddenTurnCount(int mCurrSuddenTurnCount) {
		this.mCurrSuddenTurnCount = mCurrSuddenTurnCount;
	}
	
	
}
