/*
 * Holds a user's default vehicle: registration info, purchase date, certification state, model,
 * and OBD binding status and details.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/***
 * 返回车乐宝接口 默认车型
 */
public class DefaultVelModelForCxb implements Serializable {

    /**注册车辆信息*/
    public VehicleInfo vehicleInfo;

    /**
     * Changing this value breaks deserialization of earlier serialized instances.
     */
    private static final long serialVersionUID = -7298199740163363011L;
    /***车辆购买时间*/
    public String  velBuyDate;
    /**车辆认证状态0:未认证1：认证 2：被打回（认证不通过）*/
    public String velCertificationState;//0：未认证1：认证 2：被打回（认证不通过）
    /**默认车型信息*/
    public VelModels velModels;
    /**是否OBD绑定00：未绑定OBD01：已绑定OBD02：已申请OBD*/
    public String isOBDBindStatus;
    /**VelOBDInfo信息*/
    public VelOBDInfo velOBDInfo;
}
