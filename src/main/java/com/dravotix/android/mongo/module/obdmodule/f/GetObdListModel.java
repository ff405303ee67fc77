package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of GetObdListActivity: the list screen requests nothing (its boxes come in the Intent). */
public class GetObdListModel extends PanelViewModel {
}
