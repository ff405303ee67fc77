package com.dravotix.android.mongo.module.obdmodule.f;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of PageCorrectMileageActivity (mileage correction); the screen reads nothing back from it. */
public class PageCorrectMileageModel extends PanelViewModel {
}
