package com.dravotix.android.mongo.controller.grape.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * Adds nothing to MongoViewModel; all behaviour comes from the base class.
 */
public class DealerChooseViewModel extends MongoViewModel {
}
