/*
 * Models one vehicle as public fields with empty-string or zero defaults, plus constants for the
 * certification and default-car codes. Identity is the asset id alone, the natural order places
 * the default car first, and toString renders the whole object as JSON through Gson.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import com.google.gson.Gson;

import java.io.Serializable;

public class Car implements Serializable, Cloneable, Comparable<Car> {
    //认证 认证状态  1：未认证  2：已认证  3:已认证成功 4 :已认证失败
    public static final String UN_AUTHENTICATION = "1";
    public static final String AUTHENTICATION = "2";
    public static final String AUTHENTICATION_SUCCESS = "3";
    public static final String AUTHENTICATION_FAILED = "4";

    // 车辆是否默认   1： 是，2：否
    public static final int DEFAULT_CAR = 1;
    public static final int UN_DEFAULT_CAR = 2;

    public static boolean isHasAuthenticationCar = false;

    public String insuranceCompany = "";
    public String insuranceDueDate = "";
    //资产id
    public int assetId = 0;
    //车品牌
    public int velBrandId = 0;
    public String velBrandLogoUrl = "";
    public String velBrandName = "";

    /**
     * 车型库中的车型id
     */
    public int carMdmId = 0;

    //车型
    public int velModelId = 0;
    public String velModelCoverImg = "";
    public String velModelName = "";

    //车系
    public int velSeriesId = 0;
    public String velSeriesName = "";
    public String color = "";


    public String carYear = "";

    public String vin = "";
    public String engineNumber = "";
    public String velCoverImg = "";
    public String datePurchased = "";
    //车牌
    public String licensePlate = "";

    public String totalMileage = "";
    public String province = "沪";
    public String no = "";
    /**
     * 2 matches UN_DEFAULT_CAR, so a new Car is not the default and isChecked returns false until
     * this is set to 1.
     */
    public int isDefault = 2;
    /**
     * "1" matches UN_AUTHENTICATION.
     */
    public String velCertificationState = "1";


    @Override
    public boolean equals(Object o) {
        // Two cars are equal when their assetId matches, whatever their other fields hold;
        // hashCode returns that same id, so the pair stays consistent in hash sets and maps.
        if (o instanceof Car) {
            return ((Car) o).assetId == assetId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return assetId;
    }

    public boolean isChecked() {
        return DEFAULT_CAR == isDefault;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }


    @Override
    public Car clone() throws CloneNotSupportedException {
        // Every instance field is an int or an immutable String, so the shallow copy made by
        // Object.clone shares nothing that can change under the source.
        return (Car) super.clone();
    }

    @Override
    public int compareTo(Car another) {
        // Sorts default cars ahead of the rest: if this car is the default (right = 1) and another
        // is not (left = 0), the result is 0 - 1 = -1, so this car comes first. Two defaults or
        // two non-defaults give 0.
        int left = another.isDefault == DEFAULT_CAR ? 1 : 0;
        int right = this.isDefault == DEFAULT_CAR ? 1 : 0;
        return left - right;
    }

}
