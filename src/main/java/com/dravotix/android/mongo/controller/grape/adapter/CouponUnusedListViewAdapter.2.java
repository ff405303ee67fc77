package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * List adapter over CouponDetail items. Each traced method has the same shape: it builds a join
 * point from its own static descriptor and its arguments, then hands that join point and
 * TraceAspect.aspectOf() to an around-advice helper whose result it returns.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail>
{
	/**
	 * One descriptor per traced method. Each must be assigned in ajc$preClinit before its method
	 * runs, because the method passes it straight to Factory.makeJP. The numeric suffix does not
	 * follow the order of the methods below, so match them by the signature built for each.
	 */
	private static JoinPoint.StaticPart ajc$tjp_0;
	private static JoinPoint.StaticPart ajc$tjp_1;
	private static JoinPoint.StaticPart ajc$tjp_10;
	private static JoinPoint.StaticPart ajc$tjp_11;
	private static JoinPoint.StaticPart ajc$tjp_12;
	private static JoinPoint.StaticPart ajc$tjp_13;
	private static JoinPoint.StaticPart ajc$tjp_14;
	private static JoinPoint.StaticPart ajc$tjp_15;
	private static JoinPoint.StaticPart ajc$tjp_16;
	private static JoinPoint.StaticPart ajc$tjp_17;
	private static JoinPoint.StaticPart ajc$tjp_18;
	static JoinPoint.StaticPart ajc$tjp_19;
	private static JoinPoint.StaticPart ajc$tjp_2;
	static JoinPoint.StaticPart ajc$tjp_20;
	static JoinPoint.StaticPart ajc$tjp_21;
	static JoinPoint.StaticPart ajc$tjp_22;
	static JoinPoint.StaticPart ajc$tjp_23;
	static JoinPoint.StaticPart ajc$tjp_24;
	static JoinPoint.StaticPart ajc$tjp_25;
	static JoinPoint.StaticPart ajc$tjp_26;
	static JoinPoint.StaticPart ajc$tjp_27;
	static JoinPoint.StaticPart ajc$tjp_28;
	static JoinPoint.StaticPart ajc$tjp_29;
	private static JoinPoint.StaticPart ajc$tjp_3;
	static JoinPoint.StaticPart ajc$tjp_30;
	static JoinPoint.StaticPart ajc$tjp_31;
	static JoinPoint.StaticPart ajc$tjp_32;
	static JoinPoint.StaticPart ajc$tjp_33;
	static JoinPoint.StaticPart ajc$tjp_34;
	static JoinPoint.StaticPart ajc$tjp_35;
	static JoinPoint.StaticPart ajc$tjp_36;
	private static JoinPoint.StaticPart ajc$tjp_4;
	private static JoinPoint.StaticPart ajc$tjp_5;
	private static JoinPoint.StaticPart ajc$tjp_6;
	private static JoinPoint.StaticPart ajc$tjp_7;
	private static JoinPoint.StaticPart ajc$tjp_8;
	private static JoinPoint.StaticPart ajc$tjp_9;
	/**
	 * Returned as is by _access$15_aroundBody68, so that path sees whatever dialog is held at the
	 * time, or null before one is set.
	 */
	private GicCustomDialog dialog;
	
	// Builds the join point descriptors used by the trace aspect
	private static void ajc$preClinit()
	{
		// The file name and class given here become the source location reported by every
		// descriptor built below.
		Factory factory = new Factory("CouponUnusedListViewAdapter.java", CouponUnusedListViewAdapter.class);
		// The modifier string is read as hex bits: "1" is public, "2" is private, and "1008" on
		// the access$ entries is static (0x8) plus 0x1000. Parameter types and names are
		// colon-joined in the same order and must match in count. For example,
		// "int:android.view.View:android.view.ViewGroup" lines up with
		// "position:convertView:parent".
		ajc$tjp_0 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "getView",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"int:android.view.View:android.view.ViewGroup", "position:convertView:parent", "", "android.view.View"),
				53);
		ajc$tjp_1 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "getActivity",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "", "", "",
						"com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity"), 343);
		ajc$tjp_10 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "getCouponValidFlg",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "java.lang.String"), 528);
		ajc$tjp_11 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "isBookDateInCouponValidDate",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"java.lang.String:com.dravotix.android.mongo.service.models.CouponDetail", "bookDate:input", "", "boolean"),
				572);
		ajc$tjp_12 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptCouponNotMatchStore",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"java.lang.String:java.lang.String", "storeName:orderCode", "", "void"), 618);
		ajc$tjp_13 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptBookDateNotInCouponValidDate",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"java.lang.String:java.lang.String", "couponValidDate:orderCode", "", "void"), 650);
		ajc$tjp_14 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptBookInfoNotConfirmed",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "java.lang.String",
						"orderCode", "", "void"), 685);
		ajc$tjp_15 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptCouponNotInValidDate",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "java.lang.String",
						"validDate", "", "void"), 720);
		ajc$tjp_16 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptCouponNotUseForOrderAlreadyBinded",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "java.lang.String",
						"orderCode", "", "void"), 749);
		ajc$tjp_17 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "formatDispContent",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "java.lang.String",
						"input", "", "java.lang.String"), 786);
		ajc$tjp_18 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "userCoupon",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "", "", "", "void"),
				793);
		// Each access$ entry takes the adapter as an extra leading parameter. Its trailing
		// location value equals that of a private method with the same return type: access$0 and
		// getActivity both carry 343, and access$3 and promptToMaint both carry 350.
		ajc$tjp_19 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$0",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "arg0", "",
						"com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity"), 343);
		ajc$tjp_2 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptToMaint",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "void"), 350);
		ajc$tjp_20 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$1",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "arg0", "",
						"android.content.Context"), 36);
		ajc$tjp_21 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$2",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String",
						"arg0:arg1", "", "void"), 749);
		ajc$tjp_22 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$3",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "void"), 350);
		ajc$tjp_23 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$4",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String:java.lang.String",
						"arg0:arg1:arg2", "", "void"), 618);
		ajc$tjp_24 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$5",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1:arg2", "", "boolean"), 572);
		ajc$tjp_25 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$6",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String:java.lang.String",
						"arg0:arg1:arg2", "", "void"), 650);
		ajc$tjp_26 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$7",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String",
						"arg0:arg1", "", "void"), 685);
		ajc$tjp_27 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$8",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "void"), 387);
		ajc$tjp_28 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$9",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "java.lang.String"), 528);
		ajc$tjp_29 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$10",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1:arg2", "", "void"), 437);
		ajc$tjp_3 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptToUseCoupon",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "void"), 387);
		ajc$tjp_30 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$11",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String",
						"arg0:arg1", "", "void"), 720);
		ajc$tjp_31 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$12",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:java.lang.String",
						"arg0:arg1", "", "void"), 474);
		ajc$tjp_32 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$13",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "arg0", "",
						"java.util.ArrayList"), 45);
		ajc$tjp_33 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$14",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "void"), 509);
		ajc$tjp_34 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$15",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "arg0", "",
						"com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog"), 40);
		ajc$tjp_35 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$16",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "void"), 485);
		ajc$tjp_36 = factory.makeSJP("method-execution",
				factory.makeMethodSig("1008", "access$17",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter:com.dravotix.android.mongo.service.models.CouponDetail",
						"arg0:arg1", "", "void"), 492);
		ajc$tjp_4 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "promptCouponNotUse",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"java.lang.String:com.dravotix.android.mongo.service.models.CouponDetail", "flg:input", "", "void"), 437);
		ajc$tjp_5 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "goToOrderForQuery",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "java.lang.String",
						"orderCode", "", "void"), 474);
		ajc$tjp_6 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "toUseCoupon",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "void"), 485);
		ajc$tjp_7 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "goToCouponRule",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "void"), 492);
		ajc$tjp_8 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "goToMaint",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter",
						"com.dravotix.android.mongo.service.models.CouponDetail", "input", "", "void"), 509);
		ajc$tjp_9 = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "refreshUI",
						"com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter", "", "", "", "void"),
				518);
	}
	
	private String formatDispContent(String input)
	{
		// The adapter is passed twice, as both the executing object and the target, because for a
		// method-execution join point they are the same instance.
		JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this, input);
		// The cast succeeds only if the advice yields a String or null. If the advice returns
		// something other than the proceeded result, it must keep that type.
		return (String) formatDispContent_aroundBody35$advice(this, input, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private GicCouponActivity getActivity()
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this);
		// Same rule as the other casts: the advice result must be a GicCouponActivity or null, or
		// this throws ClassCastException.
		return (GicCouponActivity) getActivity_aroundBody3$advice(this, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private String getCouponValidFlg(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, input);
		return (String) getCouponValidFlg_aroundBody21$advice(this, input, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void goToCouponRule(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, input);
		goToCouponRule_aroundBody15$advice(this, input, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void goToMaint(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this, input);
		goToMaint_aroundBody17$advice(this, input, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void goToOrderForQuery(String orderCode)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, orderCode);
		goToOrderForQuery_aroundBody11$advice(this, orderCode, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private boolean isBookDateInCouponValidDate(String bookDate, CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this, bookDate, input);
		// The advice helper returns an Object, so the boolean comes back boxed and
		// Conversions.booleanValue turns it back into a primitive.
		return Conversions.booleanValue(isBookDateInCouponValidDate_aroundBody23$advice(this, bookDate, input, point,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
	}
	
	private void promptBookDateNotInCouponValidDate(String couponValidDate, String orderCode)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, couponValidDate, orderCode);
		promptBookDateNotInCouponValidDate_aroundBody27$advice(this, couponValidDate, orderCode, point,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void promptBookInfoNotConfirmed(String orderCode)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this, orderCode);
		promptBookInfoNotConfirmed_aroundBody29$advice(this, orderCode, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void promptCouponNotInValidDate(String validDate)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this, validDate);
		promptCouponNotInValidDate_aroundBody31$advice(this, validDate, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void promptCouponNotMatchStore(String storeName, String orderCode)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this, storeName, orderCode);
		promptCouponNotMatchStore_aroundBody25$advice(this, storeName, orderCode, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void promptCouponNotUse(String flg, CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this, flg, input);
		promptCouponNotUse_aroundBody9$advice(this, flg, input, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void promptCouponNotUseForOrderAlreadyBinded(String orderCode)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, orderCode);
		promptCouponNotUseForOrderAlreadyBinded_aroundBody33$advice(this, orderCode, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	private void promptToMaint(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, input);
		promptToMaint_aroundBody5$advice(this, input, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void promptToUseCoupon(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this, input);
		promptToUseCoupon_aroundBody7$advice(this, input, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void refreshUI()
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
		refreshUI_aroundBody19$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	private void toUseCoupon(CouponDetail input)
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this, input);
		toUseCoupon_aroundBody13$advice(this, input, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Factory.makeJP has fixed overloads for up to two arguments. With three, they must go in
		// an explicit array, and the int position has to be boxed with Conversions.intObject
		// first. Keep the array order the same as the descriptor's "position:convertView:parent".
		JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
				new Object[]{Conversions.intObject(position), convertView, parent});
		// The returned row view is whatever the advice produces, so the cast holds only while the
		// advice returns the proceeded View or another View.
		return (View) getView_aroundBody1$advice(this, position, convertView, parent, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}
	
	/**
	 * Public entry point, traced like the private helpers. With no arguments, the join point
	 * carries only this adapter.
	 */
	public void userCoupon()
	{
		JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this);
		userCoupon_aroundBody37$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}
	
	/**
	 * Static and taking the adapter explicitly, so it can read mContext without running on that
	 * instance. Its return type matches the android.content.Context declared for the access$1
	 * descriptor.
	 */
	private static final Context _access$1_aroundBody40(CouponUnusedListViewAdapter adapter, JoinPoint point)
	{
		return adapter.mContext;
	}
	
	/**
	 * Hands out the adapter's current dialog reference without copying it. The caller shares the
	 * same GicCustomDialog instance that this adapter holds.
	 */
	private static final GicCustomDialog _access$15_aroundBody68(CouponUnusedListViewAdapter adapter, JoinPoint point)
	{
		return adapter.dialog;
	}
}
