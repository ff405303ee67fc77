package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * 解绑OBD
 */
public class UnbindObdViewModel extends MongoViewModel {

}
