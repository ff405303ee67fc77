package com.dravotix.android.mongo.controller.grape;

import android.app.Activity;
import android.os.Bundle;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.book.BookOneActivity;

import java.util.HashMap;

/**
 * Entry of the maintenance booking: "TO_GIC_PAGE" 2 opens the booking (BookOne) for the signed-in user,
 * 1 (or no user) the booking home (GicMain); then this page closes with RESULT_OK so that its opener
 * (the orders page) closes too.
 */
public class GicStartActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int toGicPage = getIntent().getIntExtra("TO_GIC_PAGE", 0);
		if (!CXBUserCenter.getInstance().isLogin() || toGicPage == 1) {
			Route.route().nextController(this, GicMainActivity.class.getName(), Route.WITHOUT_RESULTCODE);
		} else if (toGicPage == 2) {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("userCode", CXBUserCenter.getInstance().getUserCode());
			Route.route().nextController(this, BookOneActivity.class.getName(), params, Route.WITHOUT_RESULTCODE);
		}
		setResult(RESULT_OK);
		finish();
	}
}
