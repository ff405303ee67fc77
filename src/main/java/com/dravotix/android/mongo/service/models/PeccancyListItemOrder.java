/*
 * Same violation summary shape as PeccancyInfo without cityOpenPayment, reusing PeccancyItemInfo
 * for its items.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

public class PeccancyListItemOrder implements Serializable {

    @Override
    public String toString() {
        return "PeccancyInfo [" +
                "peccancyPayInfoVOList =" + peccancyPayInfoVOList +
                ", number = " + number +
                ", totalAmount = " + totalAmount +
                ", totalPay = " + totalPay +
                ", totalPoints = " + totalPoints +
                ", isShow = " + isShow +
                "]";
    }

    /*违章详情*/
    public ArrayList<PeccancyItemInfo> peccancyPayInfoVOList = new ArrayList<PeccancyItemInfo>();
    /**
     * Fields start empty rather than null and the list starts empty, so a new instance prints and
     * iterates without null checks.
     */
    public String number = ""; //违章数量
    public String totalAmount = "";//罚单费用
    public String totalPay = "";
    public String totalPoints = "";//总记分
    public String isShow = "";
}
