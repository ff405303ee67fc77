package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * Mileage fields are all text, so arithmetic or comparison between kmTraveled, obdKmValue and
 * currLongTime needs parsing first.
 */
public class UpdateVelInfo implements Serializable {

    private static final long serialVersionUID = 4748907687954250851L;
    public String bindingObd;    //如果绑定OBD 2gbot  不绑定0
    public String currLongTime;   //车辆长期行驶公里数 单位为 km
    public String kmTraveled;     //用户输入行驶里程数
    public String modelId;    //车型表中的车型id
    public String obdKmValue;       //obd行驶数据
    /**
     * Being primitive, it defaults to false, which marks the primary binding.
     */
    public boolean operateFlag;     //是否为主绑定  flase为主绑定   true为取消
    public String recentOrderLongTime;  //本次订单车辆行驶公里数
    public String recodeCode;  //首次订单所属的community编码
    public String userCode;       //车主中间库唯一编码
    public String vehicleCode;   //车型code  中间库 车型标准编码
    public String velModelName;   //车型表中的车型名称
    public String velSeriesName;     //车系名称  针对自定义车型  填写相同的车系名称


}
