package com.dravotix.android.mongo.controller.grape.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.OrderForCXB;

import java.util.List;

/**
 * The orders of the last page asked for (getOrderList) and whether the last status change went through
 * (updateOrderStatus).
 */
public class OrderMainViewModel extends MongoViewModel {
	public List<OrderForCXB> orderListForCXB;
	public boolean isUpdateOrder;

	@Override
	@SuppressWarnings("unchecked")
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		if (token.method.equals("getOrderList")) {
			orderListForCXB = (List<OrderForCXB>) response.getResponse();
		} else if (token.method.equals("updateOrderStatus")) {
			isUpdateOrder = Boolean.TRUE.equals(response.getResponse());
		}
	}
}
