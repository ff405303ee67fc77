/*
 * Keeps a push connection alive inside an Android service and serves stored notifications to bound
 * clients. The first start command carries a "param" bundle. Its intent is kept in the static
 * sIntent, and its values are unpacked into the arguments of StompHandler.startConnect.
 * reConnectService later repeats the same unpacking. When the service is created again while
 * sIntent is still set, onCreate reconnects from it without waiting for a new start. PushBinder
 * answers each database call through a DBAccess it opens and closes itself, and a receiver for
 * screen and connectivity changes lives from onCreate to onDestroy.
 */
package com.dravotix.message.client;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.dravotix.message.database.DBAccess;
import com.dravotix.message.utils.MyLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushService extends Service {

	/**
	 * Static, so the first start intent outlives a single service instance for as long as the
	 * process lives; reConnectService reads its configuration from here.
	 */
	private static Intent sIntent;

	private PushBinder mBinder = new PushBinder();
	
	private StompHandler stompHandler;
	
	public boolean requestReConnect = false;

	public static final String TAG = "PushService";
	
	private StateBroadcastReceiver mScreenReceiver;

	@Override
	public IBinder onBind(Intent intent) {
		MyLog.d(TAG, "onCreate executed");
		return mBinder;
	}

	@Override
	public void onCreate() {
		MyLog.d(TAG, "onCreate executed");
		// Setup runs only while no StompHandler exists, so the receiver is registered once per
		// instance and onDestroy finds a handler to stop.
		if(null == stompHandler){
			//启动消息通道
			super.onCreate();
			stompHandler = new StompHandler();
			startReceiver();
			DBAccess.initDB(this);
			// A stored intent means an earlier start already supplied the configuration, so the
			// connection is restored from it here.
			if (null != sIntent) {
				reConnectService();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		MyLog.d(TAG, "onDestroy executed");
		stopScreenStateUpdate();
		stompHandler.stopConnect();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Only the first non-null start intent per process is used; later starts, even with
		// different parameters, reach only the super call.
		if (null == sIntent) {
			// A null intent leaves sIntent null, so a later start with a real intent can still
			// configure the connection.
			sIntent = intent;
			if (null != intent) {
				// The bundle must carry activityKeys and activityValues as parallel arrays where
				// key i maps to value i, so values needs at least as many entries as keys; keys
				// {"a","b"} with values {"A","B"} give {a=A, b=B}. Missing icon ids default to 0.
				Bundle bundle = intent.getBundleExtra("param");
				String[] activityKeys = bundle.getStringArray("activityKeys");
				String[] activityValues = bundle
						.getStringArray("activityValues");
				Map<String, String> ActivitysMap = new HashMap<String, String>();
				for (int i = 0; i < activityKeys.length; i++) {
					ActivitysMap.put(activityKeys[i], activityValues[i]);
				}
				stompHandler.startConnect(this,
						bundle.getBoolean("isNotify"),
						bundle.getString("serverUrl"),
						bundle.getString("applicationName"),
						bundle.getString("deviceIdentity"),
						bundle.getString("userIdentity"),
						bundle.getInt("applicationVersion"), ActivitysMap,
						bundle.getInt("largeIcon", 0),
						bundle.getInt("smallIcon", 0),
						bundle.getString("applicationCode"));
			}
		}
		// Returns the base class's restart mode; the configuration itself is kept in sIntent
		// rather than depending on redelivery.
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Binder handed out by onBind. Every method opens its own DBAccess and closes it before
	 * returning; queries pass true to the constructor and changes pass false.
	 */
	public class PushBinder extends IStompPushService.Stub {
		@Override
		public SCNotification getNotification(int notificationId)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(true);
			SCNotification sCNotification = dbAccess.queryNotification(notificationId);
			dbAccess.closeDataBase();
			return sCNotification;
		}

		@Override
		public boolean readNotification(int notificationId)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.readNotification(notificationId);
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean replaceNotification(SCNotification sCNotification)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.replaceNotification(sCNotification);
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean replaceNotifications(
				List<SCNotification> sCNotificationList) throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.replaceNotifications(sCNotificationList);
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean deleteNotification(int notificationId)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.deleteNotification(notificationId);
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean deleteUserNotifications(int userId, int isDeleted)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.deleteUserNotifications(userId, isDeleted);
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean deleteAllNotifications() throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.deleteAllNotifications();
			dbAccess.closeDataBase();
			return result;
		}

		@Override
		public boolean deleteNotificationByIds(List<String> notificationIds) {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.deleteNotificationByIds(notificationIds);
			dbAccess.closeDataBase();
			return result;
		}
		
		@Override
		public List<SCNotification> getNotifications(int userId, int isRead, int pageNum,
				int pageSize) throws RemoteException {
			DBAccess dbAccess = new DBAccess(true);
			List<SCNotification> scnotifications = dbAccess.queryNotifications(userId, isRead, pageNum, pageSize);
			dbAccess.closeDataBase();
			return scnotifications;
		}
		
		@Override
		public List<SCNotification> getAllNotifications(int pageNum,
				int pageSize) throws RemoteException {
			DBAccess dbAccess = new DBAccess(true);
			List<SCNotification> scnotifications = dbAccess.queryAllNotifications(pageNum, pageSize);
			dbAccess.closeDataBase();
			return scnotifications;
		}
		
		@Override
		public int getNotificationNumbers(int userId, int isRead)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(true);
			int count = dbAccess.queryNotificationNumbers(userId, isRead);
			dbAccess.closeDataBase();
			return count;
		}

		@Override
		public boolean readNotifications(List<String> notificationIds)
				throws RemoteException {
			DBAccess dbAccess = new DBAccess(false);
			boolean result = dbAccess.readNotifications(notificationIds);
			dbAccess.closeDataBase();
			return result;
		}
	}
	
	/**
	 * Rebuilds the startConnect arguments from sIntent exactly as onStartCommand does;
	 * StompHandler.reConnect calls this when it has no channel yet.
	 */
	public void reConnectService(){
		Intent intent = sIntent;
		if(null != intent){
			Bundle bundle = intent.getBundleExtra("param");
			String[] activityKeys = bundle.getStringArray("activityKeys");
			String[] activityValues = bundle.getStringArray("activityValues");
			Map<String, String> ActivitysMap = new HashMap<String, String>();
			for (int i = 0; i < activityKeys.length; i++) {
				ActivitysMap.put(activityKeys[i], activityValues[i]);
			}
			stompHandler.startConnect(
					this,
					bundle.getBoolean("isNotify"),
					bundle.getString("serverUrl"),
					bundle.getString("applicationName"),
					bundle.getString("deviceIdentity"),
					bundle.getString("userIdentity"),
					bundle.getInt("applicationVersion"),
					ActivitysMap, bundle.getInt("largeIcon",0),
					bundle.getInt("smallIcon",0),
					bundle.getString("applicationCode"));
		}else{
			MyLog.e(TAG, "reConnectService->sIntent is null");
		}
		
	}
	
	/**
	 * Delegates to StompHandler.reConnect, which re-enters the existing channel or falls back to
	 * reConnectService.
	 */
	public void reConnecteStomp() {
		stompHandler.reConnect(this);
	}
	
	/**
	 * Listens for screen on, screen off and connectivity changes, passing this service to
	 * StateBroadcastReceiver so it can act on it.
	 */
	private void startReceiver() {
	    IntentFilter filter = null;
		mScreenReceiver = new StateBroadcastReceiver(this);
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mScreenReceiver, filter);
	}
	
	/**
	 * Must follow startReceiver, since it unregisters the receiver that startReceiver created;
	 * onDestroy calls it before stopping the connection.
	 */
	public void stopScreenStateUpdate() {
		this.unregisterReceiver(mScreenReceiver);	
	}
	

}
