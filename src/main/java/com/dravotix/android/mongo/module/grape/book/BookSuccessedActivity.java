/*
 * Shows the result of a confirmed booking from the OrderConfirmForCXB passed under
 * GIC_CONFIRM_ORDER: order number, dealer, service items, time, labor-hour discount, contact and a
 * coupon section. onCreate binds the views and listeners, then initView fills both sections from
 * confirmForCXB, which initViewport stores. If confirmForCXB is still null at that point, the
 * order fields stay as laid out and the claimable-coupon prompt is hidden. The back key is
 * swallowed, so the screen is left through the title-bar close area, the go_next button, the
 * coupon link, or a 4101 result.
 */
package com.dravotix.android.mongo.module.grape.book;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.module.grape.c.BookSuccessModel;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.spruce.a.ActivityRouter;

import java.util.HashMap;
import java.util.List;

/**
 * Desc: 预约成功
 */
public class BookSuccessedActivity extends PanelActivity<BookSuccessModel> implements View.OnClickListener {

	/** 确认预约单 */
	private OrderConfirmForCXB confirmForCXB;
	// 预约单部分控件
	private LinearLayout check_coupon_layout, coupon_layout;
	private TextView book_orderNo, cust_hl, book_dealer_name, book_dealer_addr, book_maint_type, book_date, book_ds,
			book_user_info, user_coupon_number, tv_coupon_money,tv_coupon_content_01,
			tv_coupon_content_02, tv_coupon_content_03,tv_use_coupon,tv_coupon_verify_code,user_check_coupon;
	private BookTextView book_maint_project;
	private FrameLayout fl_content_container;
	private Button go_next;
	
	
	private com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog dateDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_successed);
		
		/* 1.0 获取控件 */
		TextView tvTitle = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		LinearLayout rightContainer = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
		tvTitle.setText(getResources().getString(R.string.title_booksuccesss));
		
		check_coupon_layout = (LinearLayout)findViewById(R.id.check_coupon_layout);
		coupon_layout = (LinearLayout)findViewById(R.id.coupon_layout);
		book_orderNo = (TextView) findViewById(R.id.book_orderNo);
		// 客服电话
		cust_hl = (TextView) findViewById(R.id.cust_hl);
		/* 订单项目 */
		book_dealer_name = (TextView) findViewById(R.id.book_dealer_name);
		book_dealer_addr = (TextView) findViewById(R.id.book_dealer_addr);
		book_maint_type = (TextView) findViewById(R.id.book_maint_type);
		book_maint_project = (BookTextView) findViewById(R.id.book_maint_project);
		book_date = (TextView) findViewById(R.id.book_date);
		book_ds = (TextView) findViewById(R.id.book_ds);
		book_user_info = (TextView) findViewById(R.id.book_user_info);
		user_coupon_number = (TextView) findViewById(R.id.user_coupon_number);
		/* 优惠券信息 */
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
		tv_coupon_content_01 = (TextView) findViewById(R.id.tv_coupon_content_01);
		tv_coupon_content_02 = (TextView) findViewById(R.id.tv_coupon_content_02);
		tv_coupon_content_03 = (TextView) findViewById(R.id.tv_coupon_content_03);
		tv_use_coupon = (TextView) findViewById(R.id.tv_use_coupon);
		fl_content_container = (FrameLayout) findViewById(R.id.fl_content_container);
		tv_coupon_verify_code = (TextView) findViewById(R.id.tv_coupon_verify_code);
		go_next = (Button)findViewById(R.id.go_next);
		user_check_coupon = (TextView)findViewById(R.id.user_check_coupon);
		// setFlags replaces the paint's flags with only UNDERLINE_TEXT_FLAG to underline the link
		// text.
		user_check_coupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		
		rightContainer.setOnClickListener(this);
		coupon_layout.setOnClickListener(this);
		go_next.setOnClickListener(this);
		user_check_coupon.setOnClickListener(this);
		// Must stay after all the findViewById calls, since initView writes into every bound view.
		initView();
	}

	@Override
	public void initViewport(HashMap<String, ?> params, BookSuccessModel data) {
		if (params != null && !params.isEmpty() && params.containsKey("GIC_CONFIRM_ORDER")) {
			// The field stays null when the key is absent; both init methods check confirmForCXB
			// before using it.
			confirmForCXB = (OrderConfirmForCXB) params.get("GIC_CONFIRM_ORDER");
		}
		super.initViewport(params, data);
	}
	
	private View genRightViewOfTitleBar() {
		LinearLayout lltContainer = new LinearLayout(this);
		lltContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		lltContainer.setGravity(Gravity.CENTER);
		lltContainer.setOrientation(LinearLayout.HORIZONTAL);

		ImageView ivClose = new ImageView(this);
		ivClose.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		ivClose.setScaleType(ImageView.ScaleType.FIT_XY);
		ivClose.setImageResource(R.drawable.ic_close);

		lltContainer.addView(ivClose);
		lltContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		return lltContainer;
	}
	
	private void initView() {
		initBookLayout();
		initCouponLayout();
	}

	
	/*　1.0 优惠券模块 */
	private void initCouponLayout(){
		// Three outcomes: an attached userCoupon shows the coupon card; otherwise a positive
		// claimable count shows the prompt with that count; otherwise both are hidden.
		if(confirmForCXB != null){
			CouponDetail couponInfo = confirmForCXB.userCoupon;
			if(couponInfo != null){
				check_coupon_layout.setVisibility(View.GONE);
				coupon_layout.setVisibility(View.VISIBLE);
				
				// intValue drops any fraction, so an amount of 50.5 shows as 50. couponStatus must
				// be a numeric string, since it is parsed to pick the status label.
				tv_coupon_money.setText(String.valueOf(couponInfo.amount.intValue()));
				tv_coupon_content_01.setText(couponInfo.summary);
				tv_coupon_content_02.setText(couponInfo.startAndEndDate);
				tv_coupon_content_03.setText(couponInfo.detailDesc);
				tv_use_coupon.setText(com.dravotix.android.mongo.controller.grape.base.cache.GicConst.getCouponStatus(Integer.parseInt(couponInfo.couponStatus)));
				tv_coupon_verify_code.setText(couponInfo.couponCode);
			} else {
				/* 2.0 判断可领取的优惠券总数<=0 隐藏“可领取优惠券”模块 */
				if(Integer.parseInt(confirmForCXB.totalRecordsNum) > 0){
					// totalRecordsNum is parsed for the test but shown as the original string,
					// e.g. "3" shows 3 while "0" hides the prompt.
					check_coupon_layout.setVisibility(View.VISIBLE);
					user_coupon_number.setText(confirmForCXB.totalRecordsNum);
				} else {
					check_coupon_layout.setVisibility(View.GONE);
				}
				
				// The coupon card is hidden whenever the order carries no userCoupon.
				coupon_layout.setVisibility(View.GONE);
			}
		} else {
			// Without order data only the prompt is hidden; coupon_layout keeps the visibility set
			// in the layout.
			check_coupon_layout.setVisibility(View.GONE);
		}
	}

	private void initBookLayout() {
		if (confirmForCXB != null) {
			/* 1.0 订单标题 */
			book_orderNo.setText(confirmForCXB.orderCode);

			// 工单详情
			book_dealer_name.setText(confirmForCXB.dealerName + "(" + confirmForCXB.areaName + ")");
			book_dealer_addr.setText(confirmForCXB.dealerAddress);
			// 维修类型以及保养项目
			List<ProjectForCXB> orderProjList = confirmForCXB.orderProjList;
			StringBuilder builder = new StringBuilder();
			// Names are joined with 、 between them and none at the end, e.g. A, B, C gives A、B、C;
			// a null or empty list leaves the text empty.
			if (orderProjList != null && orderProjList.size() > 0) {
				for (int i = 0; i < orderProjList.size(); i++) {
					builder.append(orderProjList.get(i).name);
					if (i != orderProjList.size() - 1) {
						builder.append("、");
					}
				}
			}
			// Type and projects sit in two views; BookTextView resizes its own height when the
			// project list wraps.
			book_maint_type.setText(confirmForCXB.shortName + " - ");
			book_maint_project.setText(builder.toString());

			// 设置预约时间
			book_date.setText(confirmForCXB.maintanceTime.toString());
			// 工时ds数
			if (confirmForCXB.laborhourDs == null || "".equals(confirmForCXB.laborhourDs)
					|| Double.valueOf(confirmForCXB.laborhourDs) == 1) {
				// 界面占位不显示
				book_ds.setVisibility(View.INVISIBLE);
			} else {
				// Reached only when laborhourDs is non-empty and does not parse to 1, e.g. "0.8";
				// null, empty or "1.0" made the badge INVISIBLE above, which keeps its space in
				// the row.
				book_ds.setVisibility(View.VISIBLE);
				
				// The displayed figure comes from StringUtil.subDsString, wrapped between 工时 and
				// 折.
				book_ds.setText("工时" + StringUtil.subDsString(confirmForCXB.laborhourDs) + "折");
			}
			// 联系人信息
			book_user_info.setText(confirmForCXB.orderUName + " " + confirmForCXB.orderUTel);
			// With no dealer phone the help line is set to GONE, so unlike book_ds it frees its
			// space.
			if (!TextUtils.isEmpty(confirmForCXB.dealerTel)) {
				// 设置客服电话
				cust_hl.setText("需要帮助,请联系我们的客服：" + confirmForCXB.dealerTel);
				cust_hl.setVisibility(View.VISIBLE);
				
			} else {
				// 占地不显示
				cust_hl.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title close area and go_next both just finish; neither one sets a result.
		case R.id.common_activity_title_Right_linLayout:
			finish();
			break;
		
		case R.id.go_next:
			finish();
			break;
		// couponFrom carries this class's name to the coupon screen. This screen finishes right
		// after, so going back from the coupon list does not return here.
		case R.id.user_check_coupon:{
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("couponFrom", BookSuccessedActivity.class.getName());
			ActivityRouter.xNext(this, GicCouponActivity.class, params, Integer.MIN_VALUE);
			finish();
			break;
		}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK for request code 4101 is passed up as this screen's own RESULT_OK before it
		// closes.
		if (resultCode == RESULT_OK && requestCode == 4101) {
			setResult(RESULT_OK);
			finish();
		}
	}

	/**
	 * 屏蔽返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is consumed; repeat events from a held key reach super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

}
