/*
 * Bundles the lists for a service page: HomeBannerInfo banners, selections, services and floats.
 * Each list is null unless assigned, and each item type is a nested Serializable class with
 * routing strings and an int sort.
 */
package com.dravotix.cxj.repository.remote.model.response.home;

import java.io.Serializable;
import java.util.List;

/**
 * ServiceSet服务列表返回参数集合 字段：banner，selectionVOs， services 浮层信息：第一次进入商户首页弹出相应的推荐浮层信息，用户根据位置和时间条件进行推荐
 */
public class ServiceSet implements Serializable {

    public List<HomeBannerInfo> banner;
    public List<Selection> selectionVOs;
    public List<Service> services;
    /**
     * Inside this class the name Float means the nested ServiceSet.Float below, not
     * java.lang.Float, so this list holds image and route items, not numbers.
     */
    public List<Float> photoFloats;

    /**
     * 服务项
     */
    public static class Service implements Serializable {

        public String imgUrl;
        public String icon;
        public String action;
        public String isLogin;
        public String isNative;
        public String title;
        public String allCity;
        public String displayCity;
        public String unDisplayCity;
        public String serviceCatalogCode;
        public String rootCatalogCode;
        public String saleCatalogue;
        public String skuCode;
        public String spuCode;
        public String appVersion;
        public String plateformType;
        public int sort;
        public String showStatus;
    }

    /**
     * 轮播图
     */
    public static class Float implements Serializable{
        public String imgUrl;
        public String action;
        public String isLogin;
        public String isNative;
        public String title;
        public String descr;
        public int sort;
    }

    /**
     * 精选服务
     */
    public static class Selection implements Serializable{
        public String imgUrl;
        public String serviceCatalogCode;
        public String action;
        public String isLogin;
        public String isNative;
        public String title;
        public String descr;
        public String skuCode;
        public int sort;
    }
}
