package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * 车信息详情
 */
public class VelinfoDetailViewModel extends MongoViewModel {

}
