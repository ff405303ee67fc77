/*
 * Binds CouponDetail records into list rows showing the amount, type, validity, summary, a status
 * stamp and a collapsible detail panel, and sends each of its method calls through a tracking
 * wrapper. getView, getActivity, formatDispContent and getBelowDispCoupon each build an AspectJ
 * join point from a static part prepared in the static block, then call a matching Advice method.
 * Each Advice method runs the matching Body method, then looks up "declaringClass@methodName" in
 * GAConfig.GACMap and, if the key is present, posts an NCMediator event and logs it. The expanded
 * state is mBelowDispCoupon, a list of coupon codes that getViewBody reads and the arrow-button
 * listener toggles before calling notifyDataSetChanged.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.service.models.CouponDetail;
import com.dravotix.android.mongo.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 小鸽券的历史消息列表显示自定义Adapter
 */
public class CouponHistoryListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {
	private static final String TAG = "CXB_CouponHistoryListViewAdapter";
	
	// 存在CouponCode的列表用于判断哪些coupon在LL下方展示信息
	private ArrayList<String> mBelowDispCoupon = new ArrayList<String>();
	
	// 响应详细按钮的Listener 
	View.OnClickListener detailDisplayListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag holds the row's CouponDetail, which getViewBody sets right after attaching
			// this listener to the arrow button.
			CouponDetail coupon = (CouponDetail) view.getTag();
			// a present code means the row is expanded, so a tap collapses it; otherwise it expands
			if (mBelowDispCoupon.contains(coupon.couponCode)) {
				mBelowDispCoupon.remove(coupon.couponCode);
			} else {
				mBelowDispCoupon.add(coupon.couponCode);
			}
			// Makes the list rebind the visible rows so that panel visibility and the arrow image
			// follow the new list contents.
			notifyDataSetChanged();
		}
	};
	
	// 列数据区域构成内容项
	public static class ViewHolder {
		/**
		 * Holds one row's child views, found once when the row is inflated and then reused through
		 * the row's tag so that rebinding skips the lookups.
		 */
		public LinearLayout couponAbove;
		
		// LL(左侧) 小鸽券的图形表现元素
		public TextView currencySymbo;
		public TextView amount;
		public TextView couponType;
		public TextView startAndEndDate;
		public TextView summary;
		public ImageView arrow;
		public LinearLayout arrowBtn;
		
		// LL(右上侧) 箭头标识+mark
		public ImageView mark;

		/**
		 * The panel under the row, shown only while the coupon's code is in mBelowDispCoupon.
		 */
		public FrameLayout couponBelow;
		// LL(下侧) 详细描述
		public TextView detailDesc;
	}
	
	/**
	 * 构造方法
	 * 
	 * @param context 当前Activity（GicCouponActivity）
	 * @param coupons 券信息数据
	 * @param resource 实现适配器的layout定义的id
	 */
	public CouponHistoryListViewAdapter(Context context, List<CouponDetail> coupons, int resource) {
		// The superclass keeps the context, data and layout id; getViewBody reads them back as
		// mContext, mListData and mItemViewResource, and inflates with mListContainer.
		super(context, coupons, resource);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position is boxed with Conversions.intObject because join point arguments are passed as
		// an Object array.
		JoinPoint point = Factory.makeJP(GET_VIEW_JOIN_POINT, this, this,
				new Object[]{Conversions.intObject(position), convertView, parent});
		// Returns the row view that getViewBody built; the advice only adds tracking after it.
		return getViewAdvice(this, position, convertView, parent, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	private GicCouponActivity getActivity() {
		// The join point records no arguments because getActivity takes none.
		JoinPoint point = Factory.makeJP(GET_ACTIVITY_JOIN_POINT, this, this);
		return getActivityAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	/**
	 * 格式化数据源用于展示的处理方法
	 * @param before String 数据源
	 * @return String 处理后的展示文字
	 */
	private String formatDispContent(String before) {
		JoinPoint point = Factory.makeJP(FORMAT_DISP_CONTENT_JOIN_POINT, this, this, before);
		return formatDispContentAdvice(this, before, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	// 供展开/闭合详细按钮监听类访问mBelowDispCoupon
	static ArrayList<String> getBelowDispCoupon(CouponHistoryListViewAdapter obj) {
		// This is a static method, so the join point has no this or target, and the adapter is
		// recorded as its argument.
		JoinPoint point = Factory.makeJP(ACCESS_BELOW_DISP_COUPON_JOIN_POINT, null, null, obj);
		// The result is the adapter's field itself, so callers that add or remove codes change the
		// expanded state directly.
		return getBelowDispCouponAdvice(obj, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	// 切面环绕点
	private static JoinPoint.StaticPart GET_VIEW_JOIN_POINT = null;
	private static JoinPoint.StaticPart GET_ACTIVITY_JOIN_POINT = null;
	private static JoinPoint.StaticPart FORMAT_DISP_CONTENT_JOIN_POINT = null;
	/**
	 * The static block comes after these declarations on purpose, so their null initializers run
	 * first and initJoinPoints then replaces them.
	 */
	static JoinPoint.StaticPart ACCESS_BELOW_DISP_COUPON_JOIN_POINT = null;

	static {
		initJoinPoints();
	}
	
	// 初始化切面环绕点
	private static void initJoinPoints() {
		Factory factory = new Factory("CouponHistoryListViewAdapter.java", CouponHistoryListViewAdapter.class);
		// Only the declaring type and method name reach the tracking key, here
		// "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter@getView".
		GET_VIEW_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getView", "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter", "int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"), 34);
		GET_ACTIVITY_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getActivity",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter", "", "", "",
				"com.dravotix.android.mongo.module.grape.coupon.GicCouponActivity"), 160);
		// The parameter is declared here as input; parameter names play no part in the tracking
		// key.
		FORMAT_DISP_CONTENT_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("2", "formatDispContent", "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter", "java.lang.String", "input", "", "java.lang.String"), 167);
		// This signature names the method access$0, not getBelowDispCoupon, so a GACMap entry for
		// this accessor must use the key
		// "com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter@access$0".
		ACCESS_BELOW_DISP_COUPON_JOIN_POINT = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter",
				"com.dravotix.android.mongo.controller.grape.adapter.CouponHistoryListViewAdapter", "arg0", "",
				"java.util.ArrayList"), 26);
	}

	private static final ArrayList<String> getBelowDispCouponAdvice(CouponHistoryListViewAdapter obj, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The body runs first and its result is returned untouched, so the tracking below never
		// changes what callers receive.
		ArrayList<String> result = getBelowDispCouponBody(obj, joinPoint);

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();

		// With no entry for the key, nothing is posted or logged and the call behaves like the
		// plain body.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String which = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & " + which;

			// containsKey can be true while get returns null if the map holds a null value; that
			// case is only logged as a configuration error.
			if (which != null) {
				// indexOf must be above 0, which needs text before the first "@". "X@page" gives
				// code X and a Page event, and "X@other" gives an Operation event. "X" (index -1)
				// or "@page" (index 0) falls to the else branch, which uses the whole value as an
				// Operation code.
				if (which.indexOf("@") > 0) {
					String realWhich = which.split("@")[0];
					if ("page".equals(which.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					} else {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					}
					// The log, at error level, repeats the description found for the code and
					// comes after the event is posted.
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich));
				} else {
					NCMediator.onEvent(new NCMessage(which, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which)));
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}

	private static final ArrayList<String> getBelowDispCouponBody(CouponHistoryListViewAdapter obj, JoinPoint thisJoinPoint) {
		// Returns the live list, not a copy.
		return obj.mBelowDispCoupon;
	}
	
	private static final View getViewAdvice(CouponHistoryListViewAdapter obj, int position, View convertView, ViewGroup parent, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// getView runs for every row bind, including rebinds after notifyDataSetChanged, so a
		// mapped getView key posts one event per bound row.
		View result = getViewBody(obj, position, convertView, parent, joinPoint);

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();

		// The lookup and branching work as in getBelowDispCouponAdvice, keyed on getView.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String which = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & " + which;

			if (which != null) {
				if (which.indexOf("@") > 0) {
					String realWhich = which.split("@")[0];
					if ("page".equals(which.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					} else {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					}
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich));
				} else {
					NCMediator.onEvent(new NCMessage(which, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which)));
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}

	private static final View getViewBody(CouponHistoryListViewAdapter obj, int position, View convertView, ViewGroup parent, JoinPoint thisJoinPoint) {
		ViewHolder couponRowHolder = null;
		
		// A null convertView means there is no recycled row, so a new row is inflated and its
		// holder built; otherwise the holder stored in the row's tag is reused.
		if (convertView == null) {
			couponRowHolder = new ViewHolder();

			convertView = obj.mListContainer.inflate(obj.mItemViewResource, null);

			// 构成内容区域1：LL(左侧) 小鸽券的图形表现元素
			couponRowHolder.couponAbove = (LinearLayout) convertView.findViewById(R.id.ll_coupon);
			couponRowHolder.currencySymbo = (TextView) convertView.findViewById(R.id.tv_coupon_monetary_unit);
			couponRowHolder.amount = (TextView) convertView.findViewById(R.id.tv_coupon_money);
			couponRowHolder.couponType = (TextView) convertView.findViewById(R.id.tv_coupon_content_01);
			couponRowHolder.startAndEndDate = (TextView) convertView.findViewById(R.id.tv_coupon_content_02);
			couponRowHolder.summary = (TextView) convertView.findViewById(R.id.tv_coupon_content_03);
			couponRowHolder.arrow = (ImageView) convertView.findViewById(R.id.iv_arrow);
			couponRowHolder.arrowBtn = (LinearLayout) convertView.findViewById(R.id.gic_ll_arrow_btn);

			// 构成内容区域2：LL(右上侧) 箭头标识+mark
			couponRowHolder.mark = (ImageView) convertView.findViewById(R.id.iv_mark_icon);

			// 构成内容区域3：LL(下侧) 详细描述
			couponRowHolder.couponBelow = (FrameLayout) convertView.findViewById(R.id.gic_fl_history_below);
			couponRowHolder.detailDesc = (TextView) convertView.findViewById(R.id.tv_coupon_comment);

			// The same holder is set as the tag on couponAbove, on couponBelow and on the row;
			// only the row's tag is read back below.
			couponRowHolder.couponAbove.setTag(couponRowHolder);
			couponRowHolder.couponBelow.setTag(couponRowHolder);
			convertView.setTag(couponRowHolder);
		} else {
			// The cast depends on every recycled row having gone through the branch above when it
			// was first created.
			couponRowHolder = (ViewHolder) convertView.getTag();
		}

		// mListData is indexed directly, so position must be less than its size.
		CouponDetail couponObj = obj.mListData.get(position);
		
		// The size check and the text both use intValue, so they agree on one whole number. For
		// example, 12000 gets grape_font_size_30_px, while 9999 gets grape_font_size_36_px.
		if (couponObj.amount.intValue() > 9999) {
			couponRowHolder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, obj.mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_30_px));
		} else {
			couponRowHolder.amount.setTextSize(TypedValue.COMPLEX_UNIT_PX, obj.mContext.getResources().getDimensionPixelSize(R.dimen.grape_font_size_36_px));
		}
		couponRowHolder.amount.setText(String.valueOf(couponObj.amount.intValue()));
		// couponType, summary and extraDescription all pass through formatDispContent, which is
		// itself tracked, so each bind makes three such calls.
		couponRowHolder.couponType.setText(obj.formatDispContent(couponObj.couponType));
		couponRowHolder.startAndEndDate.setText("有效期: " + couponObj.startAndEndDate);
		couponRowHolder.summary.setText(obj.formatDispContent(couponObj.summary));
		
		// Comparing from the literal side means a null couponStatus does not throw and falls to
		// the question-mark branch. Statuses 3 and 4 share the used stamp and 7 gets the overdue
		// stamp.
		if("3".equals(couponObj.couponStatus) || "4".equals(couponObj.couponStatus)) {
			couponRowHolder.mark.setBackgroundResource(R.drawable.coupon_history_used);
		} else if("7".equals(couponObj.couponStatus)) {
			couponRowHolder.mark.setBackgroundResource(R.drawable.coupon_history_overdue);
		} else {
			couponRowHolder.mark.setBackgroundResource(R.drawable.g_icon_question_mark);	
		}
		
		// Both branches set visibility and the arrow image because a recycled row keeps whatever
		// state its previous coupon left.
		if(obj.mBelowDispCoupon.contains(couponObj.couponCode)) {
			if(couponRowHolder.couponBelow.getVisibility() == View.GONE) {
				couponRowHolder.couponBelow.setVisibility(View.VISIBLE);
			}
			couponRowHolder.arrow.setBackgroundResource(R.drawable.coupon_pull_up);
		} else {
			couponRowHolder.couponBelow.setVisibility(View.GONE);
			couponRowHolder.arrow.setBackgroundResource(R.drawable.coupon_pull_down);
		}
		couponRowHolder.detailDesc.setText(obj.formatDispContent(couponObj.extraDescription));
		// The listener attached here is the detailDisplayListener field, and all rows share it;
		// rows are told apart only by the tag set next.
		couponRowHolder.arrowBtn.setOnClickListener(obj.detailDisplayListener);
		// The tag must be the CouponDetail because detailDisplayListener casts to it, and it is
		// reset on every bind so that a recycled button points at its current coupon.
		couponRowHolder.arrowBtn.setTag(couponObj);
		
		return convertView;
	}
	
	private static final GicCouponActivity getActivityAdvice(CouponHistoryListViewAdapter obj, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The lookup and branching work as in getBelowDispCouponAdvice, keyed on getActivity.
		GicCouponActivity result = getActivityBody(obj, joinPoint);

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();

		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String which = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & " + which;

			if (which != null) {
				if (which.indexOf("@") > 0) {
					String realWhich = which.split("@")[0];
					if ("page".equals(which.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					} else {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					}
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich));
				} else {
					NCMediator.onEvent(new NCMessage(which, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which)));
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}

	private static final GicCouponActivity getActivityBody(CouponHistoryListViewAdapter obj, JoinPoint thisJoinPoint) {
		// The cast requires the adapter to have been built with a GicCouponActivity context and
		// throws ClassCastException otherwise.
		return (GicCouponActivity)obj.mContext;
	}
	
	private static final String formatDispContentAdvice(CouponHistoryListViewAdapter obj, String input, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		// The formatted text is returned as produced; the tracking that follows cannot alter it.
		String result = formatDispContentBody(obj, input, joinPoint);

		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();

		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String which = GAConfig.GACMap.get(className + "@" + methodName);
			String message = className + " - " + methodName + " & " + which;

			if (which != null) {
				if (which.indexOf("@") > 0) {
					String realWhich = which.split("@")[0];
					if ("page".equals(which.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					} else {
						NCMediator.onEvent(new NCMessage(realWhich, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich)));
					}
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, realWhich));
				} else {
					NCMediator.onEvent(new NCMessage(which, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which)));
					LogUtils.e("TraceAspect", message + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, which));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return result;
	}
	
	private static final String formatDispContentBody(CouponHistoryListViewAdapter cxbCouponHistoryListViewAdapter, String input, JoinPoint thisJoinPoint) {
		// Only the local parameter is reassigned; the caller's string reference is unaffected, and
		// the value StringUtil.subLastBRAndRepalce returns goes back to the advice.
		input = StringUtil.subLastBRAndRepalce(input);
		return input;
	}
}
