/*
 * Empty subclass of MongoViewModel that adds no fields or overrides of its own.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class CXBSotreWebViewModel extends MongoViewModel {
}
