/*
 * Holds the fields read from a vehicle driving licence, each a String initialised to empty, so it
 * holds no null unless a field is later set to null. Unlike the other models, it does not
 * implement Serializable, so it cannot go through Java serialization.
 */
package com.dravotix.android.mongo.service.models;

/**
 * 行驶证识别对象
 *
 */
public class RecognizeInfo {
    /**
     * 车牌号(车主填写)
     */
    public String carNo = "";

    /**
     * 车辆类型(车主填写)
     */
    public String carType = "";

    /**
     * 所有人(车主填写)
     */
    public String owner = "";

    /**
     * 住址(车主填写)
     */
    public String address = "";

    /**
     * 品牌型号(车主填写)
     */
    public String brand = "";

    /**
     * 车辆识别代码(车主填写)
     */
    public String vin = "";

    /**
     * 发动机号(车主填写)
     */
    public String engineNo = "";

    /**
     * 注册日期(车主填写)
     */
    public String registDate = "";

    /**
     * 发证日期(车主填写)
     */
    public String signDate = "";

    /**
     * 使用性质(车主填写)
     */
    public String useNature = "";

    @Override
    public String toString() {
        // Separates each name and value with " = ", spaced unlike the other models' toString
        // output, so parsers of these strings must not assume one format.
        return "RecognizeInfo [carNo = " + carNo + ", carType = " + carType + ", owner = " + owner + ", address = " + address + ", brand = "
                + brand + ", vin = " + vin + ", engineNo = " + engineNo + ", registDate = " + registDate + ", signDate = " + signDate
                + ", useNature = " + useNature + "]";
    }

}
