/*
 * Keeps the outcome of creating and paying an order. paddingResult lets the base class handle the
 * token first, then stores the response by method name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

public class PeccancyOrderViewModel extends MongoViewModel {
    public String orderCode;
    public String payInfo;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);

        ServiceResponse resp = getResponse();

        // The order code is the response to the create call. The pay call fills payInfo, so the
        // two fields can be set by separate tasks in either order.
        if(token.method.equals("createPeccancyOrder")){
            orderCode = (String)resp.getResponse();
        }else if(token.method.equals("payPeccancyOrder")){
            payInfo = (String)resp.getResponse();
        }
    }
}
