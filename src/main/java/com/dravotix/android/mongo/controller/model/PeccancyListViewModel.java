/*
 * Holds the results of a screen's service calls. After the base class processes a finished task,
 * paddingResult checks the token's method name and casts the response into one of two public
 * fields.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.spruce.service.ServiceResponse;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.PeccancyListOrder;

import java.util.List;

public class PeccancyListViewModel extends MongoViewModel  {
    public List<PeccancyListOrder> peccancyOrderList;
    public String payInfo;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);

        ServiceResponse resp = getResponse();

        // Only a matching method name writes a field. Any other task leaves both peccancyOrderList
        // and payInfo as they were, and a response of the wrong type fails at the cast.
        if (token.method.equals("queryPeccancyOrder")) {
            peccancyOrderList = (List<PeccancyListOrder>) resp.getResponse();
        } else if (token.method.equals("payPeccancyOrder")) {
            payInfo = (String) resp.getResponse();
        }
    }
}
