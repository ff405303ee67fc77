/*
 * Static helpers that read the app version, device build fields, screen size, carrier, network
 * state and clock, and produce a persistent device identifier. getUuid computes that value from
 * random and build-derived hashes and stores it in CXPreferencesUtil under MY_UUID, so later calls
 * return the stored string.
 */
package com.dravotix.android.messagecollector.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import androidx.annotation.RequiresPermission;

import com.dravotix.android.util.CXPreferencesUtil;
import com.dravotix.cxj.repository.remote.model.response.User;

import java.text.SimpleDateFormat;
import java.util.UUID;

@SuppressLint("NewApi")
public class Utils {
	public static final String MY_UUID = "my_uuid";

    public static final String TAG = "NetworkUtil";
	
	/**
	 * 获取appVersionName
	 * 
	 * @param mContext
	 * @return
	 */
	public static String appVersion(Context mContext) {
		// Falls back to an empty string when the package lookup throws or the version name is null
		// or empty.
		String version = "";
		try {
			version = mContext.getPackageManager().getPackageInfo(
					mContext .getPackageName(), 0).versionName;
			if (version == null || version.length() <= 0) {
				version = "";
			}
		} catch (Exception e) {
			e.getMessage();
		}
		return version;
	}

	/**
	 * 获取设备信息
	 * 
	 * @return
	 */
	public static String deviceType() {
		String model = Build.MANUFACTURER;
		if (model == null) {
			model = "";// 厂商
		}
		return model;
	}
	/**
	 *  获取系统版本
	 * @return
	 */
	public static String deviceOS() {
		String os = Build.VERSION.RELEASE;
		if (os == null) {
			os = "";
		}
		return os;
	}

	/**
	 * 获取屏幕分辨率，格式为 宽*高
	 */
	public static String deviceResolution(Context mContext) {
		// A display 1080 pixels wide and 1920 high gives "1080*1920".
		int screenW, screenH;
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			screenW = dm.widthPixels;
			screenH = dm.heightPixels;
		return screenW + "*" + screenH;
	}


	/**
	 * 获取当前年月日与时分秒
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDateTime() {
		// The pattern yields 14 digits on a 24-hour clock in the default time zone; building a
		// formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		long currentTime = System.currentTimeMillis();
		String strTime = dateFormat.format(currentTime);
		return strTime;
	}

	/**
	 * @param context
	 *            手机所在地网络运营商名字（中国移动，中国联通，中国电信）
	 * @return
	 */
	public static String getSimManufacturer(Context context) {
		String tmpSubscriberId = "";
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// The listed operator codes map to one of three fixed carrier names, and any other code,
		// including an empty one, becomes an empty string. The brace-less if covers the whole
		// else-if chain.
		tmpSubscriberId = telephonyManager.getSimOperator();
		if (tmpSubscriberId != null)
			if (tmpSubscriberId.equals("46000") || tmpSubscriberId.equals("46002")
					|| tmpSubscriberId.equals("46007")) {
				tmpSubscriberId = "中国移动";
			} else if (tmpSubscriberId.equals("46001")) {
				tmpSubscriberId = "中国联通";
			} else if (tmpSubscriberId.equals("46003")) {
				tmpSubscriberId = "中国电信";
			} else {
				tmpSubscriberId = "";
			}
		return tmpSubscriberId == null ? "" : tmpSubscriberId;
	}

	/**
	 * @param mContext
	 * 获取手机号
	 * @return
	 */
	public static String getPhoneNumber(Context mContext) {
		String number = "";
		// Only a User result yields a number, taken from its mobile field; a String or any other
		// result leaves the number empty.
		Object o=(Object)CXPreferencesUtil.INSTANCE.getEntity("USER_INFO",User.class);
		String userInfo = "";
		String userInfoErrorMsg = "获取的用户信息为空！且有错误！";
		if(o instanceof String){
			userInfo = (String)o;
			if(userInfo != ""){
				userInfoErrorMsg += ("空信息为：" + userInfo);
			}
		}else if(o instanceof User){
			User user = (User)o;
			number  = user.mobile;
		}

		if(number == null){
			number = "";
		}
		return number;
	}
	@RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static boolean isConnection(Context context) {
        // Returns true whenever the system reports an active network at all; the network-state
        // permission is required.
        final ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

        if (mNetworkInfo != null) {
            return true;
        }
        return false;
    }
	/**
	 * 获取当前网络类型
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getNetworkType(Context mContext) {
		String netType = "";
		// Wi-Fi is checked first, so it wins when both Wi-Fi and mobile are connected; a null
		// context or no connected network gives an empty string.
		if (mContext != null) {
			ConnectivityManager cManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo wifi = cManager
					.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if (wifi != null && wifi.isConnected()) {
				netType = "wifi";
			} else {
				NetworkInfo mobile = cManager
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobile != null && mobile.isConnected()) {
					netType = "mobile";
				} else {
					netType = "";
				}
			}
		}else{
			netType = "";
		}
		return netType;
	}

    /**
     * Each build getter maps a null field to an empty string, so callers can take hashCode of the
     * result.
     */
    private static String getBoard() {
    	String value = Build.BOARD;
        return value == null ? "" : value;
    }

