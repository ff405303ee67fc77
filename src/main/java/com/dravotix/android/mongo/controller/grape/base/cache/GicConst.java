/*
 * Holds the shared intent keys, request codes, message values and status codes that the order,
 * coupon and car screens pass between one another, plus three static lookups. getCouponStatus and
 * getRmkWithOrderStatus turn a numeric status into a Chinese label for display. getUpdaloadStatus
 * turns an order status into the differently numbered value that the update interface expects. All
 * three are plain switches with no shared state, so they can be called in any order. Order status
 * codes and update codes are separate numberings and must not be mixed.
 */
package com.dravotix.android.mongo.controller.grape.base.cache;

public class GicConst {

	/**
	 * OP_CODE and TO_GIC_PAGE hold the same string, so either one names the same extra key.
	 */
	public static final String OP_CODE = "TO_GIC_PAGE";
	public static final int REQUEST_DEALERCHOOSE = 700;
	public static final int REQUEST_ORDER_COMMENT = 701;

	public static final int DEFAULT_VKT = -1;
	public static final int CXB_VEL_WITHOUT_MODEL = 999999;// 有车但不知车型时使用的车型键值


	/* 这里是各个页面跳转间传值对应的fkey */
	public static final String GIC_EXTRAS_COUPONFROM = "couponFrom";
	public static final String GIC_EXTRAS_DEALERNEW = "dealerNew";

	/* 要跳转下一页面的fkey值 */
	public static final String TO_GIC_PAGE = "TO_GIC_PAGE";

	/* 其它常量 */
	public static final int TO_GIC_MAIN = 1;
	public static final int TO_GIC_BOOK = 2;


	/* 要响应前一页面传来的close命令的帧型字段 */
	public static final int OP_RESP_PRE_PAGE_TO_FINISH = 0x00030001;

	/* 请求其它子页面返回GIC_MAIN对应的RequestCode */
	public static final int GO_NEXT_PAGE_FOR_REQUESTCODE = 100001;

	/** 订单列表分页大小 */
	public static final int PAGE_SIZE = 0x0000000a;

	/* 在普通红点刷新时，用来记录各个Position的Flag该跳转或者的下一场景时的flag传值的key */
	public static final String GIC_RED_DOT_FLG = "GIC_RED_DOT_FLG";

	/* 在普通红点刷新时，用来记录各个Position的Flag该跳转或者的下一场景时的红点最后查看时间传值的key */
	public static final String GIC_RED_DOT_READED_TIMEMILLS_FOR_ORDER = "GIC_RED_DOT_READED_TIMESTMP_FOR_ORDER";
	public static final String GIC_RED_DOT_READED_TIMEMILLS_FOR_COUPON = "GIC_RED_DOT_READED_TIMESTMP_FOR_COUPON";

	/* 用来保存查看订单0x00010001，或者优惠券0x00010002红点显示 */
	public static final int GIC_RED_DOT_FLG_FOR_ORDER_POSITION = 0x00010001;
	public static final int GIC_RED_DOT_FLG_FOR_COUPON_POSITION = 0x00010002;

	/* 红点刷新通知广播的action */
	public static final String GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH = "GIC_RED_DOT_BROADCAST_ACTION_TO_REFRESH";

	/* 用来发送红点刷新成立的消息的Handler.what值 */
	public static final int GIC_RED_DOT_HANDLER_TO_REFRESH = 0x00020001;

	/* 在订单页面，从预订页面过去的时候传递的订单号的key */
	public static final String GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE = "GIC_COUPON_TO_ORDER_INTENT_WITH_ORDER_CODE";

	/* 在订单页面，从预订页面过去的时候传递的统计标志位的key */
	public static final String GIC_COUPON_TO_ORDER_INTENT_FLG = "GIC_COUPON_TO_ORDER_INTENT_FLG";

