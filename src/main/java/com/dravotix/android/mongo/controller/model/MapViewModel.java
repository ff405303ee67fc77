/*
 * Plain holder of public map fields with no methods of its own; each field keeps its Java default
 * until assigned.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.OilList;

import java.util.List;

public class MapViewModel extends MongoViewModel {
	public List<OilList> oilList;
	public OilList oilListItem;
	public int show_code;
	public String oilType;
}
