package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of the booking's success page (BookSuccessedActivity), which asks nothing. */
public class BookSuccessModel extends PanelViewModel {
}
