package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarDetectGprsHistoryActivity (past diagnoses); as given, the screen requests nothing. */
public class CarDetectGprsHistoryModel extends PanelViewModel {
}
