/*
 * Shows the user's single current service order and lets them act on it. The hosting OrderActivity
 * loads orders and passes the result to refreshData, which keeps only the first order in
 * orderForCXB. setUIData then rebuilds the status header, booking details and coupon panel from
 * that order, or shows the empty state when there is none. Button clicks go through confirmation
 * dialogs and become Panel.request calls (cancleOrder or updateOrderStatus). currentStatus and
 * isGoBook hold the chosen action until refreshData gets the response and decides whether to clear
 * the view, dismiss a dialog or open the booking screen.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.module.grape.GicStartActivity;
import com.dravotix.android.mongo.controller.grape.base.cache.GicConst;
import com.dravotix.android.mongo.module.grape.book.BookOneActivity;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.grape.model.OrderMainViewModel;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.service.models.OrderForCXB;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.service.models.RecoMdseDetail;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.util.TimeUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Description:待确认订单
 */
public class OrderPressedFragment extends Fragment implements
		View.OnClickListener{

	private ViewGroup viewGroup;
	private LayoutInflater inflater;
	private OrderActivity activity;
	/**
	 * Shared by the cancel-order dialog and the confirm-completion dialog; each click replaces the
	 * instance, and refreshData's status-3 branch dismisses whichever was created last.
	 */
	private GicCustomDialog confirmDialog;
	/**
	 * Kept open while the status-13 request runs; refreshData dismisses it only after a successful
	 * update.
	 */
	private GicCustomDialog maintFailedDialog;

	private ScrollView scroll_view;
	private LinearLayout no_order_layout,order_confirm_layout,order_title_layout,order_coupon_layout,order_invol_coupon,order_invol_usercoupon,usercoupon_bt;
	private FrameLayout usercoupon_below;
	private TextView cust_hl,book_now,order_number,user_check_coupon,
	book_dealer_name,book_dealer_addr,book_maint_type,book_maint_project,book_date,
	book_ds,book_user_info,user_coupon_number;
	//优惠券详情
	private TextView	tv_use_coupon,tv_coupon_money,tv_coupon_name,tv_coupon_verify_code,tv_coupon_content_01,tv_coupon_content_02,tv_coupon_content_03;
	private TextView tv_usercoupon_money,tv_usercoupon_type,tv_usercoupon_date,tv_usercoupon_summary,tv_usercoupon_comment;
	private ImageView iv_arrow;
	private SwipeRefreshLayout swipeRefreshLayout;
	private Button order_bt_cancel,order_bt_rebook,order_bt_know;
	
	/**
	 * Set only for status-5 orders, before updateOrderStatus(14). True means a successful update
	 * opens the booking screen; false means the view is just cleared.
	 */
	private boolean isGoBook;

	/**
	 * The order currently rendered. Null means the empty state, and every button handler that
	 * reads orderCode assumes it is non-null.
	 */
	public OrderForCXB orderForCXB;

	/**
	 * Local status code of the last updateOrderStatus request (3, 13 or 14). refreshData switches
	 * on it to pick the follow-up once the server confirms.
	 */
	private int currentStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's own root parameters are not tied to
		// container. The hosting activity must be an OrderActivity, or the cast below throws
		// ClassCastException.
		View view = inflater.inflate(R.layout.fragment_order_pressed, null);
		activity=(OrderActivity) getActivity();
		// container and inflater are kept so setUIData can inflate the status headers later with
		// the right layout parameters.
		this.viewGroup=container;
		this.inflater=inflater;
		initView(view);
		return view;
	}

	private void initView(View view) {
		// Binds the booking-detail views first; setUIData writes to them on every render.
		findCommonDelaerView(view);
		scroll_view=(ScrollView)view.findViewById(R.id.scroll_view);
		scroll_view.setOnTouchListener(new View.OnTouchListener() {
			
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pull-to-refresh is turned off while a finger is down on the scroll view, so
				// scrolling the content back up does not start a reload. It is turned on again on
				// release.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 禁用swipe refresh layout
					swipeRefreshLayout.setEnabled(false);
					break;
				case MotionEvent.ACTION_UP:
					swipeRefreshLayout.setEnabled(true);
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the ScrollView still scrolls.
				return false;
			}
		});
		no_order_layout=(LinearLayout)view.findViewById(R.id.no_order_layout);
		cust_hl=(TextView)view.findViewById(R.id.cust_hl);
		
		book_now=(TextView)view.findViewById(R.id.book_now);
		book_now.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		book_now.setOnClickListener(this);
		
		order_number=(TextView)view.findViewById(R.id.order_number);
		order_title_layout=(LinearLayout)view.findViewById(R.id.order_title_layout);
		order_invol_coupon=(LinearLayout)view.findViewById(R.id.order_invol_coupon);
		order_coupon_layout=(LinearLayout)view.findViewById(R.id.order_coupon_layout);
		order_confirm_layout=(LinearLayout)view.findViewById(R.id.order_confirm_layout);
		user_coupon_number=(TextView)view.findViewById(R.id.user_coupon_number);
		user_check_coupon=(TextView)view.findViewById(R.id.user_check_coupon);
		user_check_coupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		order_bt_cancel=(Button)view.findViewById(R.id.order_bt_cancel);
		order_bt_rebook=(Button)view.findViewById(R.id.order_bt_rebook);
		order_bt_know=(Button)view.findViewById(R.id.order_bt_know);
		
		tv_coupon_content_01=(TextView)view.findViewById(R.id.tv_coupon_content_01);
		tv_coupon_content_02=(TextView)view.findViewById(R.id.tv_coupon_content_02);
		tv_coupon_content_03=(TextView)view.findViewById(R.id.tv_coupon_content_03);
		tv_use_coupon=(TextView)view.findViewById(R.id.tv_use_coupon);
		tv_coupon_money=(TextView)view.findViewById(R.id.tv_coupon_money);
		tv_coupon_name=(TextView)view.findViewById(R.id.tv_coupon_name);
		tv_coupon_verify_code=(TextView)view.findViewById(R.id.tv_coupon_verify_code);
		order_invol_usercoupon=(LinearLayout)view.findViewById(R.id.order_invol_usercoupon);
		tv_usercoupon_money=(TextView)view.findViewById(R.id.tv_usercoupon_money);
		tv_usercoupon_type=(TextView)view.findViewById(R.id.tv_usercoupon_type);
		tv_usercoupon_date=(TextView)view.findViewById(R.id.tv_usercoupon_date);
		tv_usercoupon_summary=(TextView)view.findViewById(R.id.tv_usercoupon_summary);
		tv_usercoupon_comment=(TextView)view.findViewById(R.id.tv_usercoupon_comment);
		iv_arrow=(ImageView)view.findViewById(R.id.iv_arrow);
		usercoupon_below=(FrameLayout)view.findViewById(R.id.gic_fl_history_below);
		usercoupon_bt=(LinearLayout) view.findViewById(R.id.gic_ll_arrow_btn);
		swipeRefreshLayout=(SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
		// 设置进度旋转时颜色变化
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light, android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The reload's result comes back through refreshData or requestFailedHandle, and
				// both stop the spinner.
				activity.reloadOrder();
			}
		});
		
		order_bt_cancel.setOnClickListener(this);
		order_bt_rebook.setOnClickListener(this);
		order_bt_know.setOnClickListener(this);
		user_check_coupon.setOnClickListener(this);
		usercoupon_bt.setOnClickListener(this);
	}

	private void setUIData(){
		// No order: show the empty layout and stop. If the screen was opened for a coupon's order,
		// the title bar is switched to 1 after 200 ms, with historyNetwork reset first.
		if(orderForCXB==null){
			no_order_layout.setVisibility(View.VISIBLE);
			scroll_view.setVisibility(View.GONE);
			if(activity.orderNoFromCoupon!=null){
				int delay=200;
				Handler handler = new Handler();
				handler.postDelayed(new Runnable(){
				    public void run() {
						activity.historyNetwork=false;
						activity.switchTitleBar(1);
				    }
				}, delay);
			}
			return;
		}else if(activity.orderNoFromCoupon!=null&&!activity.orderNoFromCoupon.equals(orderForCXB.orderCode)){
			int delay=200;
			Handler handler = new Handler();
			handler.postDelayed(new Runnable(){
			    public void run() {
					activity.historyNetwork=false;
					activity.switchTitleBar(1);
			    }
			}, delay);
		}
		no_order_layout.setVisibility(View.GONE);
		scroll_view.setVisibility(View.VISIBLE);
		//去除头部title
		if(order_title_layout.getChildCount()>2){
			order_title_layout.removeViewAt(2);
		}
		// statusIndex must be a numeric string, or Integer.valueOf throws NumberFormatException.
		// Unknown statuses add no header and leave button visibility as the previous render left
		// it.
		switch (Integer.valueOf(orderForCXB.statusIndex)) {
		case 1:
			//待接单
			order_bt_cancel.setVisibility(View.VISIBLE);
			order_confirm_layout.setVisibility(View.GONE);
			LinearLayout order_waitstate_title=(LinearLayout) inflater.inflate(R.layout.order_waitstate_title, viewGroup, false);
			order_title_layout.addView(order_waitstate_title);
			break;
		case 2:
			//完成
			RelativeLayout order_successed_title = (RelativeLayout) inflater.inflate(R.layout.order_successed_title, viewGroup, false);
			order_title_layout.addView(order_successed_title);
			order_bt_cancel.setVisibility(View.VISIBLE);
			order_confirm_layout.setVisibility(View.GONE);
			TextView order_successed_time=(TextView)order_successed_title.findViewById(R.id.order_successed_time);
			TextView order_successed_rmk=(TextView)order_successed_title.findViewById(R.id.order_successed_rmk);
			// Text is built from the maintenance time and the server's current time, so it does
			// not depend on the device clock.
			order_successed_time.setText(TimeUtil.formatDuring(orderForCXB.orderMaintainsDateTime,orderForCXB.currentDateTime));
			if(TextUtils.isEmpty(orderForCXB.orderCopyWriting)){
				order_successed_rmk.setVisibility(View.GONE);
			}else{
				order_successed_rmk.setText(orderForCXB.orderCopyWriting);
				order_successed_rmk.setVisibility(View.VISIBLE);
			}
			break;
		case 5:
			//失败
			order_bt_rebook.setText("重新预约");
			order_bt_know.setText("我知道了");
			order_bt_cancel.setVisibility(View.GONE);
			order_confirm_layout.setVisibility(View.VISIBLE);
			LinearLayout order_failed_title=(LinearLayout) inflater.inflate(R.layout.order_failed_title, viewGroup, false);
			TextView order_failed_reason=(TextView)order_failed_title.findViewById(R.id.order_failed_reason);
			if(TextUtils.isEmpty(orderForCXB.dealerRemark)){
				order_failed_reason.setVisibility(View.GONE);
			}else{
				order_failed_reason.setVisibility(View.VISIBLE);
				order_failed_reason.setText("失败原因："+orderForCXB.dealerRemark);
			}
			order_title_layout.addView(order_failed_title);
			break;
		case 15:
			//门户过期
			order_bt_rebook.setText("确认完工");
			order_bt_know.setText("未能完工");
			order_bt_cancel.setVisibility(View.GONE);
			order_confirm_layout.setVisibility(View.VISIBLE);
			LinearLayout expire_title=(LinearLayout) inflater.inflate(R.layout.order_expire_title, viewGroup, false);
			TextView tv_expire_rmk=(TextView)expire_title.findViewById(R.id.tv_expire_rmk);
			tv_expire_rmk.setText(orderForCXB.orderCopyWriting);
			order_title_layout.addView(expire_title);
			break;
		default:
			break;
		}
		order_number.setText("订单编号："+orderForCXB.orderCode);
		book_dealer_name.setText(orderForCXB.dealerShortName+"("+orderForCXB.areaName+")");
		book_dealer_addr.setText(orderForCXB.dealerAddress);
		book_maint_type.setText(orderForCXB.suitName+" - ");
		book_maint_project.setText(getProjectsName(orderForCXB));
		//保养日期
		book_date.setText(StringUtil.appendDate(orderForCXB.beginDatetime, orderForCXB.endDatetime, orderForCXB.dayOfWeek));
		// The discount line is shown only when the value is present and not exactly 1. For example
		// "0.8" is shown, while "1" or an empty value hides it. A non-numeric value makes
		// Double.valueOf throw.
		if(!TextUtils.isEmpty(orderForCXB.laborHourDiscount) && Double.valueOf(orderForCXB.laborHourDiscount) != 1){
			book_ds.setText("工时"+ StringUtil.subDsString(orderForCXB.laborHourDiscount)+"折");
			book_ds.setVisibility(View.VISIBLE);
		}else{
			book_ds.setVisibility(View.GONE);
		}
		book_user_info.setText(new StringBuilder().append(orderForCXB.userName).append(" ").append(orderForCXB.userMobilePhone).toString());
		if(!TextUtils.isEmpty(orderForCXB.servicePhone)){
			cust_hl.setText("需要帮助,请联系我们的客服："+orderForCXB.servicePhone);
			cust_hl.setVisibility(View.VISIBLE);
		}else{
			cust_hl.setVisibility(View.GONE);
		}
		//未完成和待确认状态，否则不显示优惠券
		if(orderForCXB.statusIndex.equals(String.valueOf(1))||orderForCXB.statusIndex.equals(String.valueOf(2))||orderForCXB.statusIndex.equals(String.valueOf(15))){
			CouponDetail coupon=orderForCXB.userCoupon;
			// userCoupon is dereferenced without a null check, so the server must always send the
			// object. An order with a coupon code shows exactly one of the two coupon panels,
			// based on couponStatus.
			if(!TextUtils.isEmpty(coupon.couponCode)){
				if("3".equals(coupon.couponStatus)){
					tv_usercoupon_type.setText(StringUtil.subLastBRAndRepalce(coupon.couponType));
					tv_usercoupon_date.setText("有效期:"+coupon.startAndEndDate);
					tv_usercoupon_summary.setText(StringUtil.subLastBRAndRepalce(coupon.summary));
					// intValue drops the fractional part, so an amount of 50.9 is shown as 50.
					tv_usercoupon_money.setText(String.valueOf(coupon.amount.intValue()));
					tv_usercoupon_comment.setText(StringUtil.subLastBRAndRepalce(coupon.extraDescription));
					order_invol_usercoupon.setVisibility(View.VISIBLE);
					order_invol_coupon.setVisibility(View.GONE);
					order_coupon_layout.setVisibility(View.GONE);
				}else{
					tv_coupon_verify_code.setText(coupon.verifyCode);
					tv_coupon_content_01.setText(StringUtil.subLastBRAndRepalce(coupon.couponType));
					tv_coupon_content_02.setText("有效期:"+coupon.startAndEndDate);
					tv_coupon_content_03.setText(StringUtil.subLastBRAndRepalce(coupon.summary));
					tv_coupon_money.setText(String.valueOf(coupon.amount.intValue()));
					order_invol_coupon.setVisibility(View.VISIBLE);
					order_coupon_layout.setVisibility(View.GONE);
					order_invol_usercoupon.setVisibility(View.GONE);
				}
			}else{
				// With no attached coupon, the "coupons available" entry is shown only for a
				// positive couponCount. A count of zero changes no visibility here.
				if(Integer.valueOf(orderForCXB.couponCount)>0&&Integer.valueOf(orderForCXB.statusIndex)!=5){
					user_coupon_number.setText(orderForCXB.couponCount);
					order_coupon_layout.setVisibility(View.VISIBLE);
				}
			}
		}
		
	}

	//刷新数据回调
	public void refreshData(OrderMainViewModel model, String action){
		// Every response ends the spinner and re-enables pull-to-refresh, including one that also
		// triggered an ACTION_DOWN disable.
		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setEnabled(true);
		if(action.equals("getOrderList")){
			Log.e("art", "activity --- "+activity);
			Log.e("art", "orderMainViewModel --- "+model);
			List<OrderForCXB> orderForCXBs=model.orderListForCXB;
			// Only the first order in the list is shown. An empty or null list switches the view
			// to the empty state.
			if(orderForCXBs!=null&&orderForCXBs.size()>0){
				orderForCXB=orderForCXBs.get(0);
			}else{
				orderForCXB=null;
			}
			setUIData();
		}else if(action.equals("updateOrderStatus")){
			// A response where isUpdateOrder is false does nothing beyond stopping the spinner
			// above.
			if(model.isUpdateOrder){
				//成功更新，重置数据刷新
				orderForCXB=null;
				switch (currentStatus) {
				case 3:
					//取消订单
					confirmDialog.dismiss();
					activity.historyNetwork=false;
					setUIData();
					activity.switchTitleBar(1);
					break;
				case 13:
					//未能完工
					maintFailedDialog.dismiss();
					activity.historyNetwork=false;
					setUIData();
					activity.switchTitleBar(1);
					break;
				case 14:
					//重新预约
					if(isGoBook){
						HashMap<String, Object> params=new HashMap<String, Object>();
						params.put("userCode", CXBUserCenter.getInstance().getUserCode());
						Route.route().nextController(activity, BookOneActivity.class.getName(), params, Route.WITHOUT_RESULTCODE, "bannerLoveCarOrderList");
						activity.finish();
					}else{
						setUIData();
					}
					break;
				}
			}
		}else if(action.equals("cancleOrder")){
			//成功更新，重置数据刷新
			activity.historyNetwork=false;
			activity.orderNoFromCoupon=null;
		}
	}


	/**
	 * 失败了
	 * @param token
	 */
	public void requestFailedHandle(String action,int errorCode,String errorMsg) {
		// Only the refresh controls are reset, so the user can pull again to retry. The error
		// details are not shown from here.
		swipeRefreshLayout.setRefreshing(false);
		swipeRefreshLayout.setEnabled(true);
	}

	/**
	 * Joins the basic maintenance item names of the first dealer suit with "、". For example, items
	 * A, B, C give "A、B、C". Returns "" when there is no suit or the first suit has no items.
	 */
	private String getProjectsName(OrderForCXB orderForCXB2) {
		List<RecoMdseDetail> reco = orderForCXB2.dealerSuitList;
		StringBuilder sb = new StringBuilder();
		if (reco != null && reco.size() > 0) {
			RecoMdseDetail mds = reco.get(0);
			List<ProjectForCXB> pros = mds.basicMaintenances;
			if (pros != null && pros.size() > 0) {
				for (int i = 0; i < pros.size(); i++) {
					ProjectForCXB pro = pros.get(i);
					sb.append(pro.name);
					if (i != pros.size() - 1) {
						sb.append("、");
					}
				}
			}else{
				return "";
			}
		}
		return sb.toString();
	}
	
	/**
	 * Looks up the booking-detail views shared by the order layout. It must run before setUIData,
	 * which writes to all of them.
	 */
	public void findCommonDelaerView(View view) {
		book_dealer_name=(TextView)view.findViewById(R.id.book_dealer_name);
		book_dealer_addr=(TextView)view.findViewById(R.id.book_dealer_addr);
		book_maint_type=(TextView)view.findViewById(R.id.book_maint_type);
		book_maint_project=(TextView)view.findViewById(R.id.book_maint_project);
		book_date=(TextView)view.findViewById(R.id.book_date);
		book_ds=(TextView)view.findViewById(R.id.book_ds);
		book_user_info=(TextView)view.findViewById(R.id.book_user_info);
	}

	//根据订单状态更新数据
	/* 1	待确认订单(自动)
	2	完工
	3	取消
	13	未完工（确定按钮）
	14	重新预约(返回预约页面)
	15	订单过期
	*/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_check_coupon:
			HashMap<String, Object> couponParams = new HashMap<String, Object>();
			couponParams.put("couponFrom", OrderPressedFragment.class.getName());
			// Opens the coupon list with this class's name as couponFrom and request code 4101, so
			// the activity's result handling can tell where the request came from.
			Route.route().nextController(activity, GicCouponActivity.class.getName(), couponParams, 4101);
			break;
		case R.id.book_now:
			HashMap<String, Object> bookParams = new HashMap<String, Object>();
			bookParams.put("TO_GIC_PAGE", 2);
			// Empty-state link: opens the start screen at page 2 with request code 2.
			Route.route().nextController(activity, GicStartActivity.class.getName(), bookParams, 2);
			break;
		// Expands or collapses the coupon details and swaps the arrow icon to match.
		case R.id.gic_ll_arrow_btn:
			if (usercoupon_below
					.getVisibility() == View.VISIBLE) {
				usercoupon_below
						.setVisibility(View.GONE);
				iv_arrow
						.setBackgroundResource(R.drawable.coupon_pull_down);
			} else {
				usercoupon_below
						.setVisibility(View.VISIBLE);
				iv_arrow
						.setBackgroundResource(R.drawable.coupon_pull_up);
			}
			break;
		case R.id.order_bt_cancel:
			// Confirming cancels the order (cancleOrder); refreshData then clears the coupon's order.
			confirmDialog = new GicCustomDialog(activity, 4097, new GicCustomDialog.GicCustomDialogListener() {
				@Override
				public void onPositiveClick(int func) {
					confirmDialog.dismiss();
					HashMap<String, Object> params = new HashMap<String, Object>();
					params.put("userCode", getUserCoder());
					params.put("orderCode", orderForCXB.orderCode);
					// The task id is reset before the progress indicator is shown, as
					// getUpdateOrderStatusParams also does for status updates.
					activity.dotaskId = 0;
					activity.showProgress();
					Panel.request(activity.getModel(), params, "cancleOrder");
				}

				@Override
				public void onNegativeClick(int func) {
					confirmDialog.dismiss();
				}

				@Override
				public void onInitDown(int func) {
					((TextView) confirmDialog.findViewById(R.id.gic_tv_message)).setText("您真的要取消订单吗？");
					((TextView) confirmDialog.findViewById(R.id.gic_dialog_confirm)).setText("是");
					((TextView) confirmDialog.findViewById(R.id.gic_dialog_cancel)).setText("否");
				}
			});
			confirmDialog.showDialog(0,0);
			break;
		case R.id.order_bt_know:
			// What this button means depends on the status. Status 5 acknowledges the failure: it
			// sends status 14 but does not open booking. Status 15 asks for a reason for not
			// completing.
			switch (Integer.valueOf(orderForCXB.statusIndex)) {
			case 5:
				isGoBook=false;
				updateOrderStatus(14);
				break;
			case 15:
				//未能完工
				//弹出理由框-Dialog2
				createMaintFailedDialog();
				break;
			default:
				break;
			}
			break;
		case R.id.order_bt_rebook:
			// Status 5 sends status 14 and then opens booking once it succeeds. Status 15 asks to
			// confirm completion.
			switch (Integer.valueOf(orderForCXB.statusIndex)) {
			case 5:
				//重新预约
				//前往预约页面/updateOrderStatus
				isGoBook=true;
				updateOrderStatus(14);
				break;
			case 15:
				//确认完工
				//弹出确认框Dialog1
				createConfirmDialog();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	public void updateOrderStatus(int orderStatus){
		// The local code goes through GicConst.getUpdaloadStatus before it is sent, while
		// currentStatus keeps the local code for refreshData. No reason is typed on this path, so
		// an empty reason is sent.
		Panel.request(activity.getModel(), getUpdateOrderStatusParams(GicConst.getUpdaloadStatus(orderStatus),""), "updateOrderStatus");
		currentStatus=orderStatus;
		activity.showProgress();
	}
	
	/**
	 * Same as the one-argument form, but sends the typed reason as maintainReason.
	 */
	public void updateOrderStatus(int orderStatus,String maintReson){
		Panel.request(activity.getModel(), getUpdateOrderStatusParams(GicConst.getUpdaloadStatus(orderStatus),maintReson), "updateOrderStatus");
		currentStatus=orderStatus;
		activity.showProgress();
	}

	/**
	 * Needs a non-null orderForCXB for the order number. Building the map also resets
	 * activity.dotaskId to 0 as a side effect.
	 */
	public HashMap<String, Object> getUpdateOrderStatusParams(int orderStatus,String maintReson) {
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("orderNo", orderForCXB.orderCode);
		params.put("orderStatus", orderStatus);
		params.put("maintainReason", maintReson);
		params.put("userId", CXBUserCenter.getInstance().getUserCode());
		activity.dotaskId=0;
		return params;
	}
	
	public void createConfirmDialog(){
		// 确认完工: status 3 (done).
		confirmDialog = new GicCustomDialog(activity, 4097, new GicCustomDialog.GicCustomDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				confirmDialog.dismiss();
				updateOrderStatus(3);
			}

			@Override
			public void onNegativeClick(int func) {
				confirmDialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				((TextView) confirmDialog.findViewById(R.id.gic_tv_message)).setText("是否确认完工？");
				((TextView) confirmDialog.findViewById(R.id.gic_dialog_confirm)).setText("是");
				((TextView) confirmDialog.findViewById(R.id.gic_dialog_cancel)).setText("否");
			}
		});
		confirmDialog.showDialog(0,0);
	}
	
	public void createMaintFailedDialog(){
		// 未能完工: status 13, with the reason typed (at most 500 characters) or without one.
		maintFailedDialog = new GicCustomDialog(activity, 103, new GicCustomDialog.GicCustomDialogListener() {
			private EditText et_failed_reason;
			private TextView tv_filed_reason_size;

			@Override
			public void onPositiveClick(int func) {
				// Both buttons submit status 13: the positive one with the typed text, the
				// negative one without a reason. The dialog stays open until refreshData reports
				// success.
				updateOrderStatus(13, et_failed_reason.getText().toString());
			}

			@Override
			public void onNegativeClick(int func) {
				updateOrderStatus(13);
			}

			@Override
			public void onInitDown(int func) {
				// These views exist only after the dialog has initialised. The click handlers
				// assume onInitDown ran first, since et_failed_reason is null until then.
				et_failed_reason = (EditText) maintFailedDialog.findViewById(R.id.gic_dialog_maint_failed_edit);
				tv_filed_reason_size = (TextView) maintFailedDialog.findViewById(R.id.gic_dialog_maint_failed_size);
				et_failed_reason.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						// Warns when an edit that does not shrink the text would reach 500
						// characters. s.length() - count + after is the length after the edit:
						// with 498 characters, typing 2 more gives 498 - 0 + 2 = 500, so the toast
						// appears.
						if (after >= count && s.length() - count + after >= 500) {
							Toast.makeText(activity, "最多只能输入500字", Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void afterTextChanged(Editable s) {
						// Shows how many characters remain. For example, 120 typed characters give
						// 380; the number goes negative if the text grows past 500.
						tv_filed_reason_size.setText("您还可以输入" + (500 - s.length()) + "个字");
					}
				});
			}
		});
		maintFailedDialog.showDialog(0,0);
	}

	//当前登录用户的id，未登录时为空串
	private String getUserCoder(){
		// Takes userId from the cached user object, not getUserCode() as the status-update and
		// booking calls do.
		String userCode="";
		if(CXBUserCenter.getInstance().getUser()!=null){
			userCode=String.valueOf(CXBUserCenter.getInstance().getUser().userId);
		}
		return userCode;
	}
}
