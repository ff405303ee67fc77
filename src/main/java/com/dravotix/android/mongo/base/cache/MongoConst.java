package com.dravotix.android.mongo.base.cache;

/**
 * 车享宝项目常量类
 */
public class MongoConst {
	/**
	 * 车享宝车辆实体键值，用以从context取实体
	 */
	public static final String VEL_MODEL = "VEL_MODEL";
	/**
	 * mainActivity车辆设置的请求结果
	 */
	public static final int REQUEST_MAIN_VELSETTING = 1000;
	/**
	 * 车辆设置界面的请求结果
	 */
	public static final int REQUEST_VELSETTING = 1001;
	/**
	 * 车辆设置界面的请求结果
	 */
	public static final int REQUEST_INSSHEET = 1002;
	/**
	 * 跳转到登录界面的请求结果
	 */
	public static final int REQUESTCODE_LOGIN = 1003;
	/**
	 * 跳转个人信息完善界面的请求结果
	 */
	public static final int REQUEST_CODE_PERSONAL_INFO_SETTINGS = 1004;
	/**
	 * 有新通知消息
	 */
	public static final String NOTIFICATION_MESSAGES_INSERTED = "NOTIFICATION_MESSAGES_INSERTED";
	/**
	 * 刷新违章权限界面
	 */
	public static final String NOTIFICATION_REFRESH_VELMODEL = "NOTIFICATION_REFRESH_VELMODEL";
	/**
	 * 车辆认证状态 1：未认证
	 */
	public static final String VEL_CERTIFICATION_STATE_UN = "1";
	/**
	 * 车辆认证状态 2：认证中
	 */
	public static final String VEL_CERTIFICATION_STATE_ING = "2";
	/**
	 * 车辆认证状态 3：认证通过
	 */
	public static final String VEL_CERTIFICATION_STATE_PASS = "3";
	/**
	 * 车辆认证状态 4：认证未通过
	 */
	public static final String VEL_CERTIFICATION_STATE_UNPASS = "4";
	/**
	 * 违章查询监控状态 1:已设置
	 */
	public static final String PECCANCY_MONITOR_STATE_SET = "1";
	/**
	 * 违章查询监控状态 0:未设置
	 */
	public static final String PECCANCY_MONITOR_STATE_UNSET = "0";

}
