/*
 * Acts as the process-wide entry point to the push stack. shareInstance builds a single instance
 * that holds the connection settings, initPush chooses the built-in service, JPush or MiPush, and
 * openService starts and binds the service. When binding completes, onServiceConnected stores the
 * remote IStompPushService in pushService. Every read, delete and mark-read method sends its call
 * there while that field is set, and otherwise opens a DBAccess itself and closes it afterwards.
 * Binding is asynchronous, so calls made right after openService take the database path.
 * openService and closeService record the service state under LOCAL_SERVICE_CLOSED in shared
 * preferences.
 */
package com.dravotix.message.client;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.dravotix.message.database.DBAccess;
import com.dravotix.message.utils.MyLog;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PushClient {

	public static final String kMsgClientDidConnectedNotification = "kMsgClientDidConnectedNotification";
	public static final String kMsgClientDidDisconnectedNotification = "kMsgClientDidDisconnectedNotification";
	public static final String kMsgClientDidReceiveMsgNotification = "kMsgClientDidReceiveMsgNotification";
	public static final String kMsgClientDidReceiveErrorNotification = "kMsgClientDidReceiveErrorNotification";
	public static final String kMsgClientNotificationUserInfoKey = "kMsgClientNotificationUserInfoKey";

	public static final int USER_NOTIFICATION = 1;
	public static final int PUBLIC_NOTIFICATION = 2;
	public static final int ALL_NOTIFICATION = 3;
	public static final String NOTIFICATION_ID = "notificationId";

	/**
	 * 自建推送
	 */
	public static final int MUGOPUSH = 1;
	/**
	 * 小米推送
	 */
	public static final int MIPUSH = 3;
	/**
	 * 极光推送
	 */
	public static final int JPUSH = 2;

	public static final String TAG = "PushClient";
	/**
	 * Created by the first shareInstance call; after that the arguments of every later call are
	 * discarded.
	 */
	private static PushClient instance;
	public static final String LOCAL_SERVICE_CLOSED = "ServiceClosed";
	private Context appContext;
	private ServiceConnection conn;
	private String serverUrl;
	private String applicationName;
	private String deviceIdentity;
	private String userIdentity;
	private int applicationVersion;
	private Map<String, String> activityMap;
	private int largeIcon;
	private int smallIcon;
	/**
	 * Starts as an explicit intent for PushService; openService replaces it with an action intent,
	 * and closeService stops whichever intent is current at that time.
	 */
	private Intent serviceIntent;
	private String applicationCode;
	/**
	 * Set in onServiceConnected and cleared on disconnect or in closeService; while it is null,
	 * the data methods fall back to the local database.
	 */
	private IStompPushService pushService;

	private PushClient(PushMessageListener delegate, Context context, String serverUrl, String applicationName,
			String deviceIdentity, String userIdentity, int applicationVersion, Map<String, String> activityMap,
			int largeIcon, int smallIcon, String applicationCode) {
		this.appContext = context;
		// The delegate is kept in a static field of PushBroadcastReceiver, not in this object.
		PushBroadcastReceiver.listener = delegate;
		this.activityMap = activityMap;
		this.largeIcon = largeIcon;
		this.smallIcon = smallIcon;
		this.serverUrl = serverUrl;
		this.applicationName = applicationName;
		this.applicationCode = applicationCode;
		this.deviceIdentity = deviceIdentity;
		this.userIdentity = userIdentity;
		this.applicationVersion = applicationVersion;
		serviceIntent = new Intent(appContext, PushService.class);
		conn = new ServiceConnection() {
			// 获取服务对象时的操作
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				MyLog.d(TAG, "onServiceConnected");
				// asInterface wraps the binder, so later calls cross into the service and can
				// throw RemoteException.
				pushService = IStompPushService.Stub.asInterface(service);
			}

			// 无法获取到服务对象时的操作
			@Override
			public void onServiceDisconnected(ComponentName name) {
				pushService = null;
			}
		};
		// Initialises the database up front; each fallback below opens its own DBAccess against
		// it.
		DBAccess.initDB(appContext);
	}

	/**
	 * Maps null and the literal strings "null" and "(null)" to "": forceToString("(null)") returns
	 * "", while "abc" comes back unchanged.
	 */
	public static String forceToString(String str) {
		if (str == null)
			return "";
		if (str.equals("null") || str.equals("(null)"))
			return "";
		return str;
	}

	public static String getDeviceManufacturer() {
		return Build.MANUFACTURER;
	}

	private void initJPush() {
		// Turns on JPush debug logging before init registers the app with JPush.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(appContext);
	}

	private void initMiPush() {
		String appId = "";
		String appKey = "";
		// Registration happens only in the main process; any other process of the same app returns
		// without registering.
		if (shouldInit()) {
			try {
				// App id and key are read from the manifest meta-data keys MIPUSH_APPKEY and
				// MIPUSH_APPID; if the package lookup throws, both stay empty and registerPush
				// still receives them.
				ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
						PackageManager.GET_META_DATA);
				appKey = appInfo.metaData.getString("MIPUSH_APPKEY");
				appId = appInfo.metaData.getString("MIPUSH_APPID");
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(appId)) {

			}

			if (TextUtils.isEmpty(appKey)) {

			}
			MiPushClient.registerPush(appContext, appId, appKey);

			// Installed after each registration; the logger calls initMiPush again whenever the
			// SDK logs a message that arrived without registration.
			openMiLog();
		}
	}

	private void initMugoPush() {
		// The built-in service always starts in system-notification mode, not broadcast mode.
		openService(true);
	}

	private void openMiLog() {
		LoggerInterface newLogger = new LoggerInterface() {

			@Override
			public void setTag(String tag) {
				// ignore
			}

			@Override
			public void log(String content, Throwable t) {

			}

			@Override
			public void log(String content) {
				// 小米推送未注册时重新注册
				if (content.contains("receive message without registration.")) {
					initMiPush();
				}
			}
		};
		Logger.setLogger(this.appContext, newLogger);
	}


	public static PushClient shareInstance(PushMessageListener delegate, Context context, String serverUrl,
			String applicationName, String deviceIdentity, String userIdentity, int applicationVersion,
			Map<String, String> activityMap, int largeIcon, int smallIcon, String applicationCode) {
		// Locks on StompHandler.class so that concurrent first calls create only one instance.
		synchronized (StompHandler.class) {
			if (instance == null) {
				instance = new PushClient(delegate, context, serverUrl, applicationName, deviceIdentity, userIdentity,
						applicationVersion, activityMap, largeIcon, smallIcon, applicationCode);
			}
			return instance;
		}
	}

	private boolean shouldInit() {
		// Matches each running process against this pid and the package name, which is the default
		// name of the main process; a secondary process such as ":push" gets false.
		ActivityManager am = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE));
		List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
		String mainProcessName = appContext.getPackageName();
		int myPid = android.os.Process.myPid();
		for (ActivityManager.RunningAppProcessInfo info : processInfos) {
			if (info.pid == myPid && mainProcessName.equals(info.processName)) {
				return true;
			}
		}
		return false;
	}

	public void closeService() {
		// Sets the closed flag before tearing anything down, so the flag is written even if
		// unbinding throws.
		SharedPreferences userSettings = appContext.getSharedPreferences("SharedPreferences", 0);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putBoolean(LOCAL_SERVICE_CLOSED, true);
		editor.commit();
		try {
			// unbindService throws IllegalArgumentException when conn is not bound; the catch then
			// prints it, and stopService is not reached on that call.
			appContext.unbindService(conn);
			// Cleared by hand because Android does not call onServiceDisconnected for an unbind
			// the client requests.
			pushService = null;
			appContext.stopService(serviceIntent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ------------------------------------------//

	/**
	 * 删除所有消息
	 */
	public boolean deleteAllNotifications() {
		try {
			// Reads the field once, so a disconnect on another thread between the null check and
			// the call cannot cause a NullPointerException; every data method below follows this
			// pattern.
			IStompPushService service = pushService;
			if (service != null) {
				return service.deleteAllNotifications();
			} else {
				// Fallback while unbound: writes open DBAccess(false), reads open DBAccess(true),
				// and each call opens and closes its own connection.
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.deleteAllNotifications();
				dbAccess.closeDataBase();
				return result;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reached only when the remote call throws RemoteException.
		return false;
	}

	/**
	 * 根据ID删除消息
	 * 
	 * @param notificationID
	 */
	public boolean deleteNotification(int notificationID) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.deleteNotification(notificationID);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.deleteNotification(notificationID);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据ID列表删除多条消息
	 * 
	 * @param notificationIDList
	 */
	public boolean deleteNotifications(List<String> notificationIDList) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.deleteNotificationByIds(notificationIDList);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.deleteNotificationByIds(notificationIDList);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 根据用户id和消息类型删除消息
	 * 
	 * @param userId
	 *            用户id
	 * @param notificationType
	 *            0 所有类型，1 私信 ，2 通知
	 */
	public boolean deleteUserNotifications(int userId, int notificationType) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.deleteUserNotifications(userId, notificationType);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.deleteUserNotifications(userId, notificationType);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 *            每页获取条数
	 */
	public List<SCNotification> getAllNotifications(int page, int pageSize) {
		// Both paths return the page as produced by the service or by queryAllNotifications, with
		// no paging arithmetic done here.
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.getAllNotifications(page, pageSize);
			} else {
				DBAccess dbAccess = new DBAccess(true);
				List<SCNotification> all = dbAccess.queryAllNotifications(page, pageSize);
				dbAccess.closeDataBase();
				return all;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// On RemoteException the caller gets null, not an empty list.
		return null;
	}

	/**
	 * 根据ID返回消息对象
	 * 
	 * @param notificationID
	 */
	public SCNotification getNotification(int notificationID) {
		// Preset so that a RemoteException yields an empty SCNotification rather than null; the
		// database path replaces it with whatever queryNotification returns.
		SCNotification model = new SCNotification();
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.getNotification(notificationID);
			} else {
				DBAccess dbAccess = new DBAccess(true);
				model = dbAccess.queryNotification(notificationID);
				dbAccess.closeDataBase();
				return model;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return model;
	}

	/**
	 * 获取所有类型未读消息数
	 * 
	 * @param userId
	 *            用户ID
	 * @param type
	 *            类型
	 */
	public int getNotificationNumbers(int userId, int type) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.getNotificationNumbers(userId, type);
			} else {
				DBAccess dbAccess = new DBAccess(true);
				int number = dbAccess.queryNotificationNumbers(userId, type);
				dbAccess.closeDataBase();
				return number;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// A failed remote call reports 0 unread.
		return 0;
	}

	/**
	 * 分页获取用户的消息，按类型区分
	 * 
	 * @param page
	 *            页码
	 * @param pageSize
	 *            每页获取条数
	 * @param userId
	 *            用户id
	 * @param type
	 *            0 所有类型，1 私信 ，2 通知
	 */
	public List<SCNotification> getNotifications(int page, int pageSize, int userId, int type) {
		// Stays null if the remote call throws.
		List<SCNotification> notifications = null;
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.getNotifications(page, pageSize, userId, type);
			} else {
				DBAccess dbAccess = new DBAccess(true);
				notifications = dbAccess.queryNotifications(page, pageSize, userId, type);
				dbAccess.closeDataBase();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return notifications;
	}

	public void initPush(int type) {
		// Any unknown type, such as 0, starts the built-in service, just as 1 does.
		switch (type) {
			// 1为自建推送，2为极光推送，3为小米推送
			case MUGOPUSH:
				initMugoPush();
				break;
			case JPUSH:
				initJPush();
				break;
			case MIPUSH:
				initMiPush();
				break;
			default:
				initMugoPush();
				break;
		}
	}

	/**
	 * 
	 * @param isNotify
	 *            是否以系统通知形式展示消息，否则以广播形式发送
	 */
	public void openService(boolean isNotify) {
		// Builds an action intent named after the AIDL interface.
		serviceIntent = new Intent(IStompPushService.class.getName());
		// From API 21 a service intent must name its package.
		serviceIntent.setPackage(appContext.getPackageName());
		// Every setting travels to the service in one Bundle under the extra "param".
		Bundle param = new Bundle();
		param.putBoolean("isNotify", isNotify);
		param.putString("serverUrl", serverUrl);
		param.putString("applicationName", applicationName);
		param.putString("deviceIdentity", deviceIdentity);
		param.putString("userIdentity", userIdentity);
		param.putInt("applicationVersion", applicationVersion);

		List<String> activityNames = new ArrayList<String>();
		List<String> markTypes = new ArrayList<String>();
		// Keys and values are split into two parallel arrays in a single pass, so index i of
		// activityKeys pairs with index i of activityValues: {A=X, B=Y} gives [A, B] and [X, Y] in
		// map iteration order.
		Set<Map.Entry<String, String>> entries = activityMap.entrySet();
		for (Map.Entry<String, String> entry : entries) {
			activityNames.add(entry.getKey());
			markTypes.add(entry.getValue());
		}

		String[] a1 = new String[activityNames.size()];
		String[] a2 = new String[markTypes.size()];
		param.putStringArray("activityKeys", activityNames.toArray(a1));
		param.putStringArray("activityValues", markTypes.toArray(a2));
		param.putInt("smallIcon", smallIcon);
		param.putInt("largeIcon", largeIcon);
		param.putString("applicationCode", applicationCode);

		serviceIntent.putExtra("param", param);
		MyLog.i("pushdev", "pushClient --- serviceIntent is null?" + (serviceIntent == null));
		// startService keeps the service running after an unbind; bindService then delivers
		// onServiceConnected later, on the main thread.
		appContext.startService(serviceIntent);
		appContext.bindService(serviceIntent, conn, Context.BIND_AUTO_CREATE);

		// Clears the closed flag only after the start and bind requests have been issued.
		SharedPreferences userSettings = appContext.getSharedPreferences("SharedPreferences", 0);
		SharedPreferences.Editor editor = userSettings.edit();
		editor.putBoolean(LOCAL_SERVICE_CLOSED, false);
		editor.commit();
	}

	/**
	 * 标记某条消息为已读消息
	 * 
	 * @param notificationId
	 *            消息id
	 */
	public boolean readNotification(int notificationId) {
		// Routes the mark-read request the same way as the delete methods and returns false if the
		// remote call throws.
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.readNotification(notificationId);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.readNotification(notificationId);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 批量标记消息为已读消息
	 * 
	 * @param notificationIds
	 *            消息id列表
	 * @return boolean
	 */
	public boolean readNotifications(List<String> notificationIds) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.readNotifications(notificationIds);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.readNotifications(notificationIds);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Sends one notification to the service or to DBAccess.replaceNotification; returns false if
	 * the remote call throws.
	 */
	public boolean replaceNotification(SCNotification notification) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.replaceNotification(notification);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.replaceNotification(notification);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Same routing as replaceNotification, passing the whole list in one call.
	 */
	public boolean replaceNotifications(List<SCNotification> notifications) {
		try {
			IStompPushService service = pushService;
			if (service != null) {
				return service.replaceNotifications(notifications);
			} else {
				DBAccess dbAccess = new DBAccess(false);
				boolean result = dbAccess.replaceNotifications(notifications);
				dbAccess.closeDataBase();
				return result;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return false;
	}

}
