/*
 * Holds the category labels that group analytics events by screen or feature, as public static
 * final String constants with no methods or state. Values mix lowercase English words, a label
 * with a space ("Tab bar") and Chinese text, and callers send them exactly as written.
 */
package com.dravotix.android.mongo.analytics;

public class Category {

	/************************************************************
	 *
	 * TabBar
	 *
	 ************************************************************/
	public static final String TAB_BAR = "Tab bar";
	
	/**
	 * LAUNCH and HOME are lowercase English, while MAIN and the next three tab labels are Chinese,
	 * so one screen may be reported under either kind of label depending on the constant chosen.
	 */
	public static final String LAUNCH = "launch";
	public static final String HOME = "homepage";
	public static final String MAIN = "首页";
	public static final String FIND = "发现";
	public static final String STORE = "门店";
	public static final String MINE = "我的";
	
	/************************************************************
	 *
	 * 启动页
	 *
	 ************************************************************/
	public static final String SPLASH = "启动页";// 启动页相关

	/************************************************************
	 *
	 * 城市选择页
	 *
	 ************************************************************/
	public static final String CITY = "城市选择页";// 城市选择页

	/************************************************************
	 *
	 * 登陆注册页
	 *
	 ************************************************************/
	public static final String LOGIN = "登录注册";// 登陆注册页
	public static final String MESSAGE = "消息"; // 消息

	/************************************************************
	 *
	 * 引导页
	 *
	 ************************************************************/
	public static final String GUIDE = "新手引导页";

	public static final String MY_CAR = "我的爱车";
	public static final String MAINTANCE = "自助保养";
	public static final String CUSTOM = "车享客服";
	public static final String SHARE = "分享组件";
	
	
	/*******************************************
	 * 收银台
	 */
	public static final String CHECKOUT_COUNTER = "收银台";
	/**
	 * The two payment labels sit beside CHECKOUT_COUNTER as separate categories rather than
	 * suffixes of it.
	 */
	public static final String CHECKOUT_COUNTER_CMC = "一网通支付";
	public static final String CHECKOUT_COUNTER_GIFT = "礼品卡付款";
	
	
	public static final String CAR_INFO = "车辆信息页";
	public static final String INSURANCE_COMPANY = "车险公司选择页";
	public static final String CAR_DETAIL = "车辆详情页";
	public static final String FEEDBACK = "意见反馈";
	
	/****************************************************
	 * 直连店长
	 ***************************************************/
	public static final String IM_STORE = "直连店长";
	
	/***************************************************
	 * 评价举报
	 ***************************************************/
	public static final String STORE_ACCUSATION = "评价举报页";
	
	public static final String ALL_SERVICES = "全部服务";
	
	/**
	 * 门店
	 **/
	 
	 public static final String STORE_DETAIL = "门店详情页";
	/**
	 * 工程师页
	 **/
	public static final String STORE_MORE_ENGINEERS = "门店技师页";

	/**
	 * This value differs from ALL_SERVICES, so events under the two constants fall into different
	 * categories.
	 */
	public static final String STORE_MORE_SERVICES = "全部服务页";
	
	
}
