package com.dravotix.android.mongo.controller.grape.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.service.models.MaintTime;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;
import com.dravotix.android.mongo.service.models.PlateNumberPrefix;
import com.dravotix.android.mongo.service.models.User;

import java.util.HashMap;

/**
 * 预约保养 (step two): the dealer and time chosen, the owner's plate (its province prefix picked from the
 * server's list, getPlateNumberPrefix), name and phone; commitOrderForCXB books the slot and the booked order is
 * shown (BookSuccessedActivity).
 */
public class BookTwoActivity extends CommonBaseActivity {
	private DealerNew dealer;
	private MaintTime maintTime;
	private EditText book_vlp, book_name, book_phone;
	private TextView book_vlp_prefix;
	private PlateNumberPrefix plateNumberPrefix;
	private GicCustomDialog vlpDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_book_two);
		initTitleBar("预约保养", defaultLeftClickListener);
		dealer = (DealerNew) getIntent().getSerializableExtra("dealerNew");
		maintTime = (MaintTime) getIntent().getSerializableExtra("maintTime");
		((TextView) findViewById(R.id.book_two_dealer)).setText(dealer.shortName + "(" + dealer.areaName + ")");
		((TextView) findViewById(R.id.book_two_time)).setText(getIntent().getStringExtra("bookDate") + " "
				+ getIntent().getStringExtra("dayOfWeek") + " " + maintTime.timeArea);
		book_vlp_prefix = (TextView) findViewById(R.id.book_vlp_prefix);
		book_vlp_prefix.setOnClickListener(this);
		book_vlp = (EditText) findViewById(R.id.book_vlp);
		book_name = (EditText) findViewById(R.id.book_name);
		book_phone = (EditText) findViewById(R.id.book_phone);
		findViewById(R.id.book_commit).setOnClickListener(this);
		// The signed-in user's bound mobile and real name are filled in.
		User user = CXBUserCenter.getInstance().getUser();
		if (user != null && !TextUtils.isEmpty(user.bindMobile)) {
			book_phone.setText(user.bindMobile);
		}
		if (user != null && !TextUtils.isEmpty(user.realName)) {
			book_name.setText(user.realName);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.book_vlp_prefix) {
			// The prefixes are fetched on the first tap; the dialog is made when they arrive.
			if (vlpDialog == null) {
				showProgress();
				doTask("getPlateNumberPrefix", new HashMap<String, Object>());
			} else {
				vlpDialog.show();
			}
			return;
		}
		if (v.getId() != R.id.book_commit) {
			return;
		}
		String name = book_name.getText().toString().trim();
		String phone = book_phone.getText().toString().trim();
		if (TextUtils.isEmpty(name)) {
			showToast("请输入姓名");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			showToast("请输入手机号码");
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		params.put("dealerCode", dealer.code);
		params.put("bookDate", getIntent().getStringExtra("bookDate"));
		params.put("timeArea", maintTime.timeArea);
		params.put("suitCode", getIntent().getStringExtra("suitCode"));
		params.put("vkt", getIntent().getStringExtra("vkt"));
		params.put("vlp", (book_vlp_prefix.getText().toString() + book_vlp.getText().toString().trim()).toUpperCase());
		params.put("orderUName", name);
		params.put("orderUTel", phone);
		showProgress();
		doTask("commitOrderForCXB", params);
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getPlateNumberPrefix")) {
			plateNumberPrefix = (PlateNumberPrefix) baseViewModel.getResponse().getResponse();
			createVlpDialog();
		} else if (token.method.equals("commitOrderForCXB")) {
			Intent intent = new Intent(this, BookSuccessedActivity.class);
			intent.putExtra("GIC_CONFIRM_ORDER", (OrderConfirmForCXB) baseViewModel.getResponse().getResponse());
			Route.route().nextControllerWithIntent(this, BookSuccessedActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
			setResult(RESULT_OK);
			finish();
		}
	}

	private void createVlpDialog() {
		vlpDialog = new GicCustomDialog(this, GicCustomDialog.FUNC_VLP, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onInitDown(int func) {
				GridView vlpGridView = (GridView) vlpDialog.findViewById(R.id.gv_car_place_simple_choose);
				vlpGridView.setAdapter(new VlpPrefixAdapter(BookTwoActivity.this, plateNumberPrefix, new VlpPrefixAdapter.VlpPrefixListener() {
					@Override
					public void onCheckPrefix(int position) {
						book_vlp_prefix.setText(plateNumberPrefix.plateNumberPrefixList.get(position).name);
						vlpDialog.dismiss();
					}
				}));
			}

			@Override
			public void onNegativeClick(int func) {
			}

			@Override
			public void onPositiveClick(int func) {
			}
		});
		vlpDialog.show();
	}
}
