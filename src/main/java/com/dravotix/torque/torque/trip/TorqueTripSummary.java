/*
 * Holds totals across many trips as plain fields with getters and setters. These are first and
 * latest start times, total and odometer mileage, total trip time, trip count, top speed, top
 * engine speed, total fuel and average fuel and speed. Unlike the per-trip classes, it uses double
 * for mileage, engine speed and fuel figures, and int for top speed and trip time. It can also
 * carry a nested summary of its own type through getObject and setObject.
 */
package com.dravotix.torque.torque.trip;

import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/**
 * 行程汇总
 * 
 */
public class TorqueTripSummary extends TorqueBaseObject
{
    private static final long serialVersionUID = 8626051671933105970L;
    public static final String TAG = TorqueTripSummary.class.getSimpleName();
    /**
     * Nested summary of the same type; it is null until setObject is called.
     */
    private TorqueTripSummary object;
    /**
     * 最初开始时间
     */
    private String firstStartTime;
    /**
     * 最近开始时间
     */
    private String lastStartTime;
    /**
     * 总里程
     */
    private double totalMileage;
    /**
     * 跑表里程
     */
    private double runMileage;
    /**
     * 总行程时间
     */
    private int totaleTripTime;
    /**
     * 行程条数
     */
    private int tripCount;
    /**
     * 最高车速
     */
    private int maxSpeed;
    /**
     * 最高转速
     */
    private double maxEngineSpeed;

    /**
     * 总油耗
     */
    private double totalFuelCons;
    /**
     * 平均油耗
     */
    private double avgAverageFuelCons;
    /**
     * 平均车速
     */
    private double avgAverageSpeed;

    public static TorqueTripSummary initWithStream(List<OBDDataItem> objects)
    {
        TorqueTripSummary object = new TorqueTripSummary();
        for (OBDDataItem dataItem : objects)
        {
            String data = dataItem.getValue();
            switch (dataItem.getIndex())
            {

            }

        }
        return object;
    }

    public TorqueTripSummary getObject()
    {
        return object;
    }

    /**
     * The stored reference is kept as given; passing this object itself would make it refer to
     * itself.
     */
    public void setObject(TorqueTripSummary object)
    {
        this.object = object;
    }

    public String getFirstStartTime()
    {
        return firstStartTime;
    }

    public void setFirstStartTime(String firstStartTime)
    {
        this.firstStartTime = firstStartTime;
    }

    public String getLastStartTime()
    {
        return lastStartTime;
    }

    public void setLastStartTime(String lastStartTime)
    {
        this.lastStartTime = lastStartTime;
    }

    public double getTotalMileage()
    {
        return totalMileage;
    }

    public void setTotalMileage(double totalMileage)
    {
        this.totalMileage = totalMileage;
    }

    public double getRunMileage()
    {
        return runMileage;
    }

    public void setRunMileage(double runMileage)
    {
        this.runMileage = runMileage;
    }

    /**
     * A whole int, unlike the float trip_time of TorqueTripInfo, so any fractional part must be
     * dropped before calling the setter.
     */
    public int getTotaleTripTime()
    {
        return totaleTripTime;
    }

    public void setTotaleTripTime(int totaleTripTime)
    {
        this.totaleTripTime = totaleTripTime;
    }

    public int getTripCount()
    {
        return tripCount;
    }

    public void setTripCount(int tripCount)
    {
        this.tripCount = tripCount;
    }

    /**
     * Top speed is an int here, while TorqueTripInfo holds apex_speed as a float.
     */
    public int getMaxSpeed()
    {
        return maxSpeed;
    }

    public void setMaxSpeed(int maxSpeed)
    {
        this.maxSpeed = maxSpeed;
    }

    /**
     * Engine speed is a double here, while TorqueTripInfo holds apex_engine_speed as an int.
     */
    public double getMaxEngineSpeed()
    {
        return maxEngineSpeed;
    }

    public void setMaxEngineSpeed(double maxEngineSpeed)
    {
        this.maxEngineSpeed = maxEngineSpeed;
    }

    public double getTotalFuelCons()
    {
        return totalFuelCons;
    }

    public void setTotalFuelCons(double totalFuelCons)
    {
        this.totalFuelCons = totalFuelCons;
    }

    /**
     * All average fields start at 0.0 until set, so 0.0 cannot be told apart from "not yet set".
     */
    public double getAvgAverageFuelCons()
    {
        return avgAverageFuelCons;
    }

    public void setAvgAverageFuelCons(double avgAverageFuelCons)
    {
        this.avgAverageFuelCons = avgAverageFuelCons;
    }

    public double getAvgAverageSpeed()
    {
        return avgAverageSpeed;
    }

    public void setAvgAverageSpeed(double avgAverageSpeed)
    {
        this.avgAverageSpeed = avgAverageSpeed;
    }

}
