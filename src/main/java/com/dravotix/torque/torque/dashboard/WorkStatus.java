/*
 * Snapshot of a vehicle's live readings decoded from indexed OBD data items: battery voltage,
 * engine speed, road speed, throttle, load, coolant, fuel figures, distances and counts of sudden
 * speed-up, slow-down and turn events. initWithItems maps each item's index to one field and
 * parses its string. Indexes 8 and 9 change meaning with the static DeviceConfig.FILE setting, so
 * that setting must be in place before decoding. toString serializes the object to JSON with Gson.
 */
package com.dravotix.torque.torque.dashboard;

import com.google.gson.Gson;
import com.dravotix.torque.constants.DeviceConfig;
import com.dravotix.torque.constants.OBDDataStreamType;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/**
 * @description 车辆的状态类
 */

public class WorkStatus extends TorqueBaseObject {

    private static final long serialVersionUID = 6225589618671934156L;

    public static final String TAG = WorkStatus.class.getSimpleName();

    private float mBatteryVoltage;
    
    private int mRotationSpeed;
    
    private float mCarSpeed;
    
    private float mThrottlePosition;
    
    private float mEngineLoad;
    
    private float mCoolantTemperature;
    
    private float mInstantFuel;
    
    private float mAverageFuel;
    
    /**
     * Set from index 16 under any config, and also from index 8 when the config is EST527.
     */
    private float mFuelLevel;
    
    /**
     * Set from index 12 under any config, and also from index 9 when the config is EST527.
     */
    private int mFaultCount;
    
    /**
     * Filled only from index 8, and only when the config is EST530 or EST530_3A72.
     */
    private float mCurrentTimeDis; //for EST530
    
    /**
     * Filled only from index 9, and only when the config is EST530 or EST530_3A72.
     */
    private float mTotalDis; // for EST530
    
    private float mCurrentFuel;
    
    private float mAccumulateFuel;
    
    private int mCurrentSuddenSpeedUpCount;
    
    private int mCurrentSuddenSpeedReduceCount;
    
    private int mCurrentSuddenTurnCount;
    
  
   
    /**
     * initWithItems(初始化)
     *
     * @param items
     * @return WorkStatus
     */
    public static WorkStatus initWithItems(List<OBDDataItem> items) {
	
	
	WorkStatus status = new WorkStatus();
	
	// Null or empty input returns an object with every field at zero.
	if (items == null || items.isEmpty()) {
	    return status;
	}
	
	for (OBDDataItem item : items) {
	    
	    String value = item.getValue();
	    
	    // Unlike AccelerationTestItem, values are not checked for emptiness first: "" or any
	    // non-numeric text throws NumberFormatException, which is caught below, and the field
	    // keeps its previous value, zero unless an earlier item set it.
	    try {
		// Items are applied in list order, so when an index repeats, the last value that parses
		// wins.
		switch (item.getIndex()) {
		
		case 0:
		    status.setmBatteryVoltage(Float.valueOf(value));
		    break;
		case 1:
		    // Integer parsing rejects decimals: "850.0" throws and leaves mRotationSpeed
		    // unchanged, while "850" sets it to 850.
		    status.setmRotationSpeed(Integer.valueOf(value));
		    break;
		case 2:
		    status.setmCarSpeed(Float.valueOf(value));
		    break;
		case 3:
		    status.setmThrottlePosition(Float.valueOf(value));
		    break;
		case 4:
		    status.setmEngineLoad(Float.valueOf(value));
		    break;
		case 5:
		    status.setmCoolantTemperature(Float.valueOf(value));
		    break;
		case 6:
		    status.setmInstantFuel(Float.valueOf(value));
		    break;
		case 7:
		    status.setmAverageFuel(Float.valueOf(value));
		    break;
		case 8:
		    // For EST527 index 8 is the fuel level, for EST530 and EST530_3A72 the current trip
		    // distance; under any other config the item is ignored.
		    if (DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST527) {
			// For example, under EST527 the value "45.5" sets mFuelLevel to 45.5, and a later item
			// with index 16 overwrites it.
			status.setmFuelLevel(Float.valueOf(value));
		    }
		    else if (DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530 || DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530_3A72) {
			status.setmCurrentTimeDis(Float.valueOf(value));
		    }
		    break;
		case 9:
		    // For EST527 index 9 is the fault count, for EST530 and EST530_3A72 the total distance. Index 12 also
		    // sets the fault count, so with EST527 whichever of the two comes later in the list
		    // decides.
		    if (DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST527) {
			status.setmFaultCount(Integer.valueOf(value));
		    }
		    else if (DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530 || DeviceConfig.FILE == OBDDataStreamType.ConfigFile.USE_EST530_3A72) {
			status.setmTotalDis(Float.valueOf(value));
		    }
		    break;
		case 10:
		    status.setmCurrentFuel(Float.valueOf(value));
		    break;
		case 11:
		    status.setmAccumulateFuel(Float.valueOf(value));
		    break;
                case 12:
                    // Under EST527 this competes with index 9; for example, items with index 9 =
                    // "2" followed by index 12 = "3" end with mFaultCount 3, and the reverse order
                    // ends with 2.
                    status.setmFaultCount(Integer.valueOf(value));
                    break;
                case 13:
                    status.setmCurrentSuddenSpeedUpCount(Integer.valueOf(value));
                    break;
                case 14:
                    status.setmCurrentSuddenSpeedReduceCount(Integer.valueOf(value));
                    break;
                case 15:
                    status.setmCurrentSuddenTurnCount(Integer.valueOf(value));
                    break;
                case 16:
                    // This case falls through into default, which only breaks, so no other field
                    // changes.
                    status.setmFuelLevel(Float.valueOf(value));
                default:
		    break;
		}
	    } catch (NumberFormatException e) {
		// The failure is printed and the loop goes on, so one bad item does not stop the items
		// after it.
		e.printStackTrace();
	    }
	    
	}
	
	return status;
    }

