package com.dravotix.android.mongo.service.models;

/**
 * Public-field holder with no logic. Unset fields default to 0, null and false.
 */
public class CarModel {
    //车型id
    public int id;
    //车型字符串
    public String name;
    //车型的类别（首字母）
    public String group;
    //品牌和车型
    public int type;
    //品牌id用于获取图片数据时使用
    public int brandId;
    //图片链接
    public String url;
    //该车型是否还生产
    public boolean state;

}
