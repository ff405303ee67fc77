package com.dravotix.android.mongo.service.models;

/**
 * 洗车券模型
 */
public class UserWashCarCoupon{

    /**
     * 用户id
     */
    public String userId;
    /**
     * 券号
     */
    public String couponCode;
    /**
     * 商户名称
     */
    public String useBusiness;
    /**
     * 开始时间
     */
    public String startDate;
    /**
     * 过期时间
     */
    public String expireDate;
    /**
     * 洗车券使用说明
     */
    public String useDesc;
    /**
     * 洗车券使用渠道
     */
    public String useChannel;
    /**
     * 洗车券使用目标
     */
    public String useTarget;
    /**
     * 洗车券使用状态
     */
    public String status;
    /**
     * 商户编码
     */
    public String businessCode;
    /**
     * 交易时间
     */
    public String tradeTime;
    /**
     * 活动编码
     */
    public String activityCode;
    
}
