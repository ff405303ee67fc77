/*
 * Shared string constants: a device status marker, the cache key for the user record, and two
 * analytics event codes.
 */
package com.dravotix.android.mongo;

public interface CommonConst {
	/** 设备未绑定 */
	public static final String DEVICE_NOT_REGISTER = "deviceNotRegister";
	/** 用户信息缓存键值 */
	public static final String KEY_BASE_USER = "baseUser";
	
	/** 登录页统计按钮 */
	public static final String kGALoginBtnCode = "10000000";
	/** 注册页统计注册完成按钮 */
	public static final String kGARegisterBtnCode = "10000100";
}
