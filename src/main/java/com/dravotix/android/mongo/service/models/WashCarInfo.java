package com.dravotix.android.mongo.service.models;

/**
 * 洗车店模型
 */
public class WashCarInfo{

    /**
     * 名称
     */
    public  String name;
    /**
     * 地址
     */
    public String address;
    /**
     * 电话
     */
    public String tel;
    /**
     * 图标
     */
    public  int icon;

}
