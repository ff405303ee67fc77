/*
 * Serializable record of a vehicle's registration details. Each string starts empty, so toString
 * prints empty text rather than null unless a field is later set to null.
 */
package com.dravotix.cxj.repository.remote.model.response;

import java.io.Serializable;

public class VehicleInfo implements Serializable {
    /**
     * A fixed value keeps serialized forms readable across compatible class changes.
     */
    private static final long serialVersionUID = 7323215082979501674L;
    public String cityCode = "";   //车牌归属地
    public String carNo= "";        //车牌号
    public String engineNo = "";    //发动机号
    public String frameNo = "";     //车架号
    public String cityName = "";    //归属地



    @Override
    public String toString() {
        return "VehicleInfo{" +
                "cityCode='" + cityCode + '\'' +
                ", carNo='" + carNo + '\'' +
                ", engineNo='" + engineNo + '\'' +
                ", frameNo='" + frameNo + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }
}