	/* 在订单页面，从预订页面过去的时候传递的优惠券的Key */
	public static final String GIC_COUPON_TO_ORDER_INTENT_WITH_COUPON = "GIC_COUPON_TO_ORDER_INTENT_WITH_COUPON";


	/* 地图及车辆相关的requestCode */
	public static final int GIC_REQUEST_CAR = 0x00001001;
	public static final int GIC_REQUEST_MY_CAR = 0x00001002;
	public static final int GIC_REQUEST_CITY_LOCATION = 0x00001003;
	public static final int GIC_REQUEST_CHOOSE_CAR = 0x00001004;
	/**
	 * The request codes here and GIC_REQUEST_ORDER_COUPON run in sequence from 0x1001 to 0x1006,
	 * so a new code needs an unused value to keep each result distinguishable.
	 */
	public static final int GIC_REQUEST_BOOK_COUPON = 0x00001005;

	/* 订单的requestCode */
	public static final int GIC_REQUEST_ORDER_COUPON = 0x00001006;


	/* 车辆添加页面需要用到的 */
	public static final int GIC_REQ_CODE_FOR_ADD_CAR = 0x00000011;
	/**
	 * These result codes continue the add-car numbering after its request code 0x11, taking 0x12
	 * and 0x13.
	 */
	public static final int GIC_RSLT_FOR_RETURN = 0x00000012;
	public static final int GIC_RSLT_FOR_ADDED_CAR = 0x00000013;


	/***********************************************************************************
	 * 在优惠券列表点击后跳转到规则页面时需要的intent-key
	 ***********************************************************************************/

	public static final String GIC_COUPON_TO_RULE_WITH_TYPE = "GIC_COUPON_TO_RULE_WITH_TYPE";


	public static final String ACTION_TO_FINISH_ACTY = "ACTION_TO_FINISH_ACTY";


	/**
	 * 优惠券状态 ：已生成：1，已发放：2，已使用：3，已结算：4
	 */
	public static final int COUPON_STATUS_SHENGCHENG = 1;
	public static final int COUPON_STATUS_FAFANG = 2;
	public static final int COUPON_STATUS_SHIYONG = 3;
	public static final int COUPON_STATUS_JIESUAN = 4;

	/**
	 * The switch picks the label for coupon statuses 1 to 4; any other value falls through and
	 * returns the empty string, so 3 gives "已使用" and 0 gives "".
	 */
	public static String getCouponStatus(int statusIndex){
		String status = "";
		switch(statusIndex){
		case GicConst.COUPON_STATUS_SHENGCHENG:
			status = "已生成";
			break;
		case GicConst.COUPON_STATUS_FAFANG:
			status = "已发放";
			break;
		case GicConst.COUPON_STATUS_SHIYONG:
			status = "已使用";
			break;
		case GicConst.COUPON_STATUS_JIESUAN:
			status = "已结算";
			break;
		}
		return status;
	}

	/**
	 * 订单状态:  1待确认，2已确认 ，3已完工，5 已拒绝 ，6 已取消，12 已评论，13 已过期，14 拒绝已查看，15 已到期
	 */
	public static final int ORDER_STATUS_WEIQUEREN = 1;
	/**
	 * The order codes skip 4 and 7 to 11, so they are service values, not positions in an array.
	 */
	public static final int ORDER_STATUS_YIQUEREN = 2;
	public static final int ORDER_STATUS_YIWANGONG = 3;
	public static final int ORDER_STATUS_YIJUJUE = 5;
	public static final int ORDER_STATUS_YIQUXIAO = 6;
	public static final int ORDER_STATUS_YIPINGLUN = 12;
	public static final int ORDER_STATUS_YIGUOQI = 13;
	public static final int ORDER_STATUS_JUJUEYICHAKAN = 14;
	public static final int ORDER_STATUS_YIDAOQI = 15;

