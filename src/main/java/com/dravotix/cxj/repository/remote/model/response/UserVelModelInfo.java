/*
 * Serializable vehicle entry for a user that combines VelModels and VehicleInfo with a purchase
 * date, a certification state, a color, mileage, a city and a default flag. isChecked reports
 * whether isDefault equals "1". The copy constructor takes five fields and shares the source's
 * velModels and vehicleInfo objects, while color, totalMileage, cityCode and cityName stay null
 * and enable stays true.
 */
package com.dravotix.cxj.repository.remote.model.response;

import com.dravotix.cxj.repository.remote.model.response.vehicle.VelModels;

import java.io.Serializable;

public class UserVelModelInfo implements Serializable {

    /**
     * A fixed value keeps serialized forms readable across compatible class changes.
     */
    private static final long serialVersionUID = -4893683950334380333L;
    /**
     * Matches the literal that isChecked compares against.
     */
    public static final String DEFAULT_CAR = "1";
    public boolean enable = true;
    public VelModels velModels;
    public VehicleInfo vehicleInfo;
    public String velBuyDate;           //车辆购车时间
    public String velCertificationState;    //是否是认证车辆
    public String color;    //车辆颜色
    public String isDefault;///是否默认车型  1-默认
    public String totalMileage;//爱车里程
    public String cityCode;
    public String cityName;

    public UserVelModelInfo() {
        velModels = new VelModels();
        vehicleInfo = new VehicleInfo();
        velBuyDate = "";
        velCertificationState = "";
        // A new entry starts at "2", so isChecked returns false until isDefault becomes "1".
        this.isDefault="2";
    }

    /**
     * Equality rests only on velModels, so entries with different plates or colors but equal
     * models compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        return ((UserVelModelInfo) obj).velModels.equals(velModels);
    }

    public boolean isChecked(){
        return "1".equals(isDefault);
    }

    @Override
    public String toString() {
        return "UserVelModelInfo{" +
                "velModels=" + velModels +
                ", vehicleInfo=" + vehicleInfo +
                ", velBuyDate='" + velBuyDate + '\'' +
                ", velCertificationState='" + velCertificationState + '\'' +
                ", color='" + color + '\'' +
                ", isDefault='" + isDefault + '\'' +
                ", totalMileage='" + totalMileage + '\'' +
                ", cityCode='" + cityCode + '\'' +
                ", cityName='" + cityName + '\'' +
                '}';
    }

    public UserVelModelInfo(UserVelModelInfo orig) {
        this.velModels = orig.velModels;
        this.vehicleInfo = orig.vehicleInfo;
        this.velBuyDate = orig.velBuyDate;
        this.velCertificationState = orig.velCertificationState;
        this.isDefault = orig.isDefault;
    }
}
