/*
 * Holds the results of peccancy service calls for one screen. paddingResult takes the current
 * ServiceResponse and, by the token's method name, casts its payload into info, payInfo or
 * peccancyVaildAndCouponInfo. The remaining public fields are not set by this code.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Peccancy;
import com.dravotix.android.mongo.service.models.PeccancyInfo;
import com.dravotix.android.mongo.service.models.PeccancyVaildAndCouponInfo;

import java.util.List;

public class NewSelectionResultForPeccancyViewModel extends MongoViewModel {

    public List<Peccancy> lists;
    public PeccancyInfo info;

    public PeccancyVaildAndCouponInfo peccancyVaildAndCouponInfo;

    public String payInfo;

    public String cityChangeString;
    public String cityName;
    public String carNo;
    public String engineNo;
    public String frameNo;
    public String cityCode;

    public int userId;

    @Override
    public void paddingResult(TaskToken token) {
        ServiceResponse serviceResponse = getResponse();
        // Method names are compared exactly and case-sensitively. A result for one call leaves the
        // other two fields as they were, so values from earlier calls persist, and an unmatched
        // method name changes nothing.
        if(token.method.equals("queryPeccancyInfo")){
            info = (PeccancyInfo) serviceResponse.getResponse();
        } else if(token.method.equals("payPeccancyOrder")){
            payInfo = (String) serviceResponse.getResponse();
        } else if (token.method.equals("queryValidedPeccancyInfo")){
            peccancyVaildAndCouponInfo = (PeccancyVaildAndCouponInfo) serviceResponse.getResponse();
        }
    }
}
