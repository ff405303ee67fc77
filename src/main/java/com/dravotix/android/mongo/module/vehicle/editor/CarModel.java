/*
 * Row data shared by the brand list, the series list and their adapter.
 */
package com.dravotix.android.mongo.module.vehicle.editor;

public class CarModel {
    public int id;
    public String group;
    public int type;// 1: 品牌 2: 车系
    public int brandId; // 品牌在列表中的下标
    public boolean state;
    public String name;
    public String url;
}
