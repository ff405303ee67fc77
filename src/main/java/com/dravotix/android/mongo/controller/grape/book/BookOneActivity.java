package com.dravotix.android.mongo.controller.grape.book;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.grape.base.cache.GicCenter;
import com.dravotix.android.mongo.controller.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;
import com.dravotix.android.mongo.service.models.City;
import com.dravotix.android.mongo.service.models.DealerNew;
import com.dravotix.android.mongo.service.models.MaintPeriod;
import com.dravotix.android.mongo.service.models.MaintTime;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.service.models.RecoMdseDetail;
import com.dravotix.android.mongo.service.models.UpdateVelInfo;
import com.dravotix.android.mongo.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 预约保养 (step one): the car and its mileage, the maintenance package (listSuitsV30), the dealer (picked
 * in the dealer list, which comes back here with "dealerNew") and one of its free time slots
 * (getBookingDate); then the owner's details (BookTwoActivity). A user with an unfinished order is sent
 * to the orders instead.
 */
public class BookOneActivity extends CommonBaseActivity {
	private static final int REQUEST_BOOK_TWO = 100001;

	private TextView book_car, book_vkt, book_maint_type, book_dealer_name, book_dealer_addr, tv_no_dealer, book_date;
	private View dealer_info_layout, book_maint_layout;
	private EditText vktEdit;
	private GicCustomDialog vktDialog;
	private GicCustomDialog mGicCustomDialog;
	/** The mileage, "-1" when none is given. */
	private String vkt = String.valueOf(-1);
	GicCustomListDialog listDialog;
	List<RecoMdseDetail> recoMdseDetails;
	private DealerNew dealer;
	private List<MaintPeriod> maintPeriods;
	private MaintPeriod mp;
	private MaintTime mt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_book_one);
		initTitleBar("预约保养", defaultLeftClickListener);
		book_car = (TextView) findViewById(R.id.book_car);
		book_vkt = (TextView) findViewById(R.id.book_vkt);
		book_maint_layout = findViewById(R.id.book_maint_layout);
		book_maint_type = (TextView) findViewById(R.id.book_maint_type);
		dealer_info_layout = findViewById(R.id.dealer_info_layout);
		book_dealer_name = (TextView) findViewById(R.id.book_dealer_name);
		book_dealer_addr = (TextView) findViewById(R.id.book_dealer_addr);
		tv_no_dealer = (TextView) findViewById(R.id.tv_no_dealer);
		book_date = (TextView) findViewById(R.id.book_date);
		book_vkt.setOnClickListener(this);
		book_maint_layout.setOnClickListener(this);
		findViewById(R.id.book_dealer_layout).setOnClickListener(this);
		book_date.setOnClickListener(this);
		findViewById(R.id.go_next).setOnClickListener(this);
		UpdateVelInfo car = GicCenter.getInstance().getMyCar();
		if (car != null) {
			book_car.setText(car.velSeriesName + " " + car.velModelName);
			if (!TextUtils.isEmpty(car.kmTraveled)) {
				vkt = StringUtil.subKmFromat(car.kmTraveled);
			}
		}
		setVkt();
		dealer_info_layout.setVisibility(View.GONE);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		querySuites();
	}

	private void querySuites() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("dealerCode", dealer == null ? "" : dealer.code);
		params.put("modelId", GicCenter.getInstance().getMyCar() == null ? "" : GicCenter.getInstance().getMyCar().modelId);
		params.put("kmTraveled", vkt);
		doTask("listSuitsV30", params);
	}

	private void setVkt() {
		book_vkt.setText(Integer.valueOf(vkt) < 0 ? "0" : vkt);
	}

	/** The dealer picked in the dealer list (DealerDetailActivity brings this screen back with it). */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		DealerNew chosen = (DealerNew) intent.getSerializableExtra("dealerNew");
		if (chosen == null) {
			return;
		}
		dealer = chosen;
		mp = null;
		mt = null;
		dealer_info_layout.setVisibility(View.VISIBLE);
		tv_no_dealer.setVisibility(View.GONE);
		book_dealer_name.setText(dealer.shortName + "(" + dealer.areaName + ")");
		book_dealer_addr.setText(dealer.address);
		book_date.setText("");
		if ("1".equals(dealer.unfinishedOrder)) {
			confirmUnfinishedOrder();
			return;
		}
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userCode", CXBUserCenter.getInstance().getUserCode());
		params.put("dealerCode", dealer.code);
		showProgress();
		doTask("getBookingDate", params);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		dismissProgress();
		if (token.method.equals("getBookingDate")) {
			maintPeriods = (List<MaintPeriod>) baseViewModel.getResponse().getResponse();
			// The first free slot is offered until another is chosen.
			for (MaintPeriod period : maintPeriods) {
				for (MaintTime time : period.bookingTimeList) {
					if (mt == null && "1".equals(time.workStationAvailable)) {
						mp = period;
						mt = time;
					}
				}
			}
			refreshDateUI();
		} else if (token.method.equals("listSuitsV30")) {
			recoMdseDetails = (List<RecoMdseDetail>) baseViewModel.getResponse().getResponse();
			if (recoMdseDetails != null && recoMdseDetails.size() > 0) {
				book_maint_layout.setVisibility(View.VISIBLE);
				book_maint_type.setText(recoMdseDetails.get(0).shortName);
			} else {
				book_maint_layout.setVisibility(View.GONE);
			}
		}
	}

	private void refreshDateUI() {
		book_date.setText(mt == null ? "暂无可预约时间" : mp.date + " " + mp.dayOfWeek + " " + mt.timeArea);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_vkt:
			vktDialog = new GicCustomDialog(this, GicCustomDialog.FUNC_VKT, vktListener);
			vktDialog.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100L);
			break;
		case R.id.book_maint_layout:
			if (recoMdseDetails != null && recoMdseDetails.size() > 0) {
				List<String> rows = new ArrayList<String>();
				for (ProjectForCXB project : recoMdseDetails.get(0).basicMaintenances) {
					rows.add(project.name);
				}
				listDialog = new GicCustomListDialog(this, GicCustomDialog.FUNC_MAINT_PROJECT, rows, new BookOneActivityDialogListener(this));
				listDialog.show();
			}
			break;
		case R.id.book_dealer_layout:
			HashMap<String, Object> params = new HashMap<String, Object>();
			City city = GicCenter.getInstance().getLocationCity();
			params.put("cityCode", city == null || "".equals(city.cityCode) ? "310100" : city.cityCode);
			params.put("modelId", GicCenter.getInstance().getMyCar() == null ? "" : GicCenter.getInstance().getMyCar().modelId);
			Route.route().nextController(this, DealerChooseActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "getDealerAreaListCount");
			break;
		case R.id.book_date:
			chooseTime();
			break;
		case R.id.go_next:
			goNext();
			break;
		default:
			break;
		}
	}

	/** The dealer's free slots, one row each; the one tapped is booked. */
	private void chooseTime() {
		if (maintPeriods == null) {
			return;
		}
		final List<MaintPeriod> days = new ArrayList<MaintPeriod>();
		final List<MaintTime> times = new ArrayList<MaintTime>();
		List<String> rows = new ArrayList<String>();
		for (MaintPeriod period : maintPeriods) {
			for (MaintTime time : period.bookingTimeList) {
				if ("1".equals(time.workStationAvailable)) {
					days.add(period);
					times.add(time);
					rows.add(period.date + " " + period.dayOfWeek + " " + time.timeArea);
				}
			}
		}
		new AlertDialog.Builder(this).setItems(rows.toArray(new String[0]), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mp = days.get(which);
				mt = times.get(which);
				refreshDateUI();
			}
		}).show();
	}

	private void goNext() {
		if (dealer == null) {
			showToast("请选择经销商");
		} else if ("1".equals(dealer.unfinishedOrder)) {
			confirmUnfinishedOrder();
		} else if (mt == null) {
			showToast("请选择预约时间");
		} else {
			Intent intent = new Intent(this, BookTwoActivity.class);
			intent.putExtra("dealerNew", dealer);
			intent.putExtra("bookDate", mp.date);
			intent.putExtra("dayOfWeek", mp.dayOfWeek);
			intent.putExtra("maintTime", mt);
			intent.putExtra("suitCode", recoMdseDetails != null && recoMdseDetails.size() > 0 ? recoMdseDetails.get(0).code : "");
			intent.putExtra("vkt", vkt);
			Route.route().nextControllerWithIntent(this, BookTwoActivity.class.getName(), REQUEST_BOOK_TWO, intent);
		}
	}

	/** "You still have an unfinished order": see the orders, or leave. */
	private void confirmUnfinishedOrder() {
		mGicCustomDialog = new GicCustomDialog(this, GicCustomDialog.GIC_FUNC_DIALOG_CONFIRM, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onInitDown(int func) {
				((TextView) mGicCustomDialog.findViewById(R.id.gic_tv_message)).setText("您还有1个未处理完的订单\n请先处理后再继续预约");
				((TextView) mGicCustomDialog.findViewById(R.id.gic_dialog_confirm)).setText("查看订单");
				((TextView) mGicCustomDialog.findViewById(R.id.gic_dialog_cancel)).setText("好");
			}

			@Override
			public void onPositiveClick(int func) {
				mGicCustomDialog.dismiss();
				Route.route().nextController(BookOneActivity.this, OrderActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				finish();
			}

			@Override
			public void onNegativeClick(int func) {
				mGicCustomDialog.dismiss();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 100L);
			}
		});
		mGicCustomDialog.show();
	}

	/** The mileage dialog: shows the mileage given so far; confirming keeps the number typed ("-1" when empty). */
	private final GicCustomDialog.GicCustomDialogListener vktListener = new GicCustomDialog.GicCustomDialogListener() {
		@Override
		public void onInitDown(int func) {
			vktEdit = (EditText) vktDialog.findViewById(R.id.gic_dialog_vkt_edit);
			if (Integer.valueOf(vkt) >= 0) {
				vktEdit.setText(vkt);
			}
			Editable etext = vktEdit.getText();
			if (etext != null) {
				Selection.setSelection(etext, etext.length());
			}
		}

		@Override
		public void onPositiveClick(int func) {
			String money = vktEdit.getText().toString();
			vkt = money.equals("") ? String.valueOf(-1) : String.valueOf(Integer.valueOf(money));
			setVkt();
			querySuites();
			vktDialog.dismiss();
		}

		@Override
		public void onNegativeClick(int func) {
			vktDialog.dismiss();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_BOOK_TWO && resultCode == RESULT_OK) {
			finish();
		}
	}
}
