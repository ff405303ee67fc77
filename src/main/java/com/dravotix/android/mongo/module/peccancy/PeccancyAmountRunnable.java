package com.dravotix.android.mongo.module.peccancy;

import android.text.TextUtils;

import com.dravotix.android.mongo.service.models.PeccancyItemInfo;

/** After a violation is (de)selected: the pay bar shows the selection's count, points and money, or goes back to the idle bar when nothing is selected. */
class PeccancyAmountRunnable implements Runnable {
	private final PeccancyActivity activity;

	PeccancyAmountRunnable(PeccancyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.datas == null || activity.datas.isEmpty()) {
			activity.showBottomLayout(false);
			return;
		}
		int points = 0;
		for (PeccancyItemInfo item : activity.datas) {
			if (!TextUtils.isEmpty(item.points)) {
				points += Integer.valueOf(item.points);
			}
		}
		activity.showPeccancyAmount(activity.datas.size(), points, activity.canPayNum, activity.totalMoney);
	}
}
