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
	 * Static, so the last fetched version outlives this view model instance.
	 */
	public static Version version;
	
	@Override
	public void paddingResult(TaskToken taskToken) {
		super.paddingResult(taskToken);
		
		ServiceResponse response = getResponse();
		if (taskToken.method.equals("isVersionUpdate")) {
			version = (Version) response.getResponse();
			String appcode =  MongoApplication.getInstance().getAppCode();
		    // Compares strings ignoring case, not numbers. For example, "2.1" against "2.0" is
		    // positive, so the upgrade flag is set.
		    int serverCode =    version.verNo.compareToIgnoreCase(appcode);
		    LogUtil.d("TAG", "appCode="+appcode+",serviceCod="+version.verNo+","+serverCode);
			// Equal or lower server versions clear the flag.
			if (serverCode>0) {
				CXBUserCenter.getInstance().setIsNeedUpgrate(true);
			}else{
				CXBUserCenter.getInstance().setIsNeedUpgrate(false);
			}
			
		}
	}
}
