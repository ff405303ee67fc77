/*
 * A query-result view model that adds nothing; the constructor only calls super.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * 查询结果
 */
public class ShowResultViewModel extends MongoViewModel {
	
	public ShowResultViewModel() {
		super();
	}
}
