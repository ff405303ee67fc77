/*
 * View model that first runs the base handling, then routes a finished task by its method name: a
 * queryPeccancyInfo result fills peccancyInfo, and a bringUserWashCarCoupon result fills success.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.TraceAop;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.PeccancyInfo;

public class CXHOrderViewModel extends MongoViewModel {

    public PeccancyInfo peccancyInfo;
    /**
     * Boxed, so it stays null until a bringUserWashCarCoupon result arrives.
     */
    public Boolean success;

    @Override
    @TraceAop
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);
        if (token.method.equals("queryPeccancyInfo")) {
            peccancyInfo = (PeccancyInfo) response.getResponse();
        } else if (token.method.equals("bringUserWashCarCoupon")) {
            success = (Boolean) response.getResponse();
        }
    }
}
