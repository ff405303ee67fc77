package com.dravotix.torque.torque.torquesync;

import com.dravotix.torque.torque.model.TorqueBaseObject;

/**
 * What a trip sync will take: trips on the device, the index to start from, and the estimated
 * time in seconds.
 */
public class DataSync extends TorqueBaseObject {
    private static final long serialVersionUID = 4929148526046371735L;

    private int count;
    private int index;
    private float costMills;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public float getCostMills() {
        return costMills;
    }

    public void setCostMills(float costMills) {
        this.costMills = costMills;
    }
}
