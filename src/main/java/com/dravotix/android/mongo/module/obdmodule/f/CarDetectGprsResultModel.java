package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarDetectGprsResultActivity (diagnosis result); the screen requests nothing. */
public class CarDetectGprsResultModel extends PanelViewModel {
}
