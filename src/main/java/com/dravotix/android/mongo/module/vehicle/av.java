package com.dravotix.android.mongo.module.vehicle;

import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/** The user's cars for the GPRS box's screens: the default car, from the cars the user center holds. */
public class av {
	private static final av INSTANCE = new av();

	public interface OperationListener {
		/** The car found, or null when the user has no default car. */
		void onComplete(a_2 car);
	}

	public static av getInstance() {
		return INSTANCE;
	}

	/** Hands the user's default car ("isDefault" "1") to the listener; tag names the caller. */
	public void getDefaultCar(String tag, OperationListener listener) {
		a_2 car = null;
		List<UserVelModelInfo> cars = CXBUserCenter.getInstance().getUserVelModelInfoLists();
		if (cars != null) {
			for (UserVelModelInfo info : cars) {
				if ("1".equals(info.isDefault)) {
					car = new a_2();
					car.assetId = info.velModels.velAssetId;
					car.carId = String.valueOf(car.assetId);
					car.brandId = info.velModels.velBrandId;
					break;
				}
			}
		}
		listener.onComplete(car);
	}
}
