/*
 * Holds the data for one sliding row: the vehicle model, vehicle info, buy date and certification
 * code. It is built either with non-null defaults or by sharing the fields of a UserVelModelInfo.
 */
package com.dravotix.android.mongo.widget.slidelistview;

import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.service.models.VehicleInfo;
import com.dravotix.android.mongo.service.models.VelModels;

public class SlideListModel extends SlideListViewItem{

	public VelModels velModels;

	public VehicleInfo vehicleInfo;

	public String velBuyDate;

	public String velCertificationState;

	/**
	 * The defaults are non-null, so the adapter's equals and trim calls on these fields have an
	 * object to work on.
	 */
	public SlideListModel() {
		super();
		velModels = new VelModels();
		vehicleInfo = new VehicleInfo();
		velBuyDate = "";
		velCertificationState="";
	}

	/**
	 * Copies the four references as they are, so later changes to those objects show through this
	 * model.
	 */
	public SlideListModel(UserVelModelInfo userVelModelInfo) {
		super();
		this.velModels = userVelModelInfo.velModels;
		this.vehicleInfo = userVelModelInfo.vehicleInfo;
		this.velBuyDate = userVelModelInfo.velBuyDate;
		this.velCertificationState = userVelModelInfo.velCertificationState;
	}


	
}
