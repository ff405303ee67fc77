/*
 * Trip record persisted through ORMLite in the table torquetripinfo, with one column per annotated
 * field. It is filled from a device data stream by initWithStream. The stream is a list of items,
 * each with a position index and a text value, and the index decides which field receives the
 * value: 0 is recordId, 1 and 2 are the start and end times, and 3 through 13 are the numeric
 * measures in field order. isUploaded is not touched by the parser, so a parsed record starts with
 * it false.
 */
package com.dravotix.torque.torque.trip;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dravotix.torque.obd.model.OBDDataItem;
import com.dravotix.torque.torque.model.TorqueBaseObject;

import java.util.List;

/**
 * 行程信息
 * 
 */
@DatabaseTable(tableName = "torquetripinfo")
public class TorqueTripInfo extends TorqueBaseObject
{
    private static final long serialVersionUID = -2483910317966481771L;
    public static final String TAG = TorqueTripInfo.class.getSimpleName();
    /**
     * 行程编号
     */
    @DatabaseField
    private int recordId;
    /**
     * 是否已上传到服务器
     */
    @DatabaseField
    private boolean isUploaded;
    /**
     * 行程里程
     */
    @DatabaseField
    private float mileage;
    /**
     * 开始时间
     */
    @DatabaseField
    private String start_time;
    /**
     * 结束时间
     */
    @DatabaseField
    private String end_time;
    /**
     * 行程中热车时间
     */
    @DatabaseField
    private int hot_time;
    /**
     * 行程怠速时间
     */
    @DatabaseField
    private float idling_length;
    /**
     * 行程时间
     */
    @DatabaseField
    private float trip_time;
    /**
     * 怠速油耗
     */
    @DatabaseField
    private float idling_fuel;
    /**
     * 驾驶油耗
     */
    @DatabaseField
    private float driving_fuel;
    /**
     * 行程发动机最高转速
     */
    @DatabaseField
    private int apex_engine_speed;
    /**
     * 行程最高车速
     */
    @DatabaseField
    private float apex_speed;
    /**
     * 猛踩油门
     */
    @DatabaseField
    private int hurried_speedup;
    /**
     * 急刹车
     */
    @DatabaseField
    private int hurried_brake;
    /**
     * 急变道
     */
    @DatabaseField
    private int hurried_change;

    /**
     * Items whose index is outside 0 to 13 are ignored, and a repeated index overwrites the
     * earlier value. Each item is parsed inside its own try, so one bad value leaves only that
     * field at its default and parsing carries on with the next item.
     */
    public static TorqueTripInfo initWithStream(List<OBDDataItem> objects)
    {
        TorqueTripInfo object = new TorqueTripInfo();
        for (OBDDataItem dataItem : objects)
        {
            String data = dataItem.getValue();
            try
            {
                switch (dataItem.getIndex())
                {
                    case 0:
                        // Only the record id checks for empty text first; an empty id simply
                        // leaves recordId at 0 without raising an exception.
                        if (TextUtils.isEmpty(data) == false)
                        {
                            object.setRecordId(Integer.valueOf(data));
                        }
                        break;
                    case 1:
                        // Times are stored as the raw text, so null or empty values are kept as
                        // given.
                        object.setStart_time(data);
                        break;
                    case 2:
                    {
                        object.setEnd_time(data);
                        break;
                    }
                    case 3:
                    {
                        // Integer.valueOf on null or empty text throws NumberFormatException,
                        // which is caught below.
                        object.setHot_time(Integer.valueOf(data));
                        break;
                    }
                    case 4:
                    {
                        // Idle length is multiplied by 60, so a stream value of 2.5 is stored as
                        // 150.0.
                        float divisor = 60;
                        object.setIdling_length(Float.valueOf(data) * divisor);
                        break;
                    }
                    case 5:
                    {
                        // Trip time gets the same scaling: 1.5 becomes 90.0.
                        float divisor = 60;
                        object.setTrip_time(Float.valueOf(data) * divisor);
                        break;
                    }
                    case 6:
                    {
                        // Mileage and every field after it are stored as received, with no
                        // scaling.
                        object.setMileage(Float.valueOf(data));
                        break;
                    }
                    case 7:
                        object.setIdling_fuel(Float.valueOf(data));
                        break;
                    case 8:
                        object.setDriving_fuel(Float.valueOf(data));
                        break;
                    case 9:
                        object.setApex_engine_speed(Integer.valueOf(data));
                        break;
                    case 10:
                        object.setApex_speed(Float.valueOf(data));
                        break;
                    case 11:
                        object.setHurried_speedup(Integer.valueOf(data));
                        break;
                    case 12:
                        object.setHurried_brake(Integer.valueOf(data));
                        break;
                    case 13:
                        object.setHurried_change(Integer.valueOf(data));
                        break;
                }
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
            catch (NullPointerException e)
            {
                // Float.valueOf on a null value throws NullPointerException rather than
                // NumberFormatException, so this catch covers null text at the float indexes.
                e.printStackTrace();
            }

        }
        return object;
    }

    public boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public int getRecordId()
    {
        return recordId;
    }

    public void setRecordId(int recordId)
    {
        this.recordId = recordId;
    }

    public float getMileage()
    {
        return mileage;
    }

    public void setMileage(float mileage)
    {
        this.mileage = mileage;
    }

    public String getStart_time()
    {
        return start_time;
    }

    public void setStart_time(String start_time)
    {
        this.start_time = start_time;
    }

    public String getEnd_time()
    {
        return end_time;
    }

    public void setEnd_time(String end_time)
    {
        this.end_time = end_time;
    }

    public int getHot_time()
    {
        return hot_time;
    }

    public void setHot_time(int hot_time)
    {
        this.hot_time = hot_time;
    }

    /**
     * Values from this class's initWithStream are the stream value times 60. Values from
     * TorqueTripLastInfo's parser are unscaled, so the unit depends on which parser filled the
     * object.
     */
    public float getIdling_length()
    {
        return idling_length;
    }

    public void setIdling_length(float idling_length)
    {
        this.idling_length = idling_length;
    }

    /**
     * Like idling_length, this is scaled by 60 only when filled by TorqueTripInfo.initWithStream.
     */
    public float getTrip_time()
    {
        return trip_time;
    }

    public void setTrip_time(float trip_time)
    {
        this.trip_time = trip_time;
    }

    public float getIdling_fuel()
    {
        return idling_fuel;
    }

    public void setIdling_fuel(float idling_fuel)
    {
        this.idling_fuel = idling_fuel;
    }

    public float getDriving_fuel()
    {
        return driving_fuel;
    }

    public void setDriving_fuel(float driving_fuel)
    {
        this.driving_fuel = driving_fuel;
    }

    public int getApex_engine_speed()
    {
        return apex_engine_speed;
    }

    public void setApex_engine_speed(int apex_engine_speed)
    {
        this.apex_engine_speed = apex_engine_speed;
    }

    public float getApex_speed()
    {
        return apex_speed;
    }

    public void setApex_speed(float apex_speed)
    {
        this.apex_speed = apex_speed;
    }

    public int getHurried_speedup()
    {
        return hurried_speedup;
    }

    public void setHurried_speedup(int hurried_speedup)
    {
        this.hurried_speedup = hurried_speedup;
    }

    public int getHurried_brake()
    {
        return hurried_brake;
    }

    public void setHurried_brake(int hurried_brake)
    {
        this.hurried_brake = hurried_brake;
    }

    public int getHurried_change()
    {
        return hurried_change;
    }

    public void setHurried_change(int hurried_change)
    {
        this.hurried_change = hurried_change;
    }

}
