/*
 * Serializable holder for two vehicle mileage strings: the OBD reading and the total.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 用来存储车辆OBD相关信息
 */
public class VelOBDInfo implements Serializable {

    /**
     * Fixed so serialized copies still load after compatible field changes.
     */
    private static final long serialVersionUID = -6068104476137460707L;

    /**
     * OBD里程值
     */
    public String obdKmValue;
    /**
     * 总里程数
     */
    public String totalVkt;
}
