/*
 * Declares no members, so all behavior comes from MongoViewModel.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;

public class GetRightsModel extends MongoViewModel {
}
