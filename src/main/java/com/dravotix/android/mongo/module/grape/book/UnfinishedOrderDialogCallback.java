package com.dravotix.android.mongo.module.grape.book;

import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

/** "You still have an unfinished order": see the orders, or leave; either way the booking closes. */
class UnfinishedOrderDialogCallback implements GicCustomDialog.DialogCallBack {
	private final BookOneActivity activity;

	UnfinishedOrderDialogCallback(BookOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInitDown(GicCustomDialog dialog) {
		((TextView) dialog.findViewById(R.id.gic_tv_message)).setText("您还有未完成的保养订单，完成后才能再次预约");
		((TextView) dialog.findViewById(R.id.gic_dialog_confirm)).setText("查看订单");
	}

	@Override
	public void callBack(int resultCode) {
		if (resultCode == YES) {
			ActivityRouter.xNext(activity, OrderActivity.class, null, Integer.MIN_VALUE);
		}
		activity.finish();
	}
}
