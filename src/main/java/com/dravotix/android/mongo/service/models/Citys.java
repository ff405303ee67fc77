/*
 * Holds a city list together with an area count.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

/**
 * 城市列表信息
 *
 */
public class Citys implements Serializable {

    /**
     * Changing this value breaks deserialization of earlier serialized data.
     */
    private static final long serialVersionUID = 5937651448655108763L;

    public int areaCount;
    
    public List<City> resultCity;

}
