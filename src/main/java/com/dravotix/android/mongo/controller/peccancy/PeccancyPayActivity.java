package com.dravotix.android.mongo.controller.peccancy;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mcore.mvvm.appbase.Route;

/**
 * The outcome of paying a violation order, by the parameter "payStatus": "1" paid (订单详情), "2" paid
 * twice (重复支付), anything else a wrong amount (信息错误). Its button opens the orders
 * (PeccancyListActivity), or, on a wrong amount, the violation query.
 */
public class PeccancyPayActivity extends CommonBaseActivity {
	private String status = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peccancy_pay);
		initTitleBar(R.string.peccancy_list_title, defaultLeftClickListener);
	}

	/** "payStatus" arrives with the view model, bound once the screen starts. */
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		if (baseViewModel.parameters.get("payStatus") != null) {
			status = String.valueOf(baseViewModel.parameters.get("payStatus"));
		}
		TextView msg = (TextView) findViewById(R.id.peccancy_pay_msg_tv);
		Button btn = (Button) findViewById(R.id.peccancy_pay_btn);
		btn.setOnClickListener(this);
		if ("1".equals(status)) {
			paySuccess(msg);
		} else if ("2".equals(status)) {
			payRepeat(msg);
		} else {
			amountError(msg);
		}
	}

	private void paySuccess(TextView msg) {
		msg.setText("支付成功");
	}

	private void payRepeat(TextView msg) {
		msg.setText("该违章已支付，请勿重复支付");
	}

	private void amountError(TextView msg) {
		msg.setText("违章信息有误，请重新查询");
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(status)) {
			checkMyOrder();
		} else if ("2".equals(status)) {
			repeatCheck();
		} else {
			errorCheck();
		}
	}

	private void checkMyOrder() {
		openOrders();
	}

	private void repeatCheck() {
		openOrders();
	}

	/** The orders' first page, as the violation result opens it. */
	private void openOrders() {
		PeccancyListActivity.openFirstPage(this);
		finish();
	}

	private void errorCheck() {
		Route.route().nextController(this, PeccancyActivity.class.getName(), Route.WITHOUT_RESULTCODE);
		finish();
	}
}
