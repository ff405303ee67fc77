/*
 * Collects data from finished requests: car wash text, unread count, peccancy list, vehicle
 * models, banners and a coupon. Each method name has its own independent check, so a token updates
 * at most one of these fields, and the rest keep their earlier values. The vehicle model list is
 * also pushed into CXBUserCenter.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.Banner;
import com.dravotix.android.mongo.service.models.CarWashIndex;
import com.dravotix.android.mongo.service.models.Coupon;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.spruce.service.ServiceResponse;

import java.util.List;

public class MainViewModel extends MongoViewModel {
    public String cityChangeString;//用于有城市切换的标识
    public List<UserVelModelInfo> listsUserVelModelInfo;// 用户车型集合
    public List<Peccancy> listsPeccancy;// 违章信息
    public List<Banner> listsBanner;// 横幅集合


	public Coupon coupon;
	public String carNo;//车牌号
	public String engineNo;//发动机号
	public String frameNo;//车架号
	public String cityName;
	public String cityCode;
    /**
     * Set from the unreadMessags response by unboxing an Integer, so that response must be
     * non-null.
     */
    public int number;
    public int userId;

	public CarWashIndex carWashIndex;//洗车优惠顶部文字

	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		// Reads through getResponse into a local.
		ServiceResponse response = getResponse();

        if (token.method.equals("getCarWashIndex")) {
            carWashIndex = (CarWashIndex)response.getResponse();
        }

        if (token.method.equals("unreadMessags")) {
            number = (Integer) response.getResponse();
        }

        if (token.method.equals("getPeccancyInfo")) {
            // These list casts are unchecked, so element types are checked only when items are
            // used.
            listsPeccancy = (List<Peccancy>) response.getResponse();
        }

        if (token.method.equals("getUserVelModelInfo")) {
            listsUserVelModelInfo = (List<UserVelModelInfo>) response.getResponse();
            // Hands the same list to CXBUserCenter's setter as well.
            CXBUserCenter.getInstance().setUserVelModelInfoLists(listsUserVelModelInfo);
        }


		if (token.method.equals("getBannerList")) {
			listsBanner = (List<Banner>) response.getResponse();
		}

        if (token.method.equals("getUserCouponListForCXB")) {
            coupon = (Coupon) response.getResponse();
        }
	}
}
