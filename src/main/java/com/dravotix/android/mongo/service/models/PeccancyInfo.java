/*
 * Summarises a vehicle's traffic violations as a list of per-item details plus totals and display
 * flags kept as strings.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PeccancyInfo implements Serializable {
    @Override
    public String toString() {
        return "PeccancyInfo [" +
                "peccancyPayInfoVOList =" + peccancyPayInfoVOList +
                ", number = " + number +
                ", totalAmount = " + totalAmount +
                ", totalPay = " + totalPay +
                ", totalPoints = " + totalPoints +
                ", isShow = " + isShow +
                ", cityOpenPayment = " + cityOpenPayment +
                "]";
    }


    /*违章详情*/
    public ArrayList<PeccancyItemInfo> peccancyPayInfoVOList = new ArrayList<PeccancyItemInfo>();
    /**
     * Every string starts empty and the list starts as an empty ArrayList, so toString and readers
     * see no null unless one is assigned.
     */
    public String number = "";
    public String totalAmount = "";
    public String totalPay = "";
    public String totalPoints = "";
    public String isShow = "";
    public String cityOpenPayment = "";
}
