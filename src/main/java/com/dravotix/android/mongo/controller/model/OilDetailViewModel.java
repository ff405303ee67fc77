/*
 * Keeps the oil information for one province. Once the base class has handled the finished task,
 * paddingResult stores the response payload in provinceOilInfo, but only when the task was
 * getOilByProvince.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.ProvinceOilInfo;

public class OilDetailViewModel extends MongoViewModel {

    public ProvinceOilInfo provinceOilInfo;


    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        ServiceResponse serviceResponse = getResponse();
        if(token.method.equals("getOilByProvince")){
            // The cast throws ClassCastException if the payload has another type.
            provinceOilInfo = (ProvinceOilInfo) serviceResponse.getResponse();
        }
    }
}
