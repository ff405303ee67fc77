/*
 * Lazily created shared wrapper that configures the Umeng analytics SDK. setContext stores the
 * context that setAppKeyChannel later passes to UMConfigure.init, so setContext has to be called
 * first.
 */
package com.dravotix.android.messagecollector.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class UmengManager {

	private static UmengManager uMengManager = null;

	private static Context context;

	private Context mContext;

	public UmengManager() {
	}

	/**
	 * Creation is guarded by the class lock, so concurrent first calls share one instance; the
	 * public constructor still allows separate instances.
	 */
	public static UmengManager sharedInstance() {

		synchronized (UmengManager.class) {

			if (uMengManager == null) {
				uMengManager = new UmengManager();
			}
		}

		return uMengManager;
	}

	/**
	 * Lets the SDK save its pending data before the process is killed, so call it just before
	 * exiting.
	 */
	public void saveOnProcess(Context context) {
		MobclickAgent.onKillProcess(context);

	}

	public void setAppKeyChannel(String s, String channel, boolean isDebug) {
		UMConfigure.setLogEnabled(isDebug);
		// Registers the app key and channel as a phone device, using whatever context setContext
		// stored; encryption is switched on only after init.
		UMConfigure.init(mContext, s, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
		UMConfigure.setEncryptEnabled(true);
	}

	public void openDefaultPageTrack(boolean b) {
	}

	public void setAutoCaughtException(boolean autoLocation) {
		MobclickAgent.setCatchUncaughtExceptions(autoLocation);
	}

	public void setDebugMode(boolean flag) {
		MobclickAgent.setDebugMode(flag);
	}

	public void setContext(Context context) {
		mContext = context;
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	public void setUpdateOnlineConfig(boolean flag) {
	}

}
