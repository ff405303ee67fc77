/*
 * Empty view model; all behaviour comes unchanged from MongoViewModel.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class MemberJoinViewModel extends MongoViewModel {
}
