/*
 * Holds one series' id, name and cover image, with its models in a list that starts empty rather
 * than null. toString embeds the list, which prints each VelModels through its own toString.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.io.Serializable;
import java.util.ArrayList;

public class VelSeries implements Serializable {
    public String velCoverImg = "";
    public String velSeriesName = "";
    public ArrayList<VelModels> velModelsList = new ArrayList<VelModels>();
    public int velSeriesId = 0;


    @Override
    public String toString() {
        return "VelSeries [velCoverImg = " + velCoverImg
                + ", velSeriesName = " + velSeriesName
                + ", velModelsList = " + velModelsList
                + ", velSeriesId = " + velSeriesId
                + "]";
    }
}
