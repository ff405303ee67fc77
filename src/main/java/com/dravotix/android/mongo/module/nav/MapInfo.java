/*
 * Holds start and destination coordinates and names as strings, empty by default, and joins the
 * destination as latitude,longitude for map URIs.
 */
package com.dravotix.android.mongo.module.nav;

public class MapInfo {
    public String fromlongitude = "";
    public String fromlatitude = "";
    public String from = "";
    public String tolongitude = "";
    public String tolatitude = "";
    public String to = "";


    public String getBaiduLongLati() {
        return tolatitude + "," + tolongitude;
    }
}
