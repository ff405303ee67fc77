package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * 消息详情
 */
public class MessagesDetailViewModel extends MongoViewModel {

}
