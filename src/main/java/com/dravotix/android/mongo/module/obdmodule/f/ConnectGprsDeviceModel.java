package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of ConnectGprsDeviceActivity (how to connect the box); the screen requests nothing. */
public class ConnectGprsDeviceModel extends PanelViewModel {
}
