/*
 * Pairs a store's ShopInfo with a saleInfo string. Both are null unless assigned.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo;

import java.io.Serializable;

/**
 * 门店对象
 */
public class Stores implements Serializable {

    public ShopInfo storeInfoVo;
    public String saleInfo;
}
