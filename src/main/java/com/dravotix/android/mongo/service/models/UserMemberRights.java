/*
 * Serializable data bag for one membership right at a member level. It holds the rule type, name,
 * id, range, validity dates and months, status, icons and coupon code, all as public fields with
 * no behaviour. No serialVersionUID is declared, so Java derives one from the class shape, and
 * adding or removing a field breaks reading copies serialized earlier.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

/**
 * 会员权益集合模型
 */
@SuppressWarnings(value = "serial")
public class UserMemberRights implements Serializable {
    /**
     * 会员等级
     */
    public String level;
    /**
     * 权益规则 USER_RIGHTS_RULE_TYPE
     */
    public String type;
    /**
     * 权益内容
     */
    public String rightName;
    /**
     * 权益ID
     */
    public int rightId;
	/**
	 * 权益使用范围
	 */
	public String rightRange;
	/**
	 * 商品图片
	 */
	public String mdseImg;
	/**
	 * 权益生效时间
	 */
	public String effectDate;
	/**
	 * 权益失效时间
	 */
	public String invalidDate;
	/**
	 * 权益有效期 单位：月
	 */
	public String validMonth;
	/**
	 * 权益状态
	 */
	public String status;
	/**
     * 有效权益和无效权益Icon
     */
    public String rightIcon;
	public String content;
	/**
	 * Defaults to false until assigned.
	 */
	public boolean isHaveRight ;
	public String httpUrl;
	public String snapshotId;

	public String orderId;
    /**
     * 卡券Code
     */
    public String couponCode;
    /**
     * 失效Icon
     */
    public String invalidIcon;
    
    
}
