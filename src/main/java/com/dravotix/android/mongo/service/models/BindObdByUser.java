/*
 * Serializable model of a car's model, series and brand, with their ids, names and image URLs,
 * plus the VIN. The model id starts at zero and the string fields start empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class BindObdByUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The model id is an int, while the series and brand ids are kept as strings.
     */
    public int velModelId = 0;

    public String velModelName = "";

    public String velModelCoverImg = "";

    public String velSeriesId = "";

    public String velSeriesName = "";

    public String velCoverImg = "";

    public String velBrandId = "";

    public String velBrandName = "";

    public String velBrandLogoUrl = "";

    public String vin = "";

    @Override
    public String toString() {
        // Prints all ten fields as name=value pairs inside brackets.
        return "OBDWorkStatus [velModelId=" + velModelId + ", velModelName=" + velModelName + ", velModelCoverImg=" + velModelCoverImg
                + ", velSeriesId=" + velSeriesId + ", velSeriesName=" + velSeriesName + ", velCoverImg=" + velCoverImg
                + ", velBrandId=" + velBrandId + ", velBrandName=" + velBrandName + ", velBrandLogoUrl=" + velBrandLogoUrl + ", vin=" + vin
                + "]";
    }

}
