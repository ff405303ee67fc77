package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * Coupon web screen (ViewModelPlist).
 */
public class CouponViewModel extends MongoViewModel {
}
