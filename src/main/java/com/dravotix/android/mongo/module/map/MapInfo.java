/*
 * Carries route origin and destination strings, defaulting to empty, which MapDialog reads to
 * build map-app and web route URIs.
 */
package com.dravotix.android.mongo.module.map;

public class MapInfo
{
    //出发地和目的地，坐标和地址
    public String fromlongitude="";
    public String fromlatitude="";
    public String from="";
    public String tolongitude="";
    public String tolatitude="";
    public String to="";

    /**
     * 百度地图使用的目的地坐标（纬度,经度）
     */
    public String getBaiduLongLati()
    {
        return tolatitude+","+tolongitude;
    }

}
