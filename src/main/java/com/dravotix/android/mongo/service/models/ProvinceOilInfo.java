/*
 * Serializable per-province fuel price record; every field starts as an empty string, so an unset
 * price reads as "" rather than null.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 非province类对应的省份油价信息定义
 */
public class ProvinceOilInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    public String name = "";  // 省份名称
    public String b90 = "";  // 90号汽油价格
    public String b92 = "";  // 92号汽油价格
    public String b93 = "";  // 93号汽油价格
    public String b95 = "";  // 95号汽油价格
    public String b97 = "";  // 97号汽油价格
    public String b0 = "";     // 0号柴油价格
}
