/*
 * Edits an InsSheet record holding a company, a policy number and a date, and warns when that date
 * is today or earlier. The record is read from the CXBUserCenter singleton when the view is built.
 * The text watcher, the company picker result and the date dialog change it in place, and onPause
 * writes it back. Picking a company goes through InsCorpActivity with request code 1002, and the
 * choice returns in onActivityResult. onResume and onPositiveClick share one date test: dashes are
 * removed and the digits are compared with today as yyyyMMdd integers.
 */
package com.dravotix.android.mongo.controller.assistance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.InsCorp;
import com.dravotix.android.mongo.service.models.InsSheet;
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.spruce.util.CommonUtil;
import com.dravotix.android.spruce.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InsFragment extends Fragment implements View.OnClickListener, CustomizeDialog.CustomizeDialogListener {

	private TextView ins_time, inscorp_mobile;
	private TextView inscorp_name;
	private CustomizeDatePickerDialog dateDialog;
	private TextView daoqi_time;
	/**
	 * Scratch copy of the shown date text, reused by onResume and onPositiveClick for the expiry
	 * test.
	 */
	private String date;
	private EditText ins_number;
	private InsSheet insSheet;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_insurance, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		RelativeLayout inscorp_select = (RelativeLayout) view.findViewById(R.id.inscorp_select);
		RelativeLayout ins_number_layout = (RelativeLayout) view.findViewById(R.id.ins_number_layout);
		RelativeLayout ins_time_layout = (RelativeLayout) view.findViewById(R.id.ins_time_layout);

		RelativeLayout inscorp_dial = (RelativeLayout) view.findViewById(R.id.inscorp_dial);
		LinearLayout root_view = (LinearLayout) view.findViewById(R.id.root_view);

		ins_number = (EditText) view.findViewById(R.id.ins_number);
		inscorp_name = (TextView) view.findViewById(R.id.inscorp_name);
		inscorp_mobile = (TextView) view.findViewById(R.id.inscorp_mobile);
		ins_time = (TextView) view.findViewById(R.id.ins_time);

		daoqi_time = (TextView) view.findViewById(R.id.daoqi_time);

		// The watcher writes every edit of the policy number straight into insSheet. insSheet is
		// assigned below before setText runs, so the restored text never reaches a null record.
		ins_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String insCode = ins_number.getText().toString();
				insSheet.insCode = insCode;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		inscorp_select.setOnClickListener(this);
		ins_time_layout.setOnClickListener(this);

		ins_number_layout.setOnClickListener(this);
		inscorp_dial.setOnClickListener(this);
		root_view.setOnClickListener(this);

		// A stored sheet is restored into the views only when it has a company with a non-empty
		// name. Otherwise the fields stay blank, though the loaded sheet is still kept and edited.
		insSheet = CXBUserCenter.getInstance().getInsSheet();
		if (insSheet == null) {
			insSheet = new InsSheet();
		} else {
			if (insSheet.insCorp != null && !insSheet.insCorp.insCorpName.equals("")) {
				ins_number.setText(insSheet.insCode);
				ins_time.setText(insSheet.insTime);
				inscorp_name.setText(insSheet.insCorp.insCorpName);
				inscorp_mobile.setText("客服: " + insSheet.insCorp.contactPhone);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.root_view:
			CommonUtil.KeyBoardCancel(this.getActivity());
			break;

		case R.id.inscorp_select:
			// Request code 1002 ties this call to onActivityResult below, and the method name
			// getInsCorpInfo ties it to InsCorpActivity.refreshData.
			Route.route().nextController(getActivity(), InsCorpActivity.class.getName(), null, 1002, "getInsCorpInfo");
			break;
		case R.id.inscorp_dial:
			// Dialing needs a chosen company with a phone number; otherwise a toast asks the user
			// to pick a company first.
			if (insSheet != null && insSheet.insCorp != null && !TextUtils.isEmpty(insSheet.insCorp.contactPhone)) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + insSheet.insCorp.contactPhone));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getActivity().startActivity(intent);
			} else {
				ToastUtils.show(this.getActivity(), "请选择保险公司");
			}
			break;

		case R.id.ins_time_layout:
			// The 5 passed here is the function code that onPositiveClick switches on to read the
			// picked date.
			dateDialog = new CustomizeDatePickerDialog(this.getActivity(), this, 5, 0, 0, 0);
			dateDialog.showDialog(0, 0);

			dateDialog.setTodayMinDate();
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1002: // 选择保险公司后返回
			if (resultCode == Activity.RESULT_OK) {
				// The company comes back under the INSCORP key set by InsCorpActivity. A cancelled
				// pick leaves the previous company in place.
				insSheet.insCorp = (InsCorp) data.getExtras().get("INSCORP");
				inscorp_name.setText(insSheet.insCorp.insCorpName);
				inscorp_mobile.setText("客服: " + insSheet.insCorp.contactPhone);
			}
			break;

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// On resume the stored insTime is shown and, if not empty, compared with today. This path
		// only sets the warning text and leaves its visibility as it was, while an empty or
		// missing date hides the warning.
		if (CXBUserCenter.getInstance().getInsSheet() != null) {
			ins_time.setText(CXBUserCenter.getInstance().getInsSheet().insTime);
			date = ins_time.getText().toString();
			if (date != null && date.length() > 0) {
				// Removing the dashes leaves a yyyyMMdd digit string, so integer order matches
				// date order. Any value less than or equal to today's number counts as expired,
				// including a date equal to today.
				date = date.replace("-", "");
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				System.out.println(Integer.parseInt(date) + "===");
				System.out.println(Integer.parseInt(df.format(new Date())) + "===!");
				if (Integer.parseInt(date) <= Integer.parseInt(df.format(new Date()))) {
					daoqi_time.setText("保单已到期，请注意更新");
				}
			} else {
				daoqi_time.setVisibility(View.GONE);
			}
		} else {
			daoqi_time.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPositiveClick(int function) {
		switch (function) {
		case 5:
			// The date is built as year-month-day joined by dashes, stored in the sheet and run
			// through the same expiry test. Unlike onResume, this path explicitly shows or hides
			// the warning.
			String insTime = dateDialog.getYear() + "-" + dateDialog.getMonth() + "-" + dateDialog.getDay();
			ins_time.setText(insTime);
			insSheet.insTime = insTime;
			date = ins_time.getText().toString();
			if (date != null && date.length() > 0) {
				date = date.replace("-", "");
				SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
				System.out.println(Integer.parseInt(date) + "===");
				System.out.println(Integer.parseInt(df.format(new Date())) + "===!");
				if (Integer.parseInt(date) <= Integer.parseInt(df.format(new Date()))) {
					daoqi_time.setVisibility(View.VISIBLE);
					daoqi_time.setText("保单已到期，请注意更新");
				} else {
					daoqi_time.setVisibility(View.GONE);
				}
			} else {
				daoqi_time.setVisibility(View.GONE);
			}
			break;

		}
	}

	@Override
	public void onNeutralClick(int function) {

	}

	@Override
	public void onNegativeClick(int function) {

	}

	@Override
	public void onInitDown(int function) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Saving on pause hands the edited sheet back to the singleton, which is what initView and
		// onResume read next time.
		CXBUserCenter.getInstance().setInsSheet(insSheet);
	}
}
