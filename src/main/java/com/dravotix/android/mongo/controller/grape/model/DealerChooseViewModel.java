/*
 * Keeps the result of the last finished task for each of two service methods, and chooses the
 * field by the token's method name.
 */
package com.dravotix.android.mongo.controller.grape.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.Citys;
import com.dravotix.android.mongo.service.models.DealerNew;

import java.util.List;

/**
 * The dealer list's data: the city's areas (getDealerAreaListCount) and the last page of dealers (getDealerList).
 */
public class DealerChooseViewModel extends MongoViewModel {
	public Citys citys;
	public List<DealerNew> dealerNews;

	@Override
	@SuppressWarnings("unchecked")
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);
		// Any other method name leaves both fields as they were. A repeated call replaces the
		// earlier value instead of adding to it, and a response of another type fails the cast
		// with ClassCastException.
		if (token.method.equals("getDealerAreaListCount")) {
			citys = (Citys) response.getResponse();
		} else if (token.method.equals("getDealerList")) {
			dealerNews = (List<DealerNew>) response.getResponse();
		}
	}
}
