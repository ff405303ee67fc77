package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of CarDetectGprsReportActivity: the report is a web page, so no operation answers into it. */
public class CarDetectGprsReportModel extends PanelViewModel {
}