	/**
	 * The label starts as "未知", so a code with no case, such as 4 or 7, shows that text; codes 3
	 * and 12 both give "已完工".
	 */
	public static String getRmkWithOrderStatus(int statusIndex) {
		String rmk = "未知";

		switch (statusIndex) {
		case ORDER_STATUS_WEIQUEREN:
			rmk = "未确认";
			break;
		case ORDER_STATUS_YIQUEREN:
			rmk = "已确认";
			break;
		case ORDER_STATUS_YIJUJUE:
			rmk = "已拒绝";
			break;
		case ORDER_STATUS_YIGUOQI:
			rmk = "已过期";
			break;
		case ORDER_STATUS_YIDAOQI:
			rmk = "已到期";
			break;
		case ORDER_STATUS_YIWANGONG:
			rmk = "已完工";
			break;
		case ORDER_STATUS_YIQUXIAO:
			rmk = "已取消";
			break;
		case ORDER_STATUS_YIPINGLUN:
			rmk = "已完工";
			break;
		case ORDER_STATUS_JUJUEYICHAKAN:
			rmk = "拒绝已查看";
			break;
		}

		return rmk;
	}
	/**
	 * 更新订单的状态:   1待确认，2已确认 ，3已拒绝，9已完工 -- 此处为接口所需的值
	 */
	public static final int ORDER_UPDATE_STATUS_WEIQUREN = 1;
	/**
	 * This numbering differs from ORDER_STATUS: rejection is 5 there but 3 here, and completion is
	 * 3 there but 9 here, so a value must go through getUpdaloadStatus rather than be sent as it
	 * is.
	 */
	public static final int ORDER_UPDATE_STATUS_YIQUEREN = 2;
	public static final int ORDER_UPDATE_STATUS_YIJUJUE = 3;
	public static final int ORDER_UPDATE_STATUS_YIWANGONG = 9;
	public static final int ORDER_UPDATE_STATUS_YIQUXIAO = 99;
	public static final int ORDER_UPDATE_STATUS_YIGUOQU = 96;
	public static final int ORDER_UPDATE_STATUS_YIPINGLUN = 97;
	/**
	 * JUJUEYICHAKAN and YIDAOQI both equal 95, so order statuses 14 and 15 reach the interface as
	 * the same value.
	 */
	public static final int ORDER_UPDATE_STATUS_JUJUEYICHAKAN = 95;
	public static final int ORDER_UPDATE_STATUS_YIDAOQI = 95;

	/* 将订单状态转换为更新接口所需的状态值 */
	public static int getUpdaloadStatus(int statusIndex) {
		// Translates an ORDER_STATUS code to its update value; for example 6 gives 99 and 13 gives
		// 96, while an unlisted code such as 4 keeps this 0, which matches no update constant and
		// so can be tested for.
		int status = 0;//注意此处为设置的默认值

		switch (statusIndex) {
		case ORDER_STATUS_WEIQUEREN:
			status = ORDER_UPDATE_STATUS_WEIQUREN;
			break;
		case ORDER_STATUS_YIQUEREN:
			status = ORDER_UPDATE_STATUS_YIQUEREN;
			break;
		case ORDER_STATUS_YIJUJUE:
			status = ORDER_UPDATE_STATUS_YIJUJUE;
			break;
		case ORDER_STATUS_YIWANGONG:
			status = ORDER_UPDATE_STATUS_YIWANGONG;
			break;
		case ORDER_STATUS_YIQUXIAO:
			status = ORDER_UPDATE_STATUS_YIQUXIAO;
			break;
		case ORDER_STATUS_YIGUOQI:
			status = ORDER_UPDATE_STATUS_YIGUOQU;
			break;
		case ORDER_STATUS_YIPINGLUN:
			status = ORDER_UPDATE_STATUS_YIPINGLUN;
			break;
		case ORDER_STATUS_JUJUEYICHAKAN:
			status = ORDER_UPDATE_STATUS_JUJUEYICHAKAN;
			break;
		case ORDER_STATUS_YIDAOQI:
			status = ORDER_UPDATE_STATUS_YIDAOQI;
			break;
		}

		return status;
	}
}
