/*
 * Holds one time slot with its discount, dealer product code and workstation availability flag.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 
 * @Name:MaintTime
 * @Description:获取交车时间段对象
 */
public class MaintTime implements Serializable {

    /**
     * Changing it breaks deserialization of earlier data.
     */
    private static final long serialVersionUID = -2298684578728028588L;

    public String timeArea;//时间段,
    
    public String laborHourDiscount;//折扣,
    
    public String dealerProductCode;

    /**
     * Per its comment, "1", "0" and "-1" select among three states.
     */
    public String workStationAvailable;// 不为空时可点，1：有可选的车位，0：无可选车位 -1:已满可加入等待

}
