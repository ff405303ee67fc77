/*
 * Collects the contact name, plate number, phone and remark for a booking order handed over by the
 * previous screen, validates them, and submits the completed order through the panel service.
 * initViewport picks up the order and an optional cached plate. initView prefills the fields from
 * the user cache and that plate, so the plate appears only if cacheVlp is already set when
 * initView runs. Responses come back through jetDataOnUiThread keyed by request name:
 * "getPlateNumberPrefix" builds the prefix picker dialog, and "commitOrderForCXB" stores the
 * confirmation and moves on to BookSuccessedActivity. The layout's keyboard-state callback hides
 * or shows the submit button.
 */
package com.dravotix.android.mongo.module.grape.book;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;
import com.dravotix.android.mongo.service.models.OrderForCXB;
import com.dravotix.android.mongo.service.models.PlateNumberPrefix;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.VerifyUtils;
import com.dravotix.android.mongo.module.grape.widget.LinearLayoutView;
import com.dravotix.cxj.library.widget.ClearEditText;

import java.util.HashMap;

/**
 * 预约详情
 */
public class BookTwoActivity extends com.dravotix.android.mongo.base.PanelActivity<com.dravotix.android.mongo.module.grape.c.BookTwoModel>
		implements View.OnClickListener, View.OnFocusChangeListener, LinearLayoutView.KeyBordStateListener {

	private ClearEditText book_name;
	
	private ClearEditText book_vlp;
	
	private ClearEditText book_tel;
	
	private EditText book_rmk;
	
	private RelativeLayout book_vlp_selected;
	
	private Button bt_go_next;
	
	private LinearLayoutView scroll_linearlayout;
	
	private int keyboardState;
	
	/**
	 * Full plate string from the "BOOK_VLP" param. Its first character goes to the prefix view and
	 * the rest to book_vlp, so a 7-character plate shows 1 + 6 characters.
	 */
	private String cacheVlp;
	
	TextView book_vlp_prefix;
	
	/**
	 * Order passed in as "BOOK_FIRST_ORDER". onClick writes the contact fields into this same
	 * object and submits it, so it must be set before the user passes validation.
	 */
	private OrderForCXB order;
	
	/**
	 * Set to true when the remark field gains focus; nothing in this class resets it.
	 */
	boolean isClickRmk;
	PlateNumberPrefix plateNumberPrefix;
	/**
	 * Created only once the "getPlateNumberPrefix" response arrives, then reused, so later prefix
	 * clicks skip the network request.
	 */
	com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog vlpDialog;
	
	/**
	 * Confirmation from the "commitOrderForCXB" response. goNextPage forwards it to the success
	 * screen.
	 */
	private OrderConfirmForCXB confirmForCXB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gic_book_two);
		initView();
	}
	@Override
	public void initViewport(HashMap<String, ?> params, com.dravotix.android.mongo.module.grape.c.BookTwoModel data) {
		// With null or empty params both order and cacheVlp keep their previous values.
		if (params != null && !params.isEmpty()) {
			if (params.containsKey("BOOK_FIRST_ORDER")) {
				order = ((OrderForCXB) params.get("BOOK_FIRST_ORDER"));
			}
			if (params.containsKey("BOOK_VLP")) {
				cacheVlp = (String) (params.get("BOOK_VLP"));
			}
		}
		super.initViewport(params, data);
	}
	
	private void initView() {
		initTitleBar(R.string.title_booktwo, defaultLeftClickListener);
		scroll_linearlayout = (LinearLayoutView) findViewById(R.id.scroll_linearlayout);
		book_vlp_selected = (RelativeLayout) findViewById(R.id.book_vlp_selected);
		book_vlp_prefix = (TextView) findViewById(R.id.book_vlp_prefix);
		bt_go_next = (Button) findViewById(R.id.go_next);
		book_name = (ClearEditText) findViewById(R.id.book_name);
		book_vlp = (ClearEditText) findViewById(R.id.book_vlp);
		book_tel = (ClearEditText) findViewById(R.id.book_tel);
		book_rmk = (EditText) findViewById(R.id.book_rmk);
		book_vlp.setTransformationMethod(new com.dravotix.android.mongo.controller.peccancy.CapTransformation());
		book_rmk.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					isClickRmk=true;
				}
			}
		});
		//填入当前用户绑定的手机号
				com.dravotix.android.a.a.UserCache.getInstance().getUserAccout();
				// userInfo is dereferenced without a null check, both here and in the real-name
				// fallback below, so getUser() must return a user on this screen.
				User userInfo = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getUser();
				if(!TextUtils.isEmpty(userInfo.bindMobile)) {
					book_tel.setText(userInfo.bindMobile);
				}
		// The member-info name takes priority whenever that object exists. realName is used only
		// when getBecomeMemberInfo() returns null, so an existing member info with an empty name
		// leaves the field blank.
		com.dravotix.android.mongo.service.models.BecomeMemberInfo becomeMemberInfo = com.dravotix.android.mongo.base.cache.CXBUserCenter.getInstance().getBecomeMemberInfo();
		if(becomeMemberInfo != null) {
			if (!TextUtils.isEmpty(becomeMemberInfo.userName)) {
				book_name.setText(becomeMemberInfo.userName);
			}
		}else {
			if(!TextUtils.isEmpty(userInfo.realName)) {
				book_name.setText(userInfo.realName);
			}
		}
		if (!TextUtils.isEmpty(cacheVlp)) {
			book_vlp_prefix.setText(cacheVlp.substring(0, 1));
			book_vlp.setText(cacheVlp.substring(1));
		}
		book_vlp_selected.setOnClickListener(this);
		scroll_linearlayout.setKeyBordStateListener(this);
		bt_go_next.setOnClickListener(this);
		book_vlp.setOnFocusChangeListener(this);
		book_name.setOnFocusChangeListener(this);
		book_tel.setOnFocusChangeListener(this);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void jetDataOnUiThread(com.dravotix.android.mongo.module.grape.c.BookTwoModel model, String modelKey) {
		// Both requests call showProgress, so the spinner is dismissed before dispatching on the
		// key.
		dismissProgress();
		if (modelKey.equals("getPlateNumberPrefix")) {
			plateNumberPrefix = model.plateNumberPrefix;
			// createVlpDialog also shows the dialog. Because vlpDialog is non-null from then on,
			// onClick reuses it.
			createVlpDialog();
		} else if (modelKey.equals("commitOrderForCXB")) {
			confirmForCXB = model.orderConfirmForCXB;
			System.out.println("confirmForCXB--1111--"+confirmForCXB);
			confirmForCXB = model.orderConfirmForCXB;
			System.out.println("confirmForCXB--2222--"+confirmForCXB);
			dismissProgress();
			// goNextPage finishes this activity, so nothing after the submit runs on this screen
			// again.
			goNextPage();
		} 
		super.jetDataOnUiThread(model, modelKey);
	}

	@Override
	public void handleAbnormalOnUiThread(String modelKey, int errCode,
			String errMsg) {
		super.handleAbnormalOnUiThread(modelKey, errCode, errMsg);
		// These three codes show the generic network string resource. Any other code shows the
		// server's errMsg as-is.
		if (errCode == 90001 || errCode == 90003 || errCode == 90004) {
			com.dravotix.android.spruce.c.ToastHelper.show(this, getResources().getString(R.string.network_notwork));
		} else {
			com.dravotix.android.spruce.c.ToastHelper.show(this, errMsg);
		}
		dismissProgress();
	}

	
	/**
	 * Navigation goes through ActivityRouter.xNext with the confirmation under
	 * "GIC_CONFIRM_ORDER", which may be null. RESULT_OK plus finish lets the caller close too.
	 */
	private void goNextPage() {
		Intent intent = new Intent(BookTwoActivity.this, BookSuccessedActivity.class);
		if (confirmForCXB != null) {
			intent.putExtra("GIC_CONFIRM_ORDER", confirmForCXB);
		}
		HashMap<String, Object> params2 = new HashMap<String, Object>();
		params2.put("GIC_CONFIRM_ORDER", confirmForCXB);
		com.dravotix.android.spruce.a.ActivityRouter.xNext(BookTwoActivity.this, BookSuccessedActivity.class, params2, Integer.MIN_VALUE);
		setResult(RESULT_OK);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.go_next:
			String userName = book_name.getText().toString();
			// The stored plate is the picked prefix text followed by the typed remainder.
			String userVlp = book_vlp_prefix.getText().toString() + book_vlp.getText().toString();
			String userTel = book_tel.getText().toString();
			String userRmk = book_rmk.getText().toString();
			// Checks run in this order and only the first failure is shown. Each VerifyUtils check returns
			// an empty string when the value passes, otherwise the message to display.
			if ("".equals(userName)) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookTwoActivity.this, "请输入姓名");
			} else if ("".equals(userTel)) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookTwoActivity.this, "请输入手机号码");
			} else if (!"".equals(VerifyUtils.checkName(userName))) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookTwoActivity.this, VerifyUtils.checkName(userName));
			} else if (!"".equals(VerifyUtils.checkVLP(userVlp))) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookTwoActivity.this, VerifyUtils.checkVLP(userVlp));
			} else if (!"".equals(VerifyUtils.checkMobileNO(userTel))) {
				com.dravotix.android.spruce.c.ToastHelper.show(BookTwoActivity.this, VerifyUtils.checkMobileNO(userTel));
			} else {
				// Reached only when every check above passed. The plate is upper-cased before
				// storing, so the order holds upper case whatever was typed.
				order.orderUName = userName;
				order.orderUTel = userTel;
				order.userRemark = userRmk;
				order.vlp = userVlp.toUpperCase();
				HashMap<String, Object> params = new HashMap<String, Object>();
				params.put("order", order);
				// Asynchronous: the result arrives in jetDataOnUiThread or
				// handleAbnormalOnUiThread, both of which dismiss the progress shown next.
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "commitOrderForCXB");
				showProgress();
				
				// 预约时把vlp放入缓存
				com.dravotix.android.mongo.controller.grape.base.cache.GicCenter.getInstance().setUserVlp(order.vlp);
			}
			break;
		case R.id.book_vlp_selected:
			// The first click fetches the prefixes and the dialog opens when they arrive; later
			// clicks just reopen the existing dialog.
			if (vlpDialog == null) {
				HashMap<String, Object> params = new HashMap<String, Object>();
				com.dravotix.android.mcore.PanelServiceMediator.Panel.request(myModel(), params, "getPlateNumberPrefix");
				showProgress();
			} else {
				vlpDialog.showDialog(0, 0);
			}
			break;
		}
	}

	private void createVlpDialog() {
		vlpDialog = new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog(this, 102,
				new com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog.OnVlpConfirmListener() {
			@Override
			public void confirm(String vlp) {
				// The chosen prefix replaces the prefix label, and focus moves to the plate input
				// so the user can type the rest.
				book_vlp_prefix.setText(vlp);
				book_vlp.requestFocus();
			}
		});
		vlpDialog.showDialog(0, 0);
	}

	@Override
	public void stateChange(int state) {
		switch (state) {
		case 0:
			bt_go_next.setVisibility(View.VISIBLE);
			break;
		case 1:
			bt_go_next.setVisibility(View.GONE);
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("------"+requestCode);
		System.out.println("------"+resultCode);
		System.out.println("------"+data);
		// A RESULT_OK for request code 100001 is passed up and this screen closes, so the whole
		// booking flow unwinds together.
		if (requestCode == 100001 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			switch (v.getId()) {
			default:
				break;
			}
		}
	}
}
