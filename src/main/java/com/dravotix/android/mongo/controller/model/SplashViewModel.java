/*
 * Runs the launch-time version check: on isVersionUpdate it keeps the server's Version in a static
 * field, compares its verNo with the app code, and sets the upgrade flag in CXBUserCenter.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.Version;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.spruce.util.LogUtil;

public class SplashViewModel extends MongoViewModel{

	
	/**
	 * Static, so the last fetched version is shared by every instance.
	 */
	public static Version version;
	
	/**
	 * Compares dotted strings part by part and returns the first nonzero result; a missing part
	 * counts as "0", so "1.2" and "1.2.0" compare equal.
	 */
	public static int compareVersions(String a, String b) {
		String[] pa = a.split("\\."), pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			String x = i < pa.length ? pa[i].trim() : "0";
			String y = i < pb.length ? pb[i].trim() : "0";
			int c;
			try {
				c = Long.valueOf(x).compareTo(Long.valueOf(y));
			} catch (NumberFormatException e) {
				// Non-numeric parts fall back to case-insensitive text order, so "1.a" against
				// "1.B" is negative.
				c = x.compareToIgnoreCase(y);
			}
			if (c != 0) return c;
		}
		return 0;
	}

	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("isVersionUpdate")) {
			version = (Version) response.getResponse();
			String appcode =  MongoApplication.getInstance().getAppCode();
		    // Compares dot-separated components as numbers. For example, "1.10" against "1.9" is
		    // positive, so the upgrade flag is set.
		    int serverCode =    compareVersions(version.verNo, appcode);
		    LogUtil.d("TAG", "appCode="+appcode+",serviceCod="+version.verNo+","+serverCode);
			// Equal or older server versions clear the flag.
			if (serverCode>0) {
				CXBUserCenter.getInstance().setIsNeedUpgrate(true);
			}else{
				CXBUserCenter.getInstance().setIsNeedUpgrate(false);
			}
			
		}
	}
}
