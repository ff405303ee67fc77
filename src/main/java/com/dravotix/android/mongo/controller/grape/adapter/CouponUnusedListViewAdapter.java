package com.dravotix.android.mongo.controller.grape.adapter;

import android.content.Context;
import android.view.View;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.controller.grape.coupon.GicCouponActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;
import com.dravotix.android.mongo.service.models.CouponDetail;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Array adapter over CouponDetail items. Every static access$ method below builds a join point and
 * routes the call through TraceAspect's around advice rather than doing the work directly.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

	private static final String TAG = "CXB_CouponUnusedListViewAdapter";

	// Join point descriptors, filled in by ajc$preClinit()
	private static final JoinPoint.StaticPart ajc$tjp_0 = null;
	private static final JoinPoint.StaticPart ajc$tjp_1 = null;
	private static final JoinPoint.StaticPart ajc$tjp_10 = null;
	private static final JoinPoint.StaticPart ajc$tjp_11 = null;
	private static final JoinPoint.StaticPart ajc$tjp_12 = null;
	private static final JoinPoint.StaticPart ajc$tjp_13 = null;
	private static final JoinPoint.StaticPart ajc$tjp_14 = null;
	private static final JoinPoint.StaticPart ajc$tjp_15 = null;
	private static final JoinPoint.StaticPart ajc$tjp_16 = null;
	private static final JoinPoint.StaticPart ajc$tjp_17 = null;
	private static final JoinPoint.StaticPart ajc$tjp_18 = null;
	/**
	 * Descriptors 19 to 36 are package-visible and each belongs to one accessor in order, access$0
	 * with 19 up to access$17 with 36. Renumbering a descriptor or an accessor breaks that
	 * pairing.
	 */
	static final JoinPoint.StaticPart ajc$tjp_19 = null;
	private static final JoinPoint.StaticPart ajc$tjp_2 = null;
	static final JoinPoint.StaticPart ajc$tjp_20 = null;
	static final JoinPoint.StaticPart ajc$tjp_21 = null;
	static final JoinPoint.StaticPart ajc$tjp_22 = null;
	static final JoinPoint.StaticPart ajc$tjp_23 = null;
	static final JoinPoint.StaticPart ajc$tjp_24 = null;
	static final JoinPoint.StaticPart ajc$tjp_25 = null;
	static final JoinPoint.StaticPart ajc$tjp_26 = null;
	static final JoinPoint.StaticPart ajc$tjp_27 = null;
	static final JoinPoint.StaticPart ajc$tjp_28 = null;
	static final JoinPoint.StaticPart ajc$tjp_29 = null;
	private static final JoinPoint.StaticPart ajc$tjp_3 = null;
	static final JoinPoint.StaticPart ajc$tjp_30 = null;
	static final JoinPoint.StaticPart ajc$tjp_31 = null;
	static final JoinPoint.StaticPart ajc$tjp_32 = null;
	static final JoinPoint.StaticPart ajc$tjp_33 = null;
	static final JoinPoint.StaticPart ajc$tjp_34 = null;
	static final JoinPoint.StaticPart ajc$tjp_35 = null;
	static final JoinPoint.StaticPart ajc$tjp_36 = null;
	private static final JoinPoint.StaticPart ajc$tjp_4 = null;
	private static final JoinPoint.StaticPart ajc$tjp_5 = null;
	private static final JoinPoint.StaticPart ajc$tjp_6 = null;
	private static final JoinPoint.StaticPart ajc$tjp_7 = null;
	private static final JoinPoint.StaticPart ajc$tjp_8 = null;
	private static final JoinPoint.StaticPart ajc$tjp_9 = null;

	private GicCustomDialog dialog;

	// 优惠券不在有效期内
	private final String COUPON_NOT_IN_VALID_DATE;

	// 优惠券未激活
	private final String COUPON_NOT_ACTIVE;

	private ArrayList<String> mBelowDispCoupon;

	// 按钮点击事件
	View.OnClickListener btnListener;
	// 跳往优惠券详细页面
	View.OnClickListener goToDetailListener;
	// 点击查看优惠券详细内容
	View.OnClickListener detailDisplayListener;

	static {
		// This runs in the static initializer so the join point descriptors are set up before any
		// accessor below builds a join point from them.
		ajc$preClinit();
	}

	static GicCouponActivity access$0(CouponUnusedListViewAdapter adapter) {
		// The accessor is static, so the this and target slots are null and the adapter goes in as
		// the first argument instead.
		JoinPoint point = Factory.makeJP(ajc$tjp_19, null, null, adapter);
		return (GicCouponActivity) _access$0_aroundBody39$advice(adapter, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * The advice result is cast to Context; any advice change must still return a Context here or
	 * the cast fails at run time.
	 */
	static Context access$1(CouponUnusedListViewAdapter adapter) {
		JoinPoint point = Factory.makeJP(ajc$tjp_20, null, null, adapter);
		return (Context) _access$1_aroundBody41$advice(adapter, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$10(CouponUnusedListViewAdapter adapter, String text, CouponDetail coupon) {
		// With three arguments the Factory.makeJP overloads take an Object array, because the
		// separate-argument forms stop at two.
		JoinPoint point = Factory.makeJP(ajc$tjp_29, null, null, new Object[]{adapter, text, coupon});
		_access$10_aroundBody59$advice(adapter, text, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$11(CouponUnusedListViewAdapter adapter, String text) {
		JoinPoint point = Factory.makeJP(ajc$tjp_30, null, null, adapter, text);
		_access$11_aroundBody61$advice(adapter, text, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$12(CouponUnusedListViewAdapter adapter, String text) {
		JoinPoint point = Factory.makeJP(ajc$tjp_31, null, null, adapter, text);
		_access$12_aroundBody63$advice(adapter, text, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * The result is a raw ArrayList, so element types are not checked at this boundary.
	 */
	static ArrayList access$13(CouponUnusedListViewAdapter adapter) {
		JoinPoint point = Factory.makeJP(ajc$tjp_32, null, null, adapter);
		return (ArrayList) _access$13_aroundBody65$advice(adapter, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	static void access$14(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_33, null, null, adapter, coupon);
		_access$14_aroundBody67$advice(adapter, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * This returns the adapter's dialog through the advice, so callers outside the class reach the
	 * dialog only by way of TraceAspect.
	 */
	static GicCustomDialog access$15(CouponUnusedListViewAdapter adapter) {
		JoinPoint point = Factory.makeJP(ajc$tjp_34, null, null, adapter);
		return (GicCustomDialog) _access$15_aroundBody69$advice(adapter, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	static void access$16(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_35, null, null, adapter, coupon);
		_access$16_aroundBody71$advice(adapter, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$17(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_36, null, null, adapter, coupon);
		_access$17_aroundBody73$advice(adapter, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$2(CouponUnusedListViewAdapter adapter, String text) {
		JoinPoint point = Factory.makeJP(ajc$tjp_21, null, null, adapter, text);
		_access$2_aroundBody43$advice(adapter, text, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$3(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_22, null, null, adapter, coupon);
		_access$3_aroundBody45$advice(adapter, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$4(CouponUnusedListViewAdapter adapter, String first, String second) {
		JoinPoint point = Factory.makeJP(ajc$tjp_23, null, null, new Object[]{adapter, first, second});
		_access$4_aroundBody47$advice(adapter, first, second, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static boolean access$5(CouponUnusedListViewAdapter adapter, String text, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_24, null, null, new Object[]{adapter, text, coupon});
		// The advice hands back an Object, so the boolean result has to be unboxed here; the other
		// accessors cast the Object to their return type instead.
		return Conversions.booleanValue(_access$5_aroundBody49$advice(adapter, text, coupon, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point));
	}

	static void access$6(CouponUnusedListViewAdapter adapter, String first, String second) {
		JoinPoint point = Factory.makeJP(ajc$tjp_25, null, null, new Object[]{adapter, first, second});
		_access$6_aroundBody51$advice(adapter, first, second, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$7(CouponUnusedListViewAdapter adapter, String text) {
		JoinPoint point = Factory.makeJP(ajc$tjp_26, null, null, adapter, text);
		_access$7_aroundBody53$advice(adapter, text, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	static void access$8(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_27, null, null, adapter, coupon);
		_access$8_aroundBody55$advice(adapter, coupon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
	}

	/**
	 * The advice result is cast to String, and a null result passes through the cast unchanged.
	 */
	static String access$9(CouponUnusedListViewAdapter adapter, CouponDetail coupon) {
		JoinPoint point = Factory.makeJP(ajc$tjp_28, null, null, adapter, coupon);
		return (String) _access$9_aroundBody57$advice(adapter, coupon, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

}
