package com.dravotix.android.mongo.module.vehicle;

import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;

import java.util.List;

/** The user's cars for the GPRS box's screens: the default car, from the cars the user center holds. */
public class CarManager {
	private static final CarManager INSTANCE = new CarManager();

	public interface OperationListener {
		/** The car found, or null when the user has no default car. */
		void onComplete(CarInfo car);
	}

	public static CarManager getInstance() {
		return INSTANCE;
	}

	/** Hands the user's default car ("isDefault" "1") to the listener; tag names the caller. */
	public void getDefaultCar(String tag, OperationListener listener) {
		CarInfo car = null;
		List<UserVelModelInfo> cars = CXBUserCenter.getInstance().getUserVelModelInfoLists();
		if (cars != null) {
			for (UserVelModelInfo info : cars) {
				if ("1".equals(info.isDefault)) {
					car = new CarInfo();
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
