/*
 * A view model with no members of its own; all of its behaviour comes from MongoViewModel.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class PeccancyCouponViewModel extends MongoViewModel {
}
