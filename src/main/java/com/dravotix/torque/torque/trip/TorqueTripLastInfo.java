/*
 * Subclass of TorqueTripInfo, so it shares its fields and ORMLite column annotations while parsing
 * a different stream layout. That layout has no record id: index 0 is the start time, and every
 * later field sits one position lower than in TorqueTripInfo, ending with hurried_change at 12.
 */
package com.dravotix.torque.torque.trip;

import com.dravotix.torque.obd.model.OBDDataItem;

import java.util.List;

/**
 * 上次行程汇总
 * 
 */
public class TorqueTripLastInfo extends TorqueTripInfo
{
    private static final long serialVersionUID = -328692267661221982L;

    /**
     * This static method hides the parent's initWithStream rather than overriding it, so the class
     * named in the call chooses the layout. recordId is never set and stays 0. Idle length and
     * trip time are stored without the parent's factor of 60. Indexes outside 0 to 12 are ignored.
     * A value rejected by Integer.valueOf or Float.valueOf is logged, and parsing continues with
     * the next item.
     */
    public static TorqueTripLastInfo initWithStream(List<OBDDataItem> objects)
    {
        TorqueTripLastInfo object = new TorqueTripLastInfo();
        for (OBDDataItem dataItem : objects)
        {
            String data = dataItem.getValue();
            try
            {
                switch (dataItem.getIndex())
                {
                    case 0:
                        object.setStart_time(data);
                        break;
                    case 1:
                        object.setEnd_time(data);
                        break;
                    case 2:
                    {
                        // Null or empty text here throws NumberFormatException, which is caught
                        // per item.
                        object.setHot_time(Integer.valueOf(data));
                        break;
                    }
                    case 3:
                    {
                        object.setIdling_length(Float.valueOf(data));
                        break;
                    }
                    case 4:
                    {
                        object.setTrip_time(Float.valueOf(data));
                        break;
                    }
                    case 5:
                    {
                        object.setMileage(Float.valueOf(data));
                        break;
                    }
                    case 6:
                    {
                        object.setIdling_fuel(Float.valueOf(data));
                        break;
                    }
                    case 7:
                        object.setDriving_fuel(Float.valueOf(data));
                        break;
                    case 8:
                        object.setApex_engine_speed(Integer.valueOf(data));
                        break;
                    case 9:
                        object.setApex_speed(Float.valueOf(data));
                        break;
                    case 10:
                        object.setHurried_speedup(Integer.valueOf(data));
                        break;
                    case 11:
                        object.setHurried_brake(Integer.valueOf(data));
                        break;
                    case 12:
                        object.setHurried_change(Integer.valueOf(data));
                        break;
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }

        }
        return object;
    }
}
