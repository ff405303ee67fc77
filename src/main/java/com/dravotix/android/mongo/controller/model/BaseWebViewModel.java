/*
 * Adds nothing to MongoViewModel and is the shared parent of the CX web view models.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class BaseWebViewModel extends MongoViewModel {
}
