package com.dravotix.android.mongo.module.peccancy.remind;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of PeccancyWriteLicensePlateActivity: its one request (modifyUserVelModel) brings back nothing to keep. */
public class PeccancyWriteLicensePlateModel extends PanelViewModel {
}
