package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

/**
 * City choice screen (ViewModelPlist).
 */
public class CityChangeViewModel extends MongoViewModel {
}
