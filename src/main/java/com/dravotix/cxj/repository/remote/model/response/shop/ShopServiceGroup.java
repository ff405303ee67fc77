/*
 * Names one group of ShopServiceItem entries; the list starts empty and the name starts as an
 * empty string.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopServiceGroup implements Serializable {

    public String name = "";
    public List<ShopServiceItem> serviceList = new ArrayList<ShopServiceItem>();
}
