/*
 * Holds one oil list for a route screen and adds no result handling of its own.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.OilList;

public class NaviRouteViewModel extends MongoViewModel {
    public OilList oilList;
}
