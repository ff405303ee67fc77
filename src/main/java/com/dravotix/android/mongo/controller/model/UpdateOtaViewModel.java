/*
 * Adds no members and inherits everything from MongoViewModel unchanged.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class UpdateOtaViewModel extends MongoViewModel {

}
