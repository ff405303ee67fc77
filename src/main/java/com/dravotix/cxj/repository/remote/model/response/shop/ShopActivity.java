package com.dravotix.cxj.repository.remote.model.response.shop;

import java.io.Serializable;

/**
 * 店铺单个活动信息
 *
 */
public class ShopActivity implements Serializable {

    /**
     * 活动编码
     */
    public String actCode = "";
    /**
     * 活动全称
     */
    public String actName = "";
    /**
     * 活动简称
     */
    public String actShortName = "";
    /**
     * 活动类型 1.美容洗护 2.保险 3.延保
     */
    public String actType = "";
    /**
     * 开始时间
     */
    public String beginTime = "";
    /**
     * 结束时间
     */
    public String endTime = "";
    /**
     * h5地址
     */
    public String actUrl = "";
}
