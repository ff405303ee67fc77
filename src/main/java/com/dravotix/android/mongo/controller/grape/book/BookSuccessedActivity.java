/*
 * Shows the booking-success screen for the order passed in the launching intent's
 * GIC_CONFIRM_ORDER extra. onCreate binds the views, reads that OrderConfirmForCXB into one shared
 * field, and then fills the booking details and the coupon section from it. Each lifecycle or
 * callback method is a thin wrapper: it builds an AspectJ join point from a static part prepared
 * when the class loads, runs the matching ...Body method, and then hands the join point to trace.
 * trace reports a page or operation event through NCMediator when GAConfig has an entry for that
 * class and method. On this screen, clicks either close the page or move on to the coupon list,
 * and the first back-key press is swallowed.
 */
package com.dravotix.android.mongo.controller.grape.book;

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

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.base.cache.GicConst;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.controller.grape.model.BookSuccessViewModel;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;
import com.dravotix.android.mongo.module.grape.book.BookTextView;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.service.models.OrderConfirmForCXB;
import com.dravotix.android.mongo.service.models.ProjectForCXB;
import com.dravotix.android.mongo.util.StringUtil;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 预约成功页面
 */
public class BookSuccessedActivity extends CommonBaseActivity implements View.OnClickListener {
	/**
	 * Static join-point parts, one per wrapped method, built once in initJoinPoints; each wrapper
	 * reuses its part and only adds the runtime target and arguments for that call.
	 */
	private static JoinPoint.StaticPart onCreateTjp;
	private static JoinPoint.StaticPart initIntentTjp;
	private static JoinPoint.StaticPart requestFailedHandleTjp;
	private static JoinPoint.StaticPart genRightViewOfTitleBarTjp;
	private static JoinPoint.StaticPart initViewTjp;
	private static JoinPoint.StaticPart initCouponLayoutTjp;
	private static JoinPoint.StaticPart initBookLayoutTjp;
	private static JoinPoint.StaticPart alreadyBindBaseViewModelTjp;
	private static JoinPoint.StaticPart onClickTjp;
	private static JoinPoint.StaticPart onActivityResultTjp;
	private static JoinPoint.StaticPart onKeyDownTjp;
	private static JoinPoint.StaticPart closeClickTjp;

	static {
		// Runs when the class loads, so every static part is set before any wrapper passes it to
		// Factory.makeJP.
		initJoinPoints();
	}

	private FrameLayout fl_content_container;
	private LinearLayout coupon_layout;
	private LinearLayout check_coupon_layout;
	private Button go_next;
	private TextView tv_coupon_money;
	private TextView tv_coupon_content_01;
	private TextView tv_coupon_content_02;
	private TextView tv_coupon_content_03;
	private TextView tv_use_coupon;
	private TextView tv_coupon_verify_code;
	private TextView user_coupon_number;
	private TextView user_check_coupon;

	private TextView book_orderNo; // 预约单号
	private TextView cust_hl; // 客服电话
	private TextView book_dealer_name; // 经销商名字
	private TextView book_dealer_addr; // 经销商地址
	private TextView book_maint_type; // 保养类型
	private BookTextView book_maint_project; // 保养项目
	private TextView book_date; // 项目时间
	private TextView book_ds; // 工时折扣
	private TextView book_user_info; // 车主信息
	private GicCustomListDialog dateDialog; // 选择日期的弹框

	/**
	 * Set only by initIntentBody and read by both layout fillers; it stays null when the extra is
	 * absent, and the fillers then leave most views as the layout declares them.
	 */
	private OrderConfirmForCXB confirmForCXB; // 预约成功的获取的预约单信息

