package com.dravotix.android.mongo.module.grape.c;

import com.dravotix.android.mongo.base.PanelViewModel;

/** Model of the coupon rules page (CouponRuleActivity), a web page that asks nothing of the app. */
public class CouponRuleModel extends PanelViewModel {
}