    public float getmBatteryVoltage() {
        return mBatteryVoltage;
    }

    public void setmBatteryVoltage(float mBatteryVoltage) {
        this.mBatteryVoltage = mBatteryVoltage;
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

    public float getmThrottlePosition() {
        return mThrottlePosition;
    }

    public void setmThrottlePosition(float mThrottlePosition) {
        this.mThrottlePosition = mThrottlePosition;
    }

    public float getmEngineLoad() {
        return mEngineLoad;
    }

    public void setmEngineLoad(float mEngineLoad) {
        this.mEngineLoad = mEngineLoad;
    }

    public float getmCoolantTemperature() {
        return mCoolantTemperature;
    }

    public void setmCoolantTemperature(float mCoolantTemperature) {
        this.mCoolantTemperature = mCoolantTemperature;
    }

    public float getmInstantFuel() {
        return mInstantFuel;
    }

    public void setmInstantFuel(float mInstantFuel) {
        this.mInstantFuel = mInstantFuel;
    }

    public float getmAverageFuel() {
        return mAverageFuel;
    }

    public void setmAverageFuel(float mAverageFuel) {
        this.mAverageFuel = mAverageFuel;
    }

    public float getmFuelLevel() {
        return mFuelLevel;
    }

    public void setmFuelLevel(float mFuelLevel) {
        this.mFuelLevel = mFuelLevel;
    }

    public int getmFaultCount() {
        return mFaultCount;
    }

    public void setmFaultCount(int mFaultCount) {
        this.mFaultCount = mFaultCount;
    }

    public float getmCurrentTimeDis() {
        return mCurrentTimeDis;
    }

    public void setmCurrentTimeDis(float mCurrentTimeDis) {
        this.mCurrentTimeDis = mCurrentTimeDis;
    }

    public float getmTotalDis() {
        return mTotalDis;
    }

    public void setmTotalDis(float mTotalDis) {
        this.mTotalDis = mTotalDis;
    }

    public float getmCurrentFuel() {
        return mCurrentFuel;
    }

    public void setmCurrentFuel(float mCurrentFuel) {
        this.mCurrentFuel = mCurrentFuel;
    }

    public float getmAccumulateFuel() {
        return mAccumulateFuel;
    }

    public void setmAccumulateFuel(float mAccumulateFuel) {
        this.mAccumulateFuel = mAccumulateFuel;
    }

    public int getmCurrentSuddenSpeedUpCount() {
        return mCurrentSuddenSpeedUpCount;
    }

    public void setmCurrentSuddenSpeedUpCount(int mCurrentSuddenSpeedUpCount) {
        this.mCurrentSuddenSpeedUpCount = mCurrentSuddenSpeedUpCount;
    }

    public int getmCurrentSuddenSpeedReduceCount() {
        return mCurrentSuddenSpeedReduceCount;
    }

    public void setmCurrentSuddenSpeedReduceCount(
            int mCurrentSuddenSpeedReduceCount) {
        this.mCurrentSuddenSpeedReduceCount = mCurrentSuddenSpeedReduceCount;
    }

    public int getmCurrentSuddenTurnCount() {
        return mCurrentSuddenTurnCount;
    }

    public void setmCurrentSuddenTurnCount(int mCurrentSuddenTurnCount) {
        this.mCurrentSuddenTurnCount = mCurrentSuddenTurnCount;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. With Gson's default settings static fields such as TAG
        // and serialVersionUID are left out, so the output holds the instance fields, for example
        // {"mBatteryVoltage":12.6,"mRotationSpeed":850,...}.
        Gson g = new Gson();
        
        return g.toJson(this);
        
    }

}
