/*
 * Holds a shop search response: two arrays of service type strings, two single shops and an array
 * of shops, all exposed through read-only getters. The list getters turn a null array into a fresh
 * empty ArrayList, so callers can iterate without a null check, but the two single-shop getters
 * can still return null.
 */
package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 地图搜索"意向店"返回对象
 */
public class ShopArray implements Serializable {

    /**
     * 基础服务类型
     */
    private String[] serviceTypeList;

    /**
     * 特殊服务类型
     */
    private String[] additionServiceList;


    /**
     * 最近发车店铺
     */
    private ShopInfo lately;

    /**
     * 离车最近店铺
     */
    private ShopInfo nearest;

    /**
     * 返回列表
     */
    private ShopInfo[] storeList;

    public List<String> getBaseServiceList() {
        // Arrays.asList is backed by the array and has a fixed size, so add or remove throws
        // UnsupportedOperationException, while the empty fallback is a mutable ArrayList.
        return serviceTypeList == null ? new ArrayList<String>() : Arrays.asList(serviceTypeList);
    }

    public ShopInfo getLately() {
        return lately;
    }

    public ShopInfo getNearest() {
        return nearest;
    }

    public List<String> getSpecialServiceList() {
        return additionServiceList == null ? new ArrayList<String>() : Arrays.asList(additionServiceList);
    }

    public List<ShopInfo> getStoreList() {
        return storeList == null ? new ArrayList<ShopInfo>() : Arrays.asList(storeList);
    }
}
