/*
 * A web screen that adds nothing to MongoWebActivity except a log tag.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.annotation.SuppressLint;

import com.dravotix.android.mongo.base.MongoWebActivity;

/**
 * 我的订单
 * 
 */
@SuppressLint("ResourceAsColor")
public class OrdersWebActivity extends MongoWebActivity {
	private static final String TAG = OrdersWebActivity.class.getSimpleName();
}
