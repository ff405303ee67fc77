/*
 * Holds one brand's id, names and logo URL, with its series in a list that has no initial value
 * and stays null until it is set.
 */
package com.dravotix.cxj.repository.remote.model.response.vehicle;

import java.io.Serializable;
import java.util.List;

public class VelBrand implements Serializable {
    public int velBrandId = 0;
    public String velBrandName = "";
    public String velBrandLogoUrl = "";
    public List<VelSeries> velSeriesList;
    public String velBrandEngName = "";
}