    private static String  getHardware() {
    	String value = Build.HARDWARE;
    	return value == null ? "" : value;
    }
    
    private static String getManufacturer() {
    	String value =  Build.MANUFACTURER;
    	return value == null ? "" : value;
    }
    
    private static String getBootLoader() {
    	String value =  Build.BOOTLOADER;
    	return value == null ? "" : value;
    }
    
    private static String getDisplay() {
    	String value =  Build.DISPLAY;
    	return value == null ? "" : value;
    }
    
    private static String getProduct() {
    	String value =  Build.PRODUCT;
    	return value == null ? "" : value;
    }

    /**
     * Returns a fresh random UUID string on each call; the context is not read.
     */
    private static String getUniqueId(Context context) {
    	UUID uuid = UUID.randomUUID();
    	return uuid == null ? "" :uuid.toString();
    }
    
    /**
     * 由硬件、显示和产品信息生成的UUID字符串
     */
    private static String uniqueId1() {
    	String display = getDisplay();
    	String product = getProduct();
    	
    	// hashCode is an int, so each part fills 32 bits. The mask stops the low half from
    	// sign-extending: a product hash of -1 becomes 0x00000000FFFFFFFF rather than all ones,
    	// which would overwrite the display hash in the high half.
    	long mostSigBits = getHardware().hashCode();
    	long leastSigBits = ((long) display.hashCode() << 32) | (product.hashCode() & 0xFFFFFFFFL);
    	
    	UUID uuid = new UUID(mostSigBits, leastSigBits);
    	return uuid == null ? "" : uuid.toString();
    }
    
    /**
     * 由主板、引导程序和厂商信息生成的UUID字符串
     */
    private static String uniqueId2() {
    	String manufacturer = getManufacturer();
    	String bootloader = getBootLoader();
    	String board = getBoard();
    	
    	long mostSigBits = board.hashCode();
    	long leastSigBits = ((long) bootloader.hashCode() << 32) | (manufacturer.hashCode() & 0xFFFFFFFFL);
    	
    	UUID uuid = new UUID(mostSigBits, leastSigBits);
    	return uuid == null ? "" : uuid.toString();
    }
    
	
	public static String getUuid(Context mContext){
		CXPreferencesUtil preferencesUtil = CXPreferencesUtil.INSTANCE;
		String uuid = preferencesUtil.getString(MY_UUID);
		// Only a missing or empty stored value triggers generation, so the identifier is computed
		// once and then reused.
		if (uuid == null || uuid == "" || uuid.isEmpty()) {

			// The high bits come from the random string's hash, and the low bits pack the two
			// build-derived hashes with the same masking as uniqueId1; because a random part is
			// included, a cleared preference produces a different value.
			UUID deviceUuid = new UUID(getUniqueId(mContext).hashCode(), ((long) uniqueId1().hashCode() << 32) | (uniqueId2().hashCode() & 0xFFFFFFFFL));
			uuid = deviceUuid.toString();
			if (uuid == null || uuid == "" || uuid.isEmpty()){
				uuid = UUID.randomUUID().toString();
			}
			preferencesUtil.putString(MY_UUID, uuid);

		}
		return uuid ;
	}


	private static String intToIp(int ip) {
		StringBuilder builder = new StringBuilder();
		builder.append(ip & 0xFF).append(".");
		builder.append((ip >> 8) & 0xFF).append(".");
		builder.append((ip >> 16) & 0xFF).append(".");
		builder.append((ip >> 24) & 0xFF);
		return builder.toString();
	}
}
