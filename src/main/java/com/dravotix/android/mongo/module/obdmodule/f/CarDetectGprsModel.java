package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarDetectGprsActivity (remote diagnosis home); the screen requests nothing. */
public class CarDetectGprsModel extends PanelViewModel {
}
