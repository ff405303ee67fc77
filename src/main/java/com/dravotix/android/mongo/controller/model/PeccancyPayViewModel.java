/*
 * A view model with no members of its own, so all its behavior comes from MongoViewModel.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class PeccancyPayViewModel extends MongoViewModel {
}