	/**
	 * Assigned in alreadyBindBaseViewModelBody from the base class's baseViewModel.
	 */
	private BookSuccessViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is both this and target and the bundle is the argument. The body runs
		// before trace, so an exception in the body means no event. Nested wrappers such as
		// initIntent and initView report their events before onCreate reports its own.
		JoinPoint jp = Factory.makeJP(onCreateTjp, this, this, savedInstanceState);
		TraceAspect aspect = TraceAspect.aspectOf();
		onCreateBody(savedInstanceState, jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	private View genRightViewOfTitleBar() {
		JoinPoint jp = Factory.makeJP(genRightViewOfTitleBarTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		View view = genRightViewOfTitleBarBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
		return view;
	}

	private void initIntent() {
		JoinPoint jp = Factory.makeJP(initIntentTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		initIntentBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	private void initView() {
		JoinPoint jp = Factory.makeJP(initViewTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		initViewBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	private void initCouponLayout() {
		JoinPoint jp = Factory.makeJP(initCouponLayoutTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		initCouponLayoutBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	private void initBookLayout() {
		JoinPoint jp = Factory.makeJP(initBookLayoutTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		initBookLayoutBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		JoinPoint jp = Factory.makeJP(alreadyBindBaseViewModelTjp, this, this);
		TraceAspect aspect = TraceAspect.aspectOf();
		alreadyBindBaseViewModelBody(jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	@Override
	public void onClick(View v) {
		JoinPoint jp = Factory.makeJP(onClickTjp, this, this, v);
		TraceAspect aspect = TraceAspect.aspectOf();
		onClickBody(v, jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The join point stores arguments as objects; here the ints are autoboxed into an array,
		// while onKeyDown boxes keyCode explicitly through Conversions.intObject.
		JoinPoint jp = Factory.makeJP(onActivityResultTjp, this, this, new Object[] {requestCode, resultCode, data });
		TraceAspect aspect = TraceAspect.aspectOf();
		onActivityResultBody(requestCode, resultCode, data, jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		JoinPoint jp = Factory.makeJP(onKeyDownTjp, this, this, Conversions.intObject(keyCode), event);
		TraceAspect aspect = TraceAspect.aspectOf();
		boolean result = onKeyDownBody(keyCode, event, jp);
		trace(aspect, (ProceedingJoinPoint) jp);
		return result;
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		JoinPoint jp = Factory.makeJP(requestFailedHandleTjp, this, this, new Object[] { token, Integer.valueOf(errorCode), errorMsg });
		TraceAspect aspect = TraceAspect.aspectOf();
		requestFailedHandleBody(token, errorCode, errorMsg, jp);
		trace(aspect, (ProceedingJoinPoint) jp);
	}

	/**
	 * Each static part records the kind, modifier flags in java.lang.reflect.Modifier form (1
	 * public, 2 private, 4 protected), name, declaring type, colon-separated parameter types and
	 * names, and return type; trace reads only the declaring type and the name.
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("BookSuccessedActivity.java", BookSuccessedActivity.class);
		onCreateTjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 65);
		initIntentTjp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initIntent", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "void"), 107);
		requestFailedHandleTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "requestFailedHandle", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "com.dravotix.android.mcore.mvvm.taskpool.TaskToken:int:java.lang.String", "token:errorCode:errorMsg", "", "void"), 257);
		genRightViewOfTitleBarTjp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "genRightViewOfTitleBar", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "android.view.View"), 114);
		initViewTjp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initView", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "void"), 136);
		initCouponLayoutTjp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initCouponLayout", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "void"), 141);
		initBookLayoutTjp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initBookLayout", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "void"), 169);
		alreadyBindBaseViewModelTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "alreadyBindBaseViewModel", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "", "", "", "void"), 206);
		onClickTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "android.view.View", "v", "", "void"), 212);
		onActivityResultTjp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 237);
		onKeyDownTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onKeyDown", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity", "int:android.view.KeyEvent", "keyCode:event", "", "boolean"), 248);
		// the close listener created in genRightViewOfTitleBarBody compiles to BookSuccessedActivity$1
		closeClickTjp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.grape.book.BookSuccessedActivity$1", "android.view.View", "v", "", "void"), 129);
	}

	/**
	 * 若GAConfig为该方法配置了GA编码，则上报对应的页面或操作事件
	 */
	private static void trace(TraceAspect aspect, ProceedingJoinPoint joinPoint) {
		// The lookup key is the declaring type's binary name plus "@" plus the method name, so the
		// close listener is keyed by its own anonymous class and not by the activity.
		MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Methods without a GAConfig entry report nothing; a key present with a null value falls
		// through to the parse-error log below.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			String log = className + " - " + methodName + " & " + code;
			if (code != null) {
				// A value such as "X1@page" splits into code X1 and kind page and becomes a page
				// event; any other suffix, such as "X1@tap", gives an operation event. The test is
				// > 0, so a value that starts with "@" is handled as having no suffix.
				if (code.indexOf("@") > 0) {
					String gaCode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, getDescByCode(aspect, gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, getDescByCode(aspect, gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = " + getDescByCode(aspect, gaCode));
				} else {
					// Without a suffix, the whole value is the event code and the event type is
					// Operation.
					NCMediator.onEvent(new NCMessage(code, NCType.Operation, getDescByCode(aspect, code)));
					LogUtils.e("TraceAspect", log + " = " + getDescByCode(aspect, code));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	/**
	 * Fetches, through TraceAspect, the description attached to each event and log line; trace
	 * calls it twice per event, once for the message and once for the log.
	 */
	private static String getDescByCode(TraceAspect aspect, String code) {
		return TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code);
	}

	private void onCreateBody(Bundle savedInstanceState, JoinPoint jp) {
		// super.onCreate and setContentView must come before every findViewById call. initIntent
		// must run before initView, because the fillers read confirmForCXB.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_book_successed);
		initIntent();
		TextView tv_title = (TextView) findViewById(R.id.common_activity_title_middle_tv);
		LinearLayout bt_title_right = (LinearLayout) findViewById(R.id.common_activity_title_Right_linLayout);
		tv_title.setText(getResources().getString(R.string.title_booksuccesss));
		check_coupon_layout = (LinearLayout) findViewById(R.id.check_coupon_layout);
		coupon_layout = (LinearLayout) findViewById(R.id.coupon_layout);
		book_orderNo = (TextView) findViewById(R.id.book_orderNo);
		cust_hl = (TextView) findViewById(R.id.cust_hl);
		book_dealer_name = (TextView) findViewById(R.id.book_dealer_name);
		book_dealer_addr = (TextView) findViewById(R.id.book_dealer_addr);
		book_maint_type = (TextView) findViewById(R.id.book_maint_type);
		book_maint_project = (BookTextView) findViewById(R.id.book_maint_project);
		book_date = (TextView) findViewById(R.id.book_date);
		book_ds = (TextView) findViewById(R.id.book_ds);
		book_user_info = (TextView) findViewById(R.id.book_user_info);
		user_coupon_number = (TextView) findViewById(R.id.user_coupon_number);
		tv_coupon_money = (TextView) findViewById(R.id.tv_coupon_money);
		tv_coupon_content_01 = (TextView) findViewById(R.id.tv_coupon_content_01);
		tv_coupon_content_02 = (TextView) findViewById(R.id.tv_coupon_content_02);
		tv_coupon_content_03 = (TextView) findViewById(R.id.tv_coupon_content_03);
		tv_use_coupon = (TextView) findViewById(R.id.tv_use_coupon);
		fl_content_container = (FrameLayout) findViewById(R.id.fl_content_container);
		tv_coupon_verify_code = (TextView) findViewById(R.id.tv_coupon_verify_code);
		go_next = (Button) findViewById(R.id.go_next);
		user_check_coupon = (TextView) findViewById(R.id.user_check_coupon);
		user_check_coupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		// The title's right-side container, the coupon card, the next button and the underlined
		// link all use this activity as their listener, and onClickBody tells them apart by view
		// id.
		bt_title_right.setOnClickListener(this);
		coupon_layout.setOnClickListener(this);
		go_next.setOnClickListener(this);
		user_check_coupon.setOnClickListener(this);
		// Runs last, so every field above is bound before the fillers touch it.
		initView();
	}

	/**
	 * init intent's data
	 */
	private void initIntentBody(JoinPoint jp) {
		// getSerializableExtra gives null when the extra is missing, which leaves confirmForCXB
		// null.
		if (getIntent() != null) {
			confirmForCXB = (OrderConfirmForCXB) getIntent().getSerializableExtra("GIC_CONFIRM_ORDER");
			System.out.println("confirmForCXB---" + confirmForCXB);
		}
	}

	/**
	 * Builds a centered horizontal container holding only the close icon; a tap anywhere in it
	 * finishes the activity.
	 */
	private View genRightViewOfTitleBarBody(final JoinPoint jp) {
		LinearLayout lLayout = new LinearLayout(this);
		lLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		lLayout.setGravity(Gravity.CENTER);
		lLayout.setOrientation(LinearLayout.HORIZONTAL);

		ImageView img = new ImageView(this);
		img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		img.setImageResource(R.drawable.ic_close);
		lLayout.addView(img);

		lLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Inside the listener, this is the anonymous listener itself, so the join point
				// and the trace key use the listener class, matching closeClickTjp.
				JoinPoint clickJp = Factory.makeJP(closeClickTjp, this, this, view);
				TraceAspect aspect = TraceAspect.aspectOf();
				finish();
				trace(aspect, (ProceedingJoinPoint) clickJp);
			}
		});

		return lLayout;
	}

	private void initViewBody(JoinPoint jp) {
		initBookLayout();
		initCouponLayout();
	}

	private void initCouponLayoutBody(JoinPoint jp) {

		// 当confirmForCXB,userCoupon都不等于空的时候
		if (confirmForCXB != null) {
			CouponDetail coupon = confirmForCXB.userCoupon;
			if (coupon != null) {

				// 如果有有效代金券deatil,则显示
				check_coupon_layout.setVisibility(View.GONE);
				// When a coupon is attached, the card shows it and the prompt to browse coupons is
				// hidden.
				coupon_layout.setVisibility(View.VISIBLE);
				
				// 设置代金券面额
				tv_coupon_money.setText(String.valueOf(coupon.amount.intValue()));
				// 设置代金券的适用范围
				tv_coupon_content_01.setText(coupon.summary);
				// 设置代金券的有效期
				tv_coupon_content_02.setText(coupon.startAndEndDate);
				// 设置代金券的具体描述
				tv_coupon_content_03.setText(coupon.detailDesc);
				// 设置代金券的使用情况
				tv_use_coupon.setText(GicConst.getCouponStatus(Integer.parseInt(coupon.couponStatus)));
				// 设置代金券的使用编码
				tv_coupon_verify_code.setText(coupon.couponCode);
				
			} else {
				// 如果代金券detail为空,即没有查到相应的用户代金券信息

				// 判断总数，决定visibility：总数为0时，gone
				if (Integer.parseInt(confirmForCXB.totalRecordsNum) > 0) {
					// The count arrives as a string: with "3" the prompt appears and shows 3,
					// while "0" or a negative value keeps it hidden.
					check_coupon_layout.setVisibility(View.VISIBLE);
					user_coupon_number.setText(confirmForCXB.totalRecordsNum);
				} else {
					check_coupon_layout.setVisibility(View.GONE);
				}

				coupon_layout.setVisibility(View.GONE);
			}
		} else {
			// With no order at all, only the prompt is hidden; coupon_layout keeps whatever
			// visibility the layout declares.
			check_coupon_layout.setVisibility(View.GONE);
		}

	}

	private void initBookLayoutBody(final JoinPoint jp) {

		// 当预约单信息不为空时
		if (confirmForCXB != null) {

			// 预约单号
			book_orderNo.setText(confirmForCXB.orderCode);
			
			// 经销商名字和地址
			book_dealer_name.setText(confirmForCXB.dealerName + "(" + confirmForCXB.areaName + ")");
			// The name line combines dealer and area, for example "Name(Area)"; null fields are
			// concatenated as the text "null".
			book_dealer_addr.setText(confirmForCXB.dealerAddress);
			
			// 保养项目名称
			List<ProjectForCXB> projects = confirmForCXB.orderProjList;
			// Joins the project names with "、" and no trailing separator: names A, B, C give
			// "A、B、C", and a null or empty list gives an empty string.
			StringBuilder sb = new StringBuilder();
			if (projects != null && projects.size() > 0) {
				for (int i = 0; i < projects.size(); i++) {
					ProjectForCXB pro = projects.get(i);
					sb.append(pro.name);
					if (i != projects.size() - 1) {
						sb.append("、");
					}
				}
			}
			
			// 设置项目简称
			book_maint_type.setText(confirmForCXB.shortName + " - ");
			
			// 设置工项名称
			book_maint_project.setText(sb.toString());
			
			
			// The displayed time is whatever maintanceTime's toString returns.
			book_date.setText(confirmForCXB.maintanceTime.toString());

			// A discount value that is null, empty or exactly 1.0 hides the line with INVISIBLE,
			// which keeps its space; any other numeric value, such as "0.8", shows the line with
			// the text StringUtil.subDsString builds from it.
			if (confirmForCXB.laborhourDs == null || "".equals(confirmForCXB.laborhourDs) || Double.valueOf(confirmForCXB.laborhourDs) == 1.0) {
				book_ds.setVisibility(View.INVISIBLE);
			} else {
				book_ds.setVisibility(View.VISIBLE);
				book_ds.setText("工时" + StringUtil.subDsString(confirmForCXB.laborhourDs) + "折");
			}

			// 设置车主的信息
			book_user_info.setText(confirmForCXB.orderUName + " " + confirmForCXB.orderUTel);

			// The help line appears only when the dealer phone is non-empty; otherwise GONE also
			// removes its space.
			if (!TextUtils.isEmpty(confirmForCXB.dealerTel)) {
				cust_hl.setText("需要帮助,请联系我们的客服：" + confirmForCXB.dealerTel);
				cust_hl.setVisibility(View.VISIBLE);
			} else {
				cust_hl.setVisibility(View.GONE);
			}

		}

	}

	private void alreadyBindBaseViewModelBody(JoinPoint jp) {
		// presentModel is read from baseViewModel only after the base class has handled the
		// binding.
		super.alreadyBindBaseViewModel();
		presentModel = (BookSuccessViewModel) baseViewModel;
	}

	private void onClickBody(View v, JoinPoint jp) {
		// The title close and go_next both just finish. coupon_layout is registered as well but
		// has no case here, so its taps only reach trace.
		switch (v.getId()) {
		case R.id.common_activity_title_Right_linLayout:
			finish();
			break;
		case R.id.go_next:
			finish();
			break;
		case R.id.user_check_coupon:
			// Opens the coupon list through Route with couponFrom set to this class's name, then
			// finishes this page so the user does not come back to it.
			Intent intent = new Intent(BookSuccessedActivity.this, GicCouponActivity.class);
			intent.putExtra("couponFrom", BookSuccessedActivity.class.getName());
			Route.route().nextControllerWithIntent(BookSuccessedActivity.this, GicCouponActivity.class.getName(), Route.WITHOUT_RESULTCODE, intent);
			finish();
			break;
		default:
			break;
		}
	}

	private void onActivityResultBody(int requestCode, int resultCode, Intent data, JoinPoint jp) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result for request code 4101 closes this page and passes RESULT_OK on to its
		// own caller; any other result goes only to the base class.
		if (resultCode == RESULT_OK && requestCode == 4101) {
			setResult(RESULT_OK);
			finish();
		}
	}

	private boolean onKeyDownBody(int keyCode, KeyEvent event, JoinPoint jp) {
		// The first back-key event is consumed, so back does nothing on this screen; repeated
		// events and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true; // 拦截
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void requestFailedHandleBody(TaskToken token, int errorCode, String errorMsg, JoinPoint jp) {
		// Adds no handling of its own; the wrapper still sends failed requests through trace.
		super.requestFailedHandle(token, errorCode, errorMsg);
	}
}
