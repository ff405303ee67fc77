/*
 * Holds one city record with its province, subordinate area, region, status flags and dealer
 * counts, inheriting Serializable through GicBean.
 */
package com.dravotix.android.mongo.service.models;

/**
 * 城市数据
 *
 */
public class City extends GicBean {

    /**
     * Changing this value stops previously serialized City objects from deserializing.
     */
    private static final long serialVersionUID = 3721075790953217950L;

    public String stat = "";
    
    /**
     * The Number fields start as boxed Integer 0, and the String fields start as "".
     */
    public Number cId = 0;

    public String cityCode = "";// 城市代码

    public String cityName = "";// 城市名

    public String proCode = "";// 省代码

    public String proName = "";// 省名

    public String countyName = "";// 下级名

    public String countyCode = "";// 下级城市代码

    public String actived = "";// 是否激活

    public String status = "";// 状态

    public String fullPath = "";

    public String areaCode = "";// 区域编号

    public String areaName = "";// 区域名称

    public Number dealerCount = 0;// 该城市经销商数量

    public Number unDealer = 0;// 该城市信息不完整的经销商数量

}
