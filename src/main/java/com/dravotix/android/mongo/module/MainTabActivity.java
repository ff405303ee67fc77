/*
 * The main tabbed screen with four tabs whose titles, icons and fragment classes are returned in
 * the same order (indices 0 to 3). On create it records the screen width and sends a
 * "checkDiscoveryIfUpdate" request, whose reply in jetDataOnUiThread can light the red dot on tab
 * 2. Each onResume reschedules location, fixes the font scale and consumes pending push state held
 * in the public static fields action, isNative, msgCode and isLogin. Depending on login state it
 * either moves to a native or H5 page, or opens the quick login page first.
 */
package com.dravotix.android.mongo.module;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.dravotix.android.f.LogHelper;
import com.dravotix.android.messagecollector.annotation.DataCollector;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.z;
import com.dravotix.android.mongo.module.a.i;
import com.dravotix.android.mongo.module.find.d;
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity;
import com.dravotix.android.mongo.module.mycenter.t;

import java.util.HashMap;

/**
 * 主Activity
 */
public class MainTabActivity extends z<g> {
	
	/**
	 * 请求定位的时间间隔
	 */
	private static final long REQUEST_LOCATION_DELAY_TIME = 10 * 60 * 1000;
	
	static final String TAG = MainTabActivity.class.getSimpleName();
	
	/**
	 * Width in pixels taken from the default display in onCreate. It is static so other code can
	 * read it, and it stays 0 until an instance has been created.
	 */
	public static int screenWidth;
	
	public boolean fromBroadcase = false;
	/**
	 * 首页Fragment
	 */
	private com.dravotix.android.mongo.module.home.d homeFragment;
	/**
	 * 门店Fragment
	 */
	private com.dravotix.android.mongo.module.shop.d shopListFragment;
	/**
	 * 发现Fragment
	 */
	private d findFragment;
	/**
	 * 个人中心Fragment
	 */
	private t myCenterFragment;
	
