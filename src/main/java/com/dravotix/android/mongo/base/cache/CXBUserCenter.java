/*
 * Keeps the signed-in user and assorted app flags in the shared preferences held by ENVConfig.sp,
 * behind one lazily created instance. User, OBD device, insurance sheet and coupon code are cached
 * in fields and written through PersistenceUtil by their setters. Their getters read preferences
 * only while the field is still null. Passing null to an object setter removes its key instead of
 * storing it. Keys suffixed with "@" plus userId are per user and read the user field directly, so
 * getUser, isLogin or setUser must have loaded it first.
 */
package com.dravotix.android.mongo.base.cache;

import android.annotation.SuppressLint;
import com.dravotix.torque.database.OBDDevice;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.controller.peccancy.SelectModel;
import com.dravotix.android.mongo.service.models.BecomeMemberInfo;
import com.dravotix.android.mongo.service.models.HistorySelectCar;
import com.dravotix.android.mongo.service.models.InsSheet;
import com.dravotix.android.mongo.service.models.PeccancyCity;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.spruce.util.ENVConfig;
import com.dravotix.android.spruce.util.PersistenceUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CXBUserCenter {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands another thread a
	 * reference to a half-built instance.
	 */
	private static volatile CXBUserCenter cxbUserCenter = null;
	/**
	 * Static but assigned in the private constructor, so it is set once, when the singleton is
	 * first created.
	 */
	private static UserCenter baseUserCenter = null;

	private final static String USER_INFO = "USER_INFO";
	private User user;
	private final static String USER_HASCOUPONCODE = "COUPONCODE";
	private String couponCode;
	/**
	 * PersistenceUtil can return a String instead of the requested type; the getters treat a
	 * String equal to this constant as nothing stored and log any other String as an error.
	 */
	private final static String IS_NULL = "";
	private final static String IS_NEED_GET_MSG_FOR_HALF_YEAR = "IS_NEED_GET_MSG_FOR_HALF_YEAR";
	private final static String IS_CERTIFICATION = "IS_CERTIFICATION";
	private final static String IS_NEED_UPGRATE = "IS_NEED_UPGRATE";
	private final static String IS_FIRST_OPENAPP = "IS_VERY_FIRST_TIME_OPEN";

	private final static String PECCANCYCITY = "PECCANCY_CITY";
	private final static String PECCANCYCITYON = "PECCANCY_CITY_ON";
	private final static String USER_INSSHEET = "USER_INSSHEET";
	private InsSheet insSheet;
	private final static String USER_VELMODEL_INFO = "USER_VELMODEL_INFO";
	private UserVelModelInfo userVelModel;
	private final static String PECCANCY_GUIDE_HAVE_SHOWN= "PECCANCY_GUIDE_HAVE_SHOWN";
	private final static String SELECTMODEL = "SELECT_CITY";

	private final static String LIST_VELMODE_INFO = "LIST_VELMODE_INFO";

	private final static String VERMODELINFO = "VERMODELINFO";


	private final static String OBD_DEVICE_INFO = "OBD_DEVICE_INFO";
	private OBDDevice device;

	private final static String IS_SIGN_TODAY = "IS_SIGN_TODAY";

	private CXBUserCenter() {
		baseUserCenter = UserCenter.getInstance();
	}

	/**
	 * The outer null check avoids locking on every call; the inner check inside the lock stops two
	 * threads that both saw null from creating two instances.
	 */
	public static CXBUserCenter getInstance() {
		if (null == cxbUserCenter) {
			synchronized (CXBUserCenter.class) {
				if (null == cxbUserCenter) {
					cxbUserCenter = new CXBUserCenter();
				}
			}
		}
		return cxbUserCenter;
	}

	/**
	 * Going through getUser also refreshes the user field that the per-user key methods depend on.
	 * Example: a stored user with userId 0 counts as logged out even when it has a token.
	 */
	public boolean isLogin() {
		user = getUser();
		if (user == null || user.userId == 0 || user.token == null) {
			// 用户信息为null、userId为0或者token为null均判定为未登录
			return false;
		} else {
			return true;
		}
	}

	public void getBaseUser() {
		baseUserCenter.getUser();
	}

	/**
	 * The order is cache field, base UserCenter, then preferences. Clearing the user also calls
	 * setUserCoupon("0"), which is non-empty and so is stored, leaving the coupon key holding "0"
	 * rather than absent after logout.
	 */
	public void setUser(User user) {
		this.user = user;
		baseUserCenter.setUser(user);
		if (user != null) {
			PersistenceUtil.saveObjectToSharePreferences(user, USER_INFO);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(USER_INFO);
			editor.commit();
			// 用户注销的时候也重置用户优惠券信息
			setUserCoupon("0");
		}
	}

	public void setOBDDevice(OBDDevice device) {
		this.device = device;
		if (device != null) {
			PersistenceUtil.saveObjectToSharePreferences(device, OBD_DEVICE_INFO);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(OBD_DEVICE_INFO);
			editor.commit();
		}
	}

	/**
	 * Reads preferences only while the cached field is null. A String result leaves the field
	 * null, so the next call reads again. Once an object is cached, later direct edits to
	 * preferences are not seen until setOBDDevice is called.
	 */
	public OBDDevice getOBDDevice() {
		if (device == null) {
			Object o = PersistenceUtil.getObjectFromSharePreferences(OBD_DEVICE_INFO, OBDDevice.class);
			if (o instanceof String) {
				String s1 = (String) o;
				if (s1.equals(IS_NULL)) {
					Log.d("userCenter", "获取OBD设备信息为空！");
				} else {
					Log.e("userCenter", "获取的BD设备信息为空！且有错误！空信息为：" + s1);
				}
				device = null;
			} else if (o instanceof OBDDevice) {
				device = (OBDDevice) o;
			}
		}
		return device;
	}

	public void setInsSheet(InsSheet insSheet) {
		this.insSheet = insSheet;
		if (insSheet != null) {
			PersistenceUtil.saveObjectToSharePreferences(insSheet, USER_INSSHEET);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(USER_INSSHEET);
			editor.commit();
		}
	}

	private final static String USER_INSSHEET_LIST = "USER_INSSHEET_LIST";

	/** The insurance sheets of the user's cars (one a car, by velAssetId); null removes them. */
	public void setInsSheetList(List<InsSheet> list) {
		if (list != null) {
			PersistenceUtil.saveListToSharePreferences(list, USER_INSSHEET_LIST);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(USER_INSSHEET_LIST);
			editor.commit();
		}
	}

	/**
	 * The anonymous TypeToken subclass captures the full generic type List<InsSheet>, so Gson
	 * builds InsSheet elements instead of generic maps.
	 */
	@SuppressWarnings("unchecked")
	public List<InsSheet> getInsSheetList() {
		return (List<InsSheet>) PersistenceUtil.getListFromSharePreferences(USER_INSSHEET_LIST, new TypeToken<List<InsSheet>>() {
		}.getType());
	}

	/**
	 * Uses the same cache-then-preferences pattern as getOBDDevice, under the USER_INSSHEET key.
	 */
	public InsSheet getInsSheet() {
		if (insSheet == null) {
			Object o = PersistenceUtil.getObjectFromSharePreferences(USER_INSSHEET, InsSheet.class);
			if (o instanceof String) {
				String s1 = (String) o;
				if (s1.equals(IS_NULL)) {
					Log.d("userCenter", "获取车型信息为空！");
				} else {
					Log.e("userCenter", "获取的车型信息为空！且有错误！空信息为：" + s1);
				}
				insSheet = null;
			} else if (o instanceof InsSheet) {
				insSheet = (InsSheet) o;
			}
		}
		return insSheet;
	}

	/**
	 * Cached after the first successful read. setUser(null) clears both the field and the key, so
	 * the next call goes back to preferences and finds nothing.
	 */
	public User getUser() {
		if (user == null) {
			Object o = PersistenceUtil.getObjectFromSharePreferences(USER_INFO, User.class);
			if (o instanceof String) {
				String s1 = (String) o;
				if (s1.equals(IS_NULL)) {
					Log.d("userCenter", "获取用户信息为空！");
				} else {
					Log.e("userCenter", "获取的用户信息为空！且有错误！空信息为：" + s1);
				}
				user = null;
			} else if (o instanceof User) {
				user = (User) o;
			}
		}
		return user;
	}

	public void setSelectModel(SelectModel selectModel) {
		if (selectModel != null) {
			PersistenceUtil.saveObjectToSharePreferences(selectModel, SELECTMODEL);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(SELECTMODEL);
			editor.commit();
		}
	}

	/**
	 * Unlike the user and device getters, this one has no field cache and reads preferences on
	 * every call.
	 */
	public SelectModel getSelectModel() {
		SelectModel selectModel = null;
		Object o = PersistenceUtil.getObjectFromSharePreferences(SELECTMODEL, SelectModel.class);
		if (o instanceof String) {
			String s1 = (String) o;
			if (s1.equals(IS_NULL)) {
				Log.d("jdoe", "获取违章查询为空！");
			} else {
				Log.e("jdoe", "获取违章查询为空！且有错误！空信息为：" + s1);
			}
			selectModel = null;
		} else if (o instanceof SelectModel) {
			selectModel = (SelectModel) o;
		}
		return selectModel;
	}

	/**
	 * A null city removes the stored key and also logs the call as a failure.
	 */
	public void setPeccancyCity(PeccancyCity city) {
		if (city != null) {
			PersistenceUtil.saveObjectToSharePreferences(city, PECCANCYCITY);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(PECCANCYCITY);
			editor.commit();
			Log.e("jdoe", "设置违章查询城市失败");
		}
	}

	/**
	 * The key includes the user, for example "VERMODELINFO@123" for userId 123, so each account
	 * keeps its own list. This needs the user field loaded.
	 */
	public void setUserVelModelInfoLists(List<UserVelModelInfo> lists) {
		if (lists != null) {
			PersistenceUtil.saveListToSharePreferences(lists, VERMODELINFO + "@" + user.userId);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(VERMODELINFO + "@" + user.userId);
			editor.commit();
		}
	}

	public List<UserVelModelInfo> getUserVelModelInfoLists() {
		List<UserVelModelInfo> resut = null;
		Type type = new TypeToken<List<UserVelModelInfo>>() {
		}.getType();
		// The unchecked cast relies on the TypeToken above having made PersistenceUtil build
		// UserVelModelInfo elements.
		resut = (List<UserVelModelInfo>) PersistenceUtil.getListFromSharePreferences(VERMODELINFO + "@" + user.userId, type);
		return resut;
	}

	/**
	 * Stored under PECCANCY_CITY, separately from the PECCANCY_CITY_ON city handled by
	 * getPeccancyCityOn, so the two cities can differ.
	 */
	public PeccancyCity getPeccancyCity() {
		PeccancyCity peccancyCity = null;
		Object o = PersistenceUtil.getObjectFromSharePreferences(PECCANCYCITY, PeccancyCity.class);
		if (o instanceof String) {
			String s1 = (String) o;
			if (s1.equals(IS_NULL)) {
				Log.d("jdoe", "获取违章查询为空！");
			} else {
				Log.e("jdoe", "获取违章查询为空！且有错误！空信息为：" + s1);
			}
			peccancyCity = null;
		} else if (o instanceof PeccancyCity) {
			peccancyCity = (PeccancyCity) o;
		}
		return peccancyCity;
	}

	public void setPeccancyCityOn(PeccancyCity cityOn) {
		if (cityOn != null) {
			PersistenceUtil.saveObjectToSharePreferences(cityOn, PECCANCYCITYON);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(PECCANCYCITYON);
			editor.commit();
			Log.e("jdoe", "设置违章查询城市失败");
		}
	}

	public PeccancyCity getPeccancyCityOn() {
		PeccancyCity pc = null;
		Object o = PersistenceUtil.getObjectFromSharePreferences(PECCANCYCITYON, PeccancyCity.class);
		if (o instanceof String) {
			String s1 = (String) o;
			if (s1.equals(IS_NULL)) {
				Log.d("jdoe", "获取违章查询为空！");
			} else {
				Log.e("jdoe", "获取违章查询为空！且有错误！空信息为：" + s1);
			}
			pc = null;
		} else if (o instanceof PeccancyCity) {
			pc = (PeccancyCity) o;
		}
		return pc;
	}

	/**
	 * 重置用户信息（清除用户登录信息）
	 */
	public void reset() {
		this.setUser(null);
	}

	public void setIsNeedUpgrate(boolean isNeed) {
		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		editor.putBoolean(IS_NEED_UPGRATE, isNeed);
		editor.commit();
	}

	public boolean getIsNeedUpgrate() {
		return ENVConfig.sp.getBoolean(IS_NEED_UPGRATE, false);
	}

	/**
	 * Per-user key, for example "IS_CERTIFICATION@123" for userId 123.
	 */
	public void setIsCertification(String num) {
		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		editor.putString(IS_CERTIFICATION + "@" + user.userId, num);
		editor.commit();
	}

	public String getIsCertification() {
		// Returns "1" for a user whose value was never set.
		return ENVConfig.sp.getString(IS_CERTIFICATION + "@" + user.userId, "1");
	}

	public void setIsNeedGetMsgForHalfYear(boolean isNeed) {
		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		editor.putBoolean(IS_NEED_GET_MSG_FOR_HALF_YEAR, isNeed);
		editor.commit();
	}

	public boolean isNeedGetMsgForHalfYear() {
		return ENVConfig.sp.getBoolean(IS_NEED_GET_MSG_FOR_HALF_YEAR, false);
	}

	public void setIsVeryFirstTime(boolean isvery) {
		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		editor.putBoolean(IS_FIRST_OPENAPP, isvery);
		editor.commit();
	}

	public boolean isVeryFirstTime() {
		// Defaults to true until setIsVeryFirstTime(false) has been committed once.
		return ENVConfig.sp.getBoolean(IS_FIRST_OPENAPP, true);
	}

	/**
	 * @Title: setPeccancyGuideHaveShow
	 * @Description: 设置违章引导页已展示状态
	 * @return: void
	 */
	public void setPeccancyGuideHaveShow() {
		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		// Per-user, so the guide counts as unseen again for a different account.
		editor.putBoolean(PECCANCY_GUIDE_HAVE_SHOWN+ "@" + user.userId, true);
		editor.commit();
	}

	/**
	 * @Title: isPeccancyGuideHaveShown
	 * @Description: 得到违章引导页是否已展示
	 * @return: boolean
	 */
	public boolean isPeccancyGuideHaveShown() {
		return ENVConfig.sp.getBoolean(PECCANCY_GUIDE_HAVE_SHOWN+ "@" + user.userId, false);
	}

	/**
	 * 是否有违章查询权限
	 */
	public boolean havePeccancyRight() {
		boolean res = false;
		user = this.getUser();
		if(user != null){
			String peccancyRight = user.rights.peccancyMonitor;
			if(!TextUtils.isEmpty(peccancyRight) && peccancyRight.equals("1")){
				res = true;
			}
		}
		return res;
	}

	/**
	 * The key joins user and day, for example IS_SIGN_TODAY@123;yyyy-MM-dd, formatted in the
	 * default time zone. After midnight the key changes, so getSignToday reads a fresh key and
	 * reports false.
	 */
	@SuppressLint("SimpleDateFormat") public void setSignToday(boolean isSignToday) {
		// 拿到当前日期yyyy-MM-dd的格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);
		Log.e("abc", "setSignToday -- " + str);

		SharedPreferences.Editor editor = ENVConfig.sp.edit();
		editor.putBoolean(IS_SIGN_TODAY + "@" + user.userId + ";" + str, isSignToday);
		editor.commit();
	}

	@SuppressLint("SimpleDateFormat") public boolean getSignToday() {
		// 拿到当前日期yyyy-MM-dd的格式
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());
		String str = formatter.format(curDate);

		// Builds exactly the same user-and-date key as setSignToday and defaults to false when no
		// sign-in was recorded for today.
		boolean result = ENVConfig.sp.getBoolean(IS_SIGN_TODAY + "@" + user.userId + ";" + str, false);

		Log.e("abc", "getSignToday -- " + IS_SIGN_TODAY + "@" + user.userId + ";" + str + ";  result=" + result);
		return result;
	}

	/**
	 * Null or an empty string removes the key; any other value, including "0", is stored.
	 */
	public void setUserCoupon(String hasCouponCode) {
		couponCode = hasCouponCode;
		if (couponCode != null && !"".equals(couponCode)) {
			PersistenceUtil.saveObjectToSharePreferences(couponCode, USER_HASCOUPONCODE);
		} else {
			SharedPreferences.Editor editor = ENVConfig.sp.edit();
			editor.remove(USER_HASCOUPONCODE);
			editor.commit();
		}
	}

	/**
	 * Re-reads preferences whenever the cached code is null or empty, not only on the first call.
	 */
	public String getUserCoupon() {
		if (couponCode == null || couponCode.equals("")) {
			Object o = PersistenceUtil.getObjectFromSharePreferences(USER_HASCOUPONCODE, String.class);
			if (o instanceof String) {
				String s1 = (String) o;
				if (s1.equals(IS_NULL)) {
					Log.d("userCenter", "获取用户劵信息为空！");
				} else {
					Log.e("userCenter", "获取用户劵信息为空！且有错误！空信息为：" + s1);
				}
				// Nothing stored turns into null. Any other String, such as the "0" written at
				// logout, becomes the cached code.
				couponCode = s1.equals(IS_NULL) ? null : s1;
			} else if (o instanceof String) {
				couponCode = String.valueOf(o);
			}
		}
		return couponCode;
	}


	private final static String BECOME_MEMBER_INFO = "BECOME_MEMBER_INFO";
	private final static String HISTORY_SELECT_CAR = "HISTORY_SELECT_CAR";

	/**
	 * Formats epoch milliseconds with the given pattern in the default locale and time zone. For
	 * example, the pattern "HH:mm" yields hours and minutes only.
	 */
	public String longToString(long time, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/** What the membership application has gathered so far (its screens hand it on). */
	public BecomeMemberInfo getBecomeMemberInfo() {
		// Returns null when nothing stored deserializes as BecomeMemberInfo.
		Object o = PersistenceUtil.getObjectFromSharePreferences(BECOME_MEMBER_INFO, BecomeMemberInfo.class);
		return o instanceof BecomeMemberInfo ? (BecomeMemberInfo) o : null;
	}

	public void setBecomeMemberInfo(BecomeMemberInfo info) {
		PersistenceUtil.saveObjectToSharePreferences(info, BECOME_MEMBER_INFO);
	}

	/**
	 * Static, so it works without the singleton. A null context or no active network gives false;
	 * otherwise the result is the active network's isAvailable.
	 */
	public static boolean isNetworkConnected(Context context) {
		if (context != null) {
			NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			return info != null && info.isAvailable();
		}
		return false;
	}

	/** The GPRS box's running firmware upgrade command (0 when none), kept so its screens can follow it up. */
	public long getUpgradeCommandId() {
		// A value of 0 means no upgrade command is being tracked.
		return ENVConfig.sp.getLong("upgradeCommandId", 0);
	}

	public void setUpgradeCommandId(long commandId) {
		// Commits synchronously through a single chained editor.
		ENVConfig.sp.edit().putLong("upgradeCommandId", commandId).commit();
	}

	/** The car page the car list shows. */
	public void setItem(int item) {
		ENVConfig.sp.edit().putInt("item", item).commit();
	}

	public String getUserCode() {
		// Returns an empty string when no user is loaded. The second getUser call is served from
		// the field cached by the first.
		return getUser() != null ? String.valueOf(getUser().userId) : "";
	}

	/** The cars whose violations were looked up before. */
	@SuppressWarnings("unchecked")
	public List<HistorySelectCar> getHistorySelectCarLists() {
		// The anonymous TypeToken keeps the element type HistorySelectCar for deserialization.
		Type type = new TypeToken<List<HistorySelectCar>>() {
		}.getType();
		Object o = PersistenceUtil.getListFromSharePreferences(HISTORY_SELECT_CAR, type);
		// Anything other than a List, including nothing stored, becomes null.
		return o instanceof List ? (List<HistorySelectCar>) o : null;
	}
}
