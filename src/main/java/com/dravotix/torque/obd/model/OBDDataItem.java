package com.dravotix.torque.obd.model;

import org.json.JSONObject;

/**
 * One field of a device reply, as the command table describes it: its index in the reply and an
 * optional separator before the value ("rpm=800" with split "=").
 */
public class OBDDataItem {
    private int index;
    private String split;
    private String value;

    public OBDDataItem(JSONObject obj) {
        this.index = obj.optInt("index");
        this.split = obj.optString("split");
    }

    public int getIndex() {
        return index;
    }

    public String getSplit() {
        return split;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
