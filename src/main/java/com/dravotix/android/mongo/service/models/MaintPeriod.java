/*
 * Holds one available day, its date and weekday, with its list of MaintTime slots.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Name:MaintPeriod
 * @Description:交车时间
 */
public class MaintPeriod implements Serializable{

    /**
     * Changing it breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 618497332467933564L;

    public String date;//提交日期,

    public String dayOfWeek;//星期几,

    public List<MaintTime> bookingTimeList;

}
