/*
 * An empty MongoViewModel subclass with no fields or overrides.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class ShowUsePeccanyViewModel extends MongoViewModel {
	
}
