/*
 * Holds the app's shared constants: relative page and service paths, dialog prompt texts, coupon
 * display codes, limits and server base addresses for each environment. getGrapeURL picks one of
 * those addresses from an environment name. It is the only instance member, so a caller needs an
 * object only to resolve an address.
 */
package com.dravotix.android.mongo.base.cache;

public class ConfigCenter {

	public static final String BANNER_URL = "/service/member/peccancyRightApply/0"; // 横幅URL

	public static final String CALL_URL = "/html/call/"; // 电话URL

	public static final String MEMBER_AUTH_URL = "/html/memberJoin.html"; // 会员实名认证URL

	public static final String FOLLOW_CXH_URL = "/html/my_integral.html"; // 关注车享惠URL

	public static final String GET_MORE_POINTS_URL = "/html/event/getMorePoints";// 如何获得更多积分

	public static final String SHARE_APP_URL = "http://share-server.example/service/version/getLatestAppVersion/0"; // 分享应用给好友URL

	public static final String SHARE_APP_TITLE = "我在使用车享宝"; // 分享应用给好友标题

	public static final String CREDITS_URL = "/html/my_integral.html";// 赠送积分国代码H5链接

	public static final String USER_POINT_URL = "/service/member/peccancyRightApply/event/peccancyNotificationApply"; // 用户积分数量

	public static final String USER_CALL_PHONE = "/call"; // 用户拨打电话

	public static final String USER_CONTRACT_URL = "service/activityPresent/findActivityPresentByUserID"; // 用户合约ID

	public static final String NOTICE_SUCCEED = "权益兑取成功";

	public static final String NOTICE_ALERT_DELETE_PVEL = "车辆已经设置违章提醒，您确定解除绑定吗？"; // 解除车辆时主动删除车时的弹窗提示

	public static final String NOTICE_ALERT_DELETE_VEL = "你确定解除绑定吗？"; // 解除车辆时主动删除车型库中的车时的弹窗提示

	public static final String NOTICE_ALREADY_SETTED = "您已经设置过了违章通知提醒，请先取消";

	public static final String NOTICE_ALERT_PAY = "违章提醒权益兑换需要消耗您99积分，确认兑换码？";

	public static final String NOTICE_CANCEL = "您确定要取消推送提醒吗？";// 点取消按钮显示的文字

	/**
	 * The four display codes are strings, not numbers: "0" means none, "1" the maintenance coupon,
	 * "2" three coupons and "3" both, so matching them means comparing text with equals.
	 */
	public static final String HAS_COUPON = "2";// 违章提醒展示图是否包含三个优惠券

	public static final String HAS_MAINT_AND_COUPON = "3";// 违章提醒展示图是否包含保养及三个优惠券

	public static final String HAS_MAINT_COUPON = "1";// 违章提醒展示图是否包含保养券

	public static final String NO_COUPON = "0";// 违章提醒展示图是否包含优惠券

	public static final int LOCATION_TIME_OUT = 30 * 1000;// 定位超时时间设定

	public static final String PECCANCY_URL = "/htm/event/peccancy";// 违章查询H5

	public static final String REMIND_PECCANCY_URL = "/html/event/peccancyNotificationSet";// 违章通知设置H5

	/**
	 * Unlike the final constants around it, APP_STORE_RES and APP_CODE are plain static fields, so
	 * any code can reassign them at runtime and every later reader sees the new value.
	 */
	public static String APP_STORE_RES = "CXB0004";

	public static final int VEL_MIN_YEAR = 1999;// 车辆最小年份设定

	public static String APP_CODE = "MongoToC";

	public static final int DATABASE_VERSION = 3;// 数据库版本升级

	// 服务端IP地址
	public static final String GRAPE_SIT_IP = "http://10.32.140.183:8080";

	public static final String GRAPE_DEV_IP = "http://10.32.17.191:8080";

	public static final String GRAPE_PRE_IP = "http://10.32.87.146:8080";

	public static final String GRAPE_PRD_IP = "http://grape-server.example";

	// 服务端IP地址 根据当前环境获取应该使用的域名
	public String getGrapeURL(String env) {
		// Starts empty, so a name that matches none of the four branches returns "" rather than
		// null.
		String result = "";

		// Matching is exact and case-sensitive: "SIT" yields GRAPE_SIT_IP, while "sit" or "UAT"
		// falls through to the empty result. A null env throws NullPointerException here because
		// equals is called on it.
		if (env.equals("DEV")) {
			result = GRAPE_DEV_IP;
		} else if (env.equals("SIT")) {
			result = GRAPE_SIT_IP;
		} else if (env.equals("PRE")) {
			result = GRAPE_PRE_IP;
		} else if (env.equals("PRD")) {
			result = GRAPE_PRD_IP;
		}
		return result;
	}

}
