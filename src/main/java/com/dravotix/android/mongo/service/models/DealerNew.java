/*
 * Holds a dealer or service provider record, serializable, as a plain set of public fields with no
 * behavior. The first group of fields, up to the area name, starts as "", so reading them never
 * yields null on a fresh object. The later group, filled by the booking dealer call, has no
 * defaults and stays null until it is assigned, including dealerId and productList. Coordinates,
 * distance, ratings and discounts are all kept as strings, so callers must parse them before doing
 * any arithmetic. Rating and order flags are string codes such as "00", "01" and "02", or "1" and
 * "0", as the field comments list.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @Name:DealerNew
 * @Description:经销商/服务商信息对象
 */
public class DealerNew implements Serializable
{
    
    /**
     * Any change to this value makes DealerNew objects serialized earlier fail to deserialize, so
     * it should stay fixed while stored data exists.
     */
    private static final long serialVersionUID = 8771704804418113456L;

    /**
     * 特约经销商的vid
     */
    public String vid = "";
    
    /**
     * 经销商的代码
     */
    public String code = "";
    
    /**
     * 经销商名称
     */
    public String name = "";
    
    /**
     * 特约经销商的短名称
     */
    public String shortName = "";
    
    /**
     * 所属城市代码
     */
    public String cityCode = "";
    
    /**
     * 地址
     */
    public String address = "";
    
    /**
     * 电话
     */
    public String phone = "";
    
    /**
     * 移动电话
     */
    public String mobilePhone = "";
    
    /**
     * 特约经销商的电子邮箱
     */
    public String email = "";
    
    /**
     * 经度
     */
    public String jingDu = "";

    /**
     * 纬度
     */
    public String weiDu = "";

  /**
     * 距离
     */
    public String distanceToUser = "";
    
    /**
     * 口碑评分:00-7.5分，01-8.5分，02-9.5分
     */
    public String opinionRating = "";

    /**
     * 服务评分:00优秀；01良好；02一般
     */
    public String serviceRating = "";

    /**
     * 服务等级
     */
    public String serviceLevel = "";
    
    /**
     * 评到人数
     */
    public String visited = "";
    
    /**
     * 工时折扣
     */
    public String laborHourDiscount = "";
    
    /**
     * 服务商图片地址
     */
    public String thumbnailURL = "";
    
    /**
     * 是否可带价进店
     */
    public String hidePrice = "";
    
    /**
     * 区域ID
     */
    public String areaCode = "";
    
    /**
     * 区域名称
     */
    public String areaName = "";
    
    //如下是预约经销商接口返回的字段
    
    /**
     * 经销商id
     */
    public Number dealerId;
    
    /**
     * 经销商编号
     */
    public String dealerCode;
    
    /**
     * 简介
     */
    public String descr;
    
    /**
     * 简介图片
     */
    public String imgUrl;
    
    /**
     * 下单提交产品详情地址
     */
    public String descriptionUrl;
    
    /**
     * 服务集客人员账号
     */
    public String userId;
    
    /**
     * 店名称
     */
    public String storeName;
    
    /**
     * 服务时间
     */
    public String serviceDatetime;
    
    /**
     * 有未完成订单,1-有，0-无
     */
    public String unfinishedOrder;
    
    /**
     * 基本工时折扣
     */
    public String basicDiscount;
    
    /**
     * 最小折扣
     */
    public String minDiscount;
    
    
    /**
     * 产品清单
     */
    public List<Product> productList;
}
