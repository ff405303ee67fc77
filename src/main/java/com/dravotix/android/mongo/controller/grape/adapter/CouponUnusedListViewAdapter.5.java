package com.dravotix.android.mongo.controller.grape.adapter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.base.GicBaseArrayAdapter;
import com.dravotix.android.mongo.service.models.CouponDetail;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Tracking advice around the coupon actions: each one runs the action first,
 * then reports it to the message collector if GAConfig maps the method to a code.
 */
public class CouponUnusedListViewAdapter extends GicBaseArrayAdapter<CouponDetail> {

    /**
     * Advice around promptCouponNotUse. flg and input go to the action exactly as received.
     */
    private static final Object promptCouponNotUse_aroundBody9$advice(CouponUnusedListViewAdapter ajc$this, String flg,
	    CouponDetail input, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// The action runs before any lookup. If it throws, the exception propagates and no event is
	// sent.
	promptCouponNotUse_aroundBody8(ajc$this, flg, input, joinPoint);
	// The cast holds because every advised join point here is a method; a constructor join point
	// would not carry a MethodSignature.
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	// The key is the declaring class's full name, "@", then the method name, e.g.
	// "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter@toUseCoupon".
	// Overloads of one method share a key. A method missing from GACMap still runs but is never
	// reported.
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    // A key that GACMap maps to null still passes containsKey. That case only logs the
	    // configuration message and sends nothing.
	    if (pageCode != null) {
		// The indexOf check needs at least one character before the "@". "P01@page" gives code
		// "P01" and a Page event. "P01@click" gives an Operation event for "P01". A value with no
		// such prefix, such as "@x" or "P01", falls to the else branch and is sent whole as an
		// Operation code.
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    // Only the second segment is compared, so "P01@page@x" is still a Page event. Any text
		    // other than exactly "page" there produces an Operation event.
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			// Any second segment other than "page" lands here as an Operation event.
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    // Each reported event is also logged at error level as "Class - method & pageCode =
		    // description". The description is looked up a second time for this line.
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    // The whole configured value is the code here, so its description is looked up by that
		    // full string.
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		// Reached only when GAConfig holds the key with a null value.
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 " );
	    }
	}
	// The action's own result is not kept, so the advised call always yields null.
	return null;
    }

    /**
     * Same tracking as for promptCouponNotUse, around promptToMaint. The key format and "@" rules
     * are identical, so a change to one copy must be repeated in every advice method here.
     */
    private static final Object promptToMaint_aroundBody5$advice(CouponUnusedListViewAdapter ajc$this,
	    CouponDetail input, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// The action completes before reporting, so a throwing promptToMaint is never tracked.
	promptToMaint_aroundBody4(ajc$this, input, joinPoint);
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    if (pageCode != null) {
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
	    }
	}
	return null;
    }

    /**
     * Same tracking, around promptToUseCoupon, with input passed through as received.
     */
    private static final Object promptToUseCoupon_aroundBody7$advice(CouponUnusedListViewAdapter ajc$this,
	    CouponDetail input, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// Reporting happens only after promptToUseCoupon returns normally.
	promptToUseCoupon_aroundBody6(ajc$this, input, joinPoint);
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    if (pageCode != null) {
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 " );
	    }
	}
	return null;
    }

    /**
     * Same tracking around refreshUI, which takes no arguments, so only the adapter instance is
     * passed on.
     */
    private static final Object refreshUI_aroundBody19$advice(CouponUnusedListViewAdapter ajc$this,
	    JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// A refresh is reported only once it has finished without throwing.
	refreshUI_aroundBody18(ajc$this, joinPoint);
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    if (pageCode != null) {
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 " );
	    }
	}
	return null;
    }

    /**
     * Same tracking around toUseCoupon, with input passed through as received.
     */
    private static final Object toUseCoupon_aroundBody13$advice(CouponUnusedListViewAdapter ajc$this,
	    CouponDetail input, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// toUseCoupon completes before its key is looked up, so a failure in it sends no event.
	toUseCoupon_aroundBody12(ajc$this, input, joinPoint);
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    if (pageCode != null) {
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 " );
	    }
	}
	return null;
    }

    /**
     * Same tracking around userCoupon, which takes no arguments.
     */
    private static final Object userCoupon_aroundBody37$advice(CouponUnusedListViewAdapter ajc$this,
	    JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
	// userCoupon must return normally for its event to be sent.
	userCoupon_aroundBody36(ajc$this, joinPoint);
	final MethodSignature signature = (MethodSignature) joinPoint.getSignature();
	final String className = signature.getDeclaringType().getName();
	final String funName = signature.getName();
	final String key = className + "@" + funName;
	if (GAConfig.GACMap.containsKey(key)) {
	    final String pageCode = GAConfig.GACMap.get(key);
	    String spitstr  =  className + " - " + funName;
	    spitstr = spitstr + " & " + pageCode;
	    if (pageCode != null) {
		if (pageCode.indexOf("@") > 0) {
		    final String code = pageCode.split("@")[0];
		    if ("page".equals(pageCode.split("@")[1])) {
			NCMediator.onEvent(new NCMessage(code, NCType.Page,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    } else {
			NCMediator.onEvent(new NCMessage(code, NCType.Operation,
				TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
		    }
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code));
		} else {
		    NCMediator.onEvent(new NCMessage(pageCode, NCType.Operation,
			    TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode)));
		    LogUtils.e("TraceAspect", spitstr + " = "
			    + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, pageCode));
		}
	    } else {
		LogUtils.e("TraceAspect", className + "的" + funName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 " );
	    }
	}
	return null;
    }
}
