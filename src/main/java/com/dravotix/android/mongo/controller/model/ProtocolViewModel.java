/*
 * Extends BaseViewModel, not MongoViewModel, and adds no state or overrides.
 */
package com.dravotix.android.mongo.controller.model;

public class ProtocolViewModel extends BaseViewModel {

	public ProtocolViewModel() {
		super();
	}
}
