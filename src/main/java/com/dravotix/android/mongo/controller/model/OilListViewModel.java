/*
 * Keeps the oil list for display. Once the base class has handled the finished task, paddingResult
 * stores the response payload in oilList, but only for a getOilList task.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.OilList;

import java.util.List;

public class OilListViewModel extends MongoViewModel {

    public List<OilList> oilList;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        ServiceResponse serviceResponse = getResponse();
        if(token.method.equals("getOilList")){
            // This cast is unchecked, so element types are not verified here.
            oilList = (List<OilList>) serviceResponse.getResponse();
        }
    }
}
