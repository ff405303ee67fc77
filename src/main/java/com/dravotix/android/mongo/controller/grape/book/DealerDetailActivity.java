package com.dravotix.android.mongo.controller.grape.book;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.module.grape.book.BookOneActivity;
import com.dravotix.android.mongo.service.models.DealerNew;

/**
 * 经销商详情: one dealer of the dealer list (its name and area, address and phone). "预约此店" books at it:
 * the booking's first step comes back to the top and gets the dealer ("dealerNew") as the dealer list's answer.
 */
public class DealerDetailActivity extends CommonBaseActivity {
	private DealerNew dealerNew;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_dealer_detail);
		initTitleBar("经销商详情", defaultLeftClickListener);
		dealerNew = (DealerNew) getIntent().getSerializableExtra("dealerNew");
		((TextView) findViewById(R.id.dealer_detail_name)).setText(dealerNew.shortName + "(" + dealerNew.areaName + ")");
		((TextView) findViewById(R.id.dealer_detail_addr)).setText(dealerNew.address);
		((TextView) findViewById(R.id.dealer_detail_phone)).setText(dealerNew.phone);
		findViewById(R.id.dealer_detail_book).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.dealer_detail_book) {
			// The dealer list handed on its answer to the booking's first step (which asked for a dealer).
			// Finished first, so the answer is given before clear-top closes this page (which would answer nothing).
			setResult(RESULT_OK, new Intent().putExtra("dealerNew", dealerNew));
			finish();
			startActivity(new Intent(this, BookOneActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
		}
	}
}
