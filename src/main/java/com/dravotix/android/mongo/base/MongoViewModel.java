/*
 * View model for the app's service calls. It holds request fields as public state and
 * post-processes responses by method name. getServiceMediator always returns the shared
 * MongoServiceMediator. paddingResult does real work only for getUserVelModelInfo and getUserInfo.
 * The getUserInfo branch merges the fetched user into the cache, chains follow-up tasks and
 * analytics, and posts a login-finished or register-finished notification. Which one depends on
 * the static flag in MongoBaseActivity.
 */
package com.dravotix.android.mongo.base;

import android.content.Context;
import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.base.cache.ConfigCenter;
import com.dravotix.android.mongo.controller.login.LoginActivity;
import com.dravotix.android.mongo.controller.model.MessagesViewModel;
import com.dravotix.android.mongo.service.MongoServiceMediator;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.appbase.ViewModel;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mcore.mvvm.taskpool.Taskpool;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.spruce.service.ServiceMediator;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.HashMap;
import java.util.List;

public class MongoViewModel extends ViewModel {
	public String errorCode;
	public String token;
	/**
	 * source and appCode take their defaults from ConfigCenter when the object is built; the other
	 * fields start null or zero.
	 */
	public String source = ConfigCenter.APP_STORE_RES;//装载渠道
	// 时间戳
	public String timeStamp;
	// 设备id
	public String deviceId;
	public String version;
	public String appCode = ConfigCenter.APP_CODE;
	public String appVersion;
	public String mobilePhone;

	public String account;

	public String newPswd;
	public String oldPswd;
	// 验证码
	public String validateCode;
	// 密码
	public String password;
	public String totalRec;
	public String startIndex;
	public Context context;
	// 新增车辆参数
	public String vin;
	public String engineNo;
	public String frameNo;
	public String carNo;
	public int velBrandId;
	public int velSeriesId;
	public int velModelId;
	public String velBuyDate;
	public String color;
	public int userId;
	// 用户实体
	public User user;

	public String cityCode;
	public String cityName;

	public String feedBackType;
	public String feedBackName;
	public String feedBackContacts;
	public String feedBackContent;

	// 验证码类型
	public ServiceMediator.VALIDATE_CODE_TYPE type;

	public String date;
	public String hbkType;
	
	//获取图形验证码类型
	public String createType;

	@Override
	public ServiceMediator getServiceMediator() {
		MongoServiceMediator s = MongoServiceMediator.sharedInstance();
		return s;
	}

	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse response = getResponse();
		String method = token.method;

		// These methods need no extra handling here; matching one simply ends the method.
		if (method.equals("doRegister") || method.equals("doLogin")
				|| method.equals("doLogout") || method.equals("resetPswd")
				|| method.equals("changePswd")
				|| method.equals("registerDevice")
				|| method.equals("unregisterDevice")
				|| method.equals("getCarWashIndex")
				|| method.equals("getPeccancyInfo")
				|| method.equals("getCurrentPeccancyVersionList")
				|| method.equals("getActivityList")
				|| method.equals("getMemberRightInfo")) {
		} else if (method.equals("getUserVelModelInfo")) {
			// The response is cast without a check, so it must be a List of UserVelModelInfo. The
			// cast list replaces the cached list in CXBUserCenter.
			List<UserVelModelInfo> listsUserVelModelInfo = (List<UserVelModelInfo>) response
					.getResponse();
			CXBUserCenter.getInstance().setUserVelModelInfoLists(
					listsUserVelModelInfo);
		} else if (method.equals("setVelModel")) {
		} else if (method.equals("getUserInfo")) {
			// 登录成功 发送统计事件
			NCMediator.onEvent(new NCMessage("10000400",
					NCType.Operation, "登录成功"));

			// 当用户信息获取成功后更新用户信息 缓存
			User newUser = new User(UserCenter.getInstance().getUser());
			// A new User is built from the current cached user, the server's user is combined into
			// it, and the result becomes the cached user.
			newUser.combineUser((User) response.getResponse());
			// 缓存中的user更新为最新的user

			CXBUserCenter.getInstance().setUser(newUser);
			// 重新获取banner
			Log.d("TAG", "请求一次Banner->" + getClass().getName());
			// This runs before parameters is reassigned below, so the banner task is handed the
			// map this getUserInfo request carried.
			Taskpool.sharedInstance().doTask(this, "getBannerList", parameters);
			
			// 设置用户id统计
			NCMediator.shareInstance().setUserId(newUser.userId + "");
			NCMediator.shareInstance().setIsLogin(
					CXBUserCenter.getInstance().isLogin());

			// 获取消息数目
			parameters = new HashMap<String, Object>();
			parameters.put("userId", UserCenter.getInstance().getUser().userId);
			// The half-year flag picks the message task: getUserMessageInfoListForUpdate when set,
			// getUserMessageInfoList otherwise. Either way, refreshVelModel is posted afterwards.
			if (!CXBUserCenter.getInstance().isNeedGetMsgForHalfYear()) {
				if ((UserCenter.getInstance().getUser() != null)) {
					Taskpool.sharedInstance().doTask(new MessagesViewModel(),
							"getUserMessageInfoList", parameters);
					// 刷新首页车型
					SCNotificationCenter.defaultCenter().postNotification(
							"refreshVelModel", null);
				}
			}
			else {
				if ((UserCenter.getInstance().getUser() != null)) {
					Taskpool.sharedInstance().doTask(
							new MessagesViewModel(),
							"getUserMessageInfoListForUpdate", parameters);
					// 刷新首页车型
					SCNotificationCenter.defaultCenter().postNotification(
							"refreshVelModel", null);
				}
			}
			// A login posts login_finished with no data. A registration posts register_finished
			// with the class named by LoginActivity.lastActivityName under the key "activity".
			if (!MongoBaseActivity.isRegister) {
				SCNotificationCenter.defaultCenter().postNotification(
						"notification_login_finished", null);
			} else {
				HashMap<String, Class> userInfo = new HashMap<String, Class>();
				Class cls = null;
				// If the class name cannot be resolved, the stack trace is printed and the
				// notification still goes out with a null activity.
				try {
					cls = Class.forName(LoginActivity.lastActivityName);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
				userInfo.put("activity", cls);
				SCNotificationCenter.defaultCenter().postNotification(
						"notification_register_finished", null,
						userInfo);
			}
		} else if (method.equals("getUserMessageInfoList")) {
		} else if (method.equals("isVersionUpdate")) {
		} else if (method.equals("submitFeedBack")) {
		} else if (method.equals("getVelBrandList")) {
		} else if (method.equals("getVelSeriesList")) {
		} else if (method.equals("getVelModelList")) {
		} else if (method.equals("getAllCarInfo")) {
		}
	}
}
