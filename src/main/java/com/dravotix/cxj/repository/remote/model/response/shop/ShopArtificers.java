/*
 * Wraps a list of ArtificerInfo, empty by default, together with a count that is kept as a string.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopArtificers implements Serializable {

    public String artificerCount = "";
    public List<ArtificerInfo> artificerList = new ArrayList<ArtificerInfo>();

}