	/**
	 * 是否正在显示登录页
	 */
	public static boolean isLoginPageShowing = false; 
	/**
	 * 推送要求登录的标记："1" 需登录，"999" 已打开登录页
	 */
	public static String isLogin = ""; 
	/**
	 * 共享msgCode
	 */
	public static String msgCode = ""; 
	/**
	 * 共享推送的action参数值
	 */
	public static String action = ""; 
	/**
	 * 网页是否原生或H5  1.原生 其他.H5
	 */
	public static String isNative = ""; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		h.d(TAG, "onCreate()");
		super.onCreate(savedInstanceState);
		initViews();
		// Set here and reset to false in onDestroy.
		MongoApplication.getInstance().isAppRuning = true;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels; 
		// Sends an empty parameter map. The reply comes back through jetDataOnUiThread with the
		// same action string.
		com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), new HashMap<String, Object>(), "checkDiscoveryIfUpdate");
	}

	private void initViews(){
		findViewById(android.R.id.tabs).setBackgroundResource(R.color.tab_gray);
	}
	
	@Override
	protected void onResume() {
		h.d(TAG, "[onResume] begin");
		requestLocation();
		MongoApplication.getInstance().mainActivity = this;
		MongoApplication.getInstance().topActivity =  getClass().getName();
		Configuration configuration = getResources().getConfiguration();
        configuration.fontScale=(float) 1; // 固定字体缩放比例，不跟随系统设置
        // Applies the fixed font scale, since changing the field on the Configuration object alone
        // does not update the resources.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
        // When logged in, any pending push action is handled at once. Otherwise isLogin decides
        // whether the login page must be shown first.
        if(com.dravotix.android.mongo.a.a_2.getInstance().isLogin()){
        	if(!TextUtils.isEmpty(action)){
        		// An isNative value of "1" moves to a native page with no data. Any other value
        		// moves to an H5 page carrying the id, location, city and msgCode.
        		if("1".equals(isNative)){
        			MongoApplication.getInstance().postMoveEvent(true, action, false, false, null, this);
        			h.d(TAG, "点击通知-应用启动-未登录-登录-跳本地页");
        		}else{
        			HashMap<String, Object> data = new HashMap<String, Object>();
        			data.put("id", action);
	   				// Concatenating with "" turns each value into a string, so a null field
	   				// becomes "null".
	   				data.put("longitude", MongoApplication.getInstance().locationInfo.jingDu + "");
					data.put("latitude", MongoApplication.getInstance().locationInfo.weiDu + "");
					data.put("cityName", MongoApplication.getInstance().locationInfo.cityName + "");
					data.put("msgCode", msgCode);
	   				MongoApplication.getInstance().postMoveEvent(false, action, false, true, data, this);
        			h.d(TAG, "点击通知-应用启动-未登录-登录-跳H5页");
        		}
        		// Clearing the shared push fields keeps the same notification from being replayed
        		// on the next resume.
        		isLogin = "";
        		isNative = "";
        		action = "";
        		msgCode = "";
        	}
        }else {
        	// With "1", the login page is opened once and isLogin becomes "999". A later resume
        	// without logging in keeps the pending action; after login, the first branch handles
        	// it and clears isLogin.
        	if("1".equals(isLogin)){
            	com.dravotix.android.spruce.a.ActivityRouter.xNext(this, QuickLoginActivity.class, null, Integer.MIN_VALUE);
            	isLogin = "999";
        	}else if(!"999".equals(isLogin)){
        		if(!TextUtils.isEmpty(action)){
            		if("1".equals(isNative)){
            			MongoApplication.getInstance().postMoveEvent(true, action, false, false, null, this);
            			h.d(TAG, "点击通知-应用启动-未登录-跳本地页");
            		}else{
            			HashMap<String, Object> data = new HashMap<String, Object>();
            			data.put("id", action);
    	   				data.put("longitude", MongoApplication.getInstance().locationInfo.jingDu + "");
    					data.put("latitude", MongoApplication.getInstance().locationInfo.weiDu + "");
    					data.put("cityName", MongoApplication.getInstance().locationInfo.cityName + "");
    					data.put("msgCode", msgCode);
    	   				MongoApplication.getInstance().postMoveEvent(false, action, false, true, data, this);
            			h.d(TAG, "点击通知-应用启动-未登录-跳H5页");
            		}
            		isLogin = "";
        			isNative = "";
            		action = "";
            		msgCode = "";
            	}
        	}
        }
		super.onResume();
		// Paired with onStop, which sets the flag back to false.
		MongoApplication.getInstance().isMainTabActivityOnTop = true;
	}
	
	@Override
	protected void onStop() {
		h.d(TAG, "[onStop]");
		super.onStop();
		MongoApplication.getInstance().isMainTabActivityOnTop = false;
	}
	
	@Override
	protected void onDestroy() {
		h.d(TAG, "onDestory()");
		super.onDestroy();
		com.dravotix.android.mongo.a.a_2.getInstance().setIsNeedUpgrate(false);
		MongoApplication.getInstance().isAppRuning = false;
		// Clears the file cache kept under the app's cache directory when the main screen is
		// destroyed.
		com.dravotix.android.b.FileCache.cache(getCacheDir().toString()).clear();
		// Drops the pending location callback so it does not run after destroy.
		if(mHandler != null)
			mHandler.removeCallbacks(mRequestLocation);
	}
	
	/**
	 * 请求定位
	 */
	private void requestLocation() {
		// Removing before posting keeps at most one pending callback. The delay is 10 * 60 * 1000
		// = 600000 ms, that is 10 minutes. startLocation still runs at once on every call.
		if(mHandler != null){
			mHandler.removeCallbacks(mRequestLocation);
			mHandler.postDelayed(mRequestLocation, REQUEST_LOCATION_DELAY_TIME);
		}
		MongoApplication.getInstance().startLocation();
	}
	
	/**
	 * Created with no Looper argument, so it posts to the thread that builds the activity.
	 */
	Handler mHandler = new Handler();
	Runnable mRequestLocation = new a_2(this);

	@Override
	public String[] getTabTitles() {
		return new String[]{ getString(R.string.tab_home),getString(R.string.tab_shop), getString(R.string.tab_find), getString(R.string.tab_my_center)};
	}

	@Override
	public Class<? extends Fragment>[] getFragments() {
		// Instances are created only to read their classes. The order must match getTabTitles and
		// getTabIcons.
		homeFragment = new com.dravotix.android.mongo.module.home.d();
		shopListFragment = new com.dravotix.android.mongo.module.shop.d();
		findFragment = new d();
		myCenterFragment = new t();
		return new Class[]{ homeFragment.getClass(), shopListFragment.getClass(),findFragment.getClass(), myCenterFragment.getClass()};
	}

	@Override
	public Bundle getFragmentArguments(int position) {
		// Every tab gets a new empty Bundle.
		return new Bundle();
	}
	
	@Override
	public void onTabChanged(String tabId) {
		super.onTabChanged(tabId);
		String[] tabTitles = getTabTitles();
		// Tab ids are compared with the titles, so the position in getTabTitles decides which
		// handler runs.
		if (tabId.equals(tabTitles[0])){
			clickHome();
		} else if (tabId.equals(tabTitles[1])) {
			clickStore();
		} else if (tabId.equals(tabTitles[2])){
			clickFind();
		} else if (tabId.equals(tabTitles[3])){
			clickMine();
        }
	}
	
	@DataCollector(method = "clickHome", page="MainTabActivity")
	private void clickHome(){
	
	}
	
	@DataCollector(method = "clickStore", page="MainTabActivity")
	private void clickStore(){

	}
	
	@DataCollector(method = "clickFind", page="MainTabActivity")
	private void clickFind(){
		// Opening tab 2 turns off the red dot that jetDataOnUiThread may have set.
		setRedBotState(2, false);
	}

	@DataCollector(method = "clickMine", page="MainTabActivity")
	private void clickMine(){
	
	}

	@Override
	public int[] getTabIcons() {
		return new int[]{ R.drawable.tab_home_selector, R.drawable.tab_shop_selector, R.drawable.tab_find_selector, R.drawable.tab_my_center_selector};
	}
	
	boolean exit = false;
	@Override
	public void onBackPressed() {
		// The current fragment gets the back press first. If it does not consume it, the first
		// press sets exit, shows a toast and sends message 0 to exitHandler after 2000 ms. A
		// further press while exit is still true finishes the activity.
		if (!mBackHandedFragment.onBackPressed()) {
			if (!exit) {
	        	exit = true;
	        	showToast(getString(R.string.app_exit));
	        	exitHandler.sendEmptyMessageDelayed(0, 2000);
	        } else {
				// Reset before finishing so the static flag does not outlive the screen.
				isLoginPageShowing = false;
				finish();
	        }
		}
	}
	private Handler exitHandler = new b_2(this);
	
	// 接收到强制登出的通知 的处理
	public void onEventMainThread(i event) {
		// Handles an i event by logging out through reqLogout.
		Log.d("CXB_", "MainTabActivity 收到ForceLogoutEvent");
		reqLogout();
	}
	
	/**
	 * 强制登出 之 请求注销
	 */
	private void reqLogout() {
		com.dravotix.android.mongo.a.a_2.getInstance().logout(this);
	}
	
	@Override
	public void jetDataOnUiThread(final g root,String action) {
		// Only the reply to "checkDiscoveryIfUpdate" with a non-null result is handled. It can
		// turn the tab 2 red dot on but never off.
		if(action.equals("checkDiscoveryIfUpdate") && root != null){
			if(root.redBot){
				setRedBotState(2,true);
			}
		}
	}
	
	@Override
	public void handleAbnormalOnUiThread(String action, int errorId,String errorString) {
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result is forwarded to the fragment of the current tab, found by its title tag. Only
		// tabs 0 and 1 receive it; tabs 2 and 3 do not.
		if (mFragmentTabHost.getCurrentTab() == 0) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_home));
			if(fragment != null){
				fragment.onActivityResult(requestCode, resultCode, data);
			}
        } else if (mFragmentTabHost.getCurrentTab() == 1) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.tab_shop));
			if(fragment != null){
				fragment.onActivityResult(requestCode, resultCode, data);
			}
        }
	}
	
}
