/*
 * Groups two recommendation lists, each a list of a nested Serializable item type. Both lists are
 * null unless assigned, so callers must check before iterating.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * RecommendSet推荐返回参数集合 字段：recommendedWNTJ，recommendedCZRM
 */
public class RecommendSet implements Serializable {

    public List<WNTJ> recommendedWNTJ;
    public List<CZRM> recommendedCZRM;

    /**
     * 为你推荐
     */
    public static class WNTJ implements Serializable {

        public String skuCode;
        public String icon;
        public int recommendedType;
        public String title;
        public String descr;
        public String price;
        public String imgUrl;
        public String isNative;
        public String action;
        public String isLogin;
        public int sort;
        public String serviceCatalogCode;
        public String serviceCode;
    }

    /**
    * 车主热门
    */
    public static class CZRM implements Serializable {

        public String skuCode;
        public String icon;
        public String title;
        public String descr;
        public String price;
        public int sort;
        public String imgUrl;
        public String isNative;
        public String action;
        public String isLogin;
        public String serviceCatalogCode;
        public String productType;
    }
}
