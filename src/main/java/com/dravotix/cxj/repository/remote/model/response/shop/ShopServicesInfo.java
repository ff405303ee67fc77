/*
 * Holds the shop's services as named ShopServiceGroup entries, plus a separate flat defaultList of
 * ShopServiceItem; both lists start empty.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopServicesInfo implements Serializable {

    public List<ShopServiceGroup> serviceInfo = new ArrayList<ShopServiceGroup>();
    public List<ShopServiceItem> defaultList = new ArrayList<ShopServiceItem>();

}
