/*
 * Drives a confirmation dialog owned by CouponUnusedListViewAdapter and sends a tracking event
 * after each of the dialog's three callbacks. Each public callback boxes its int argument into a
 * join point built from one of three static parts. It then hands that join point to a matching
 * advice method, which first runs the real body and then looks up a tracking code in
 * GAConfig.GACMap. The bodies act on state the adapter owns: its dialog field and its
 * goToOrderForQuery method, with the order code fixed at construction. The static parts are filled
 * in once, when the class loads.
 */
package com.dravotix.android.mongo.controller.grape.adapter;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CouponUnusedDialogListener implements GicCustomDialog.GicCustomDialogListener {

	/**
	 * Every body reaches the adapter's dialog through this reference, so the adapter's dialog must
	 * already be set before any callback fires.
	 */
	final CouponUnusedListViewAdapter adapter;
	/**
	 * Order passed to the adapter's goToOrderForQuery on a positive click; it is fixed for the
	 * listener's lifetime.
	 */
	private final String orderCode;

	CouponUnusedDialogListener(CouponUnusedListViewAdapter adapter, String orderCode) {
		this.adapter = adapter;
		this.orderCode = orderCode;
	}

	/**
	 * One static part per callback. Their signatures name the declaring type
	 * CouponUnusedListViewAdapter$9, so the tracking lookup uses that type name, not this class's
	 * name.
	 */
	private static JoinPoint.StaticPart positiveClickPoint;
	private static JoinPoint.StaticPart negativeClickPoint;
	private static JoinPoint.StaticPart initDownPoint;
	/**
	 * Builds all three static parts with a single Factory. Each signature records the method name,
	 * one int parameter named func and a void return, and that name later forms the GACMap key.
	 */
	private static void initJoinPoints(){
		Factory	makeJP = new Factory("CouponUnusedListViewAdapter.java",
				CouponUnusedDialogListener.class);
		positiveClickPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig(
				"1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$9",
				"int", "func", "", "void"), 691);
		negativeClickPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig(
				"1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$9",
				"int", "func", "", "void"), 697);
		initDownPoint = makeJP.makeSJP("method-execution", makeJP.makeMethodSig(
				"1", "onInitDown", "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$9",
				"int", "func", "", "void"), 702);
	}
	
	static{
		// Runs at class load, so the static parts exist before any callback builds a join point
		// from them.
		initJoinPoints();
	}
	
	@Override
	public void onInitDown(int func){
		// The int is boxed because a join point carries its arguments as objects; this instance
		// serves as both this and target.
		JoinPoint jPoint = Factory.makeJP(initDownPoint, this, this, 
				Conversions.intObject(func));
		// The same join point is passed again as a ProceedingJoinPoint, because the advice reads
		// the method signature from that parameter.
		onInitDownAdvice(this, func, jPoint, TraceAspect.aspectOf(), 
				(ProceedingJoinPoint) jPoint);
	}
	
	@Override
	public void onNegativeClick(int func){
		JoinPoint jPoint = Factory.makeJP(negativeClickPoint, this, this, 
				Conversions.intObject(func));
		onNegativeClickAdvice(this, func, jPoint, TraceAspect.aspectOf(), 
				(ProceedingJoinPoint) jPoint);
	}
	
	@Override
	public void onPositiveClick(int func){
		JoinPoint jPoint = Factory.makeJP(positiveClickPoint, this, this, 
				Conversions.intObject(func));
		onPositiveClickAdvice(this, func, jPoint, TraceAspect.aspectOf(), 
				(ProceedingJoinPoint) jPoint);
	}
	
	// Runs the body, then reports the tracking code configured for this method
	private static final Object onInitDownAdvice(CouponUnusedDialogListener object, int func, JoinPoint jPoint, TraceAspect aspect, ProceedingJoinPoint pjp){
		// The body runs before any tracking, so the dialog texts are set before an event is sent;
		// if the body throws, nothing is reported.
		onInitDownBody(object, func, pjp);
		
		String classAndMethod = null;
		String methodName = null;
		String classPath = null;
		String wholecode = null;
		String simpleTidy = null;
		// The signature comes from the static part, so the key uses the declaring type and method
		// name recorded there.
		MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
		classPath = methodSignature.getDeclaringType()
				.getName();
		methodName = methodSignature.getName();
			
		// Key format is "declaringType@method", e.g.
		// "com.dravotix.android.mongo.controller.grape.adapter.CouponUnusedListViewAdapter$9@onInitDown".
		classAndMethod = classPath + "@" + methodName;
		
			// A method with no entry in GACMap is traced silently: the body has run, and nothing
			// is sent or logged.
			if (GAConfig.GACMap.containsKey(classAndMethod)) {
				wholecode = GAConfig.GACMap.get(classAndMethod);
				simpleTidy = classPath
						+ " - "
						+ methodName
						+ " & " + wholecode;

				// A key present in the map but bound to null reaches the else branch and only logs
				// a Chinese message asking to check the GAConfig configuration.
				if(wholecode != null){
					// A value with "@" after its first character is split into code and type. For
					// example, "A100@page" gives code "A100" and type "page" and is sent as a Page
					// event, while "A100@click" is sent as an Operation. For "A@b@c" only "A" and
					// "b" are used. A value with no "@", or one starting with "@", is sent whole
					// as an Operation.
					if(wholecode.indexOf("@") > 0){
						String realCode = wholecode.split("@")[0];
						String type = wholecode.split("@")[1];
						if("page".equals(type)){
							// The event description comes from the aspect's getDescByCode through
							// its inline accessor, looked up by the code alone, not the type.
							NCMessage message = new NCMessage(
									realCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}else{
							NCMessage message = new NCMessage(
									realCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}
						
						// Every reporting path logs at error level, with the class, the method,
						// the full configured value and the description.
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
					}else{
						NCMessage message = new NCMessage(
								wholecode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
						NCMediator.onEvent(message);
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
					}
				}else{
					LogUtils.e("TraceAspect", classPath + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		// Always returns null; the callbacks are void and ignore it.
		return ((Object) null);
	}
	
	private static final Object onNegativeClickAdvice(CouponUnusedDialogListener object, int func, JoinPoint jPoint, TraceAspect aspect, ProceedingJoinPoint pjp){
		onNegativeClickBody(object, func, pjp);
		String classAndMethod = null;
		String methodName = null;
		String classPath = null;
		String wholecode = null;
		String simpleTidy = null;
		MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
		classPath = methodSignature.getDeclaringType()
				.getName();
		methodName = methodSignature.getName();
			
		classAndMethod = classPath + "@" + methodName;
		
			if (GAConfig.GACMap.containsKey(classAndMethod)) {
				wholecode = GAConfig.GACMap.get(classAndMethod);
				simpleTidy = classPath
						+ " - "
						+ methodName
						+ " & " + wholecode;

				if(wholecode != null){
					if(wholecode.indexOf("@") > 0){
						String realCode = wholecode.split("@")[0];
						String type = wholecode.split("@")[1];
						if("page".equals(type)){
							NCMessage message = new NCMessage(
									realCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}else{
							NCMessage message = new NCMessage(
									realCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}
						
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
					}else{
						NCMessage message = new NCMessage(
								wholecode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
						NCMediator.onEvent(message);
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
					}
				}else{
					LogUtils.e("TraceAspect", classPath + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		return ((Object) null);
	}
	
	private static final Object onPositiveClickAdvice(CouponUnusedDialogListener object, int func, JoinPoint jPoint, TraceAspect aspect, ProceedingJoinPoint pjp){
		onPositiveClickBody(object, func, pjp);
		String classAndMethod = null;
		String methodName = null;
		String classPath = null;
		String wholecode = null;
		String simpleTidy = null;
		MethodSignature methodSignature = (MethodSignature) pjp.getSignature();
		classPath = methodSignature.getDeclaringType()
				.getName();
		methodName = methodSignature.getName();
			
		classAndMethod = classPath + "@" + methodName;
		
			if (GAConfig.GACMap.containsKey(classAndMethod)) {
				wholecode = GAConfig.GACMap.get(classAndMethod);
				simpleTidy = classPath
						+ " - "
						+ methodName
						+ " & " + wholecode;

				if(wholecode != null){
					if(wholecode.indexOf("@") > 0){
						String realCode = wholecode.split("@")[0];
						String type = wholecode.split("@")[1];
						if("page".equals(type)){
							NCMessage message = new NCMessage(
									realCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}else{
							NCMessage message = new NCMessage(
									realCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
							NCMediator.onEvent(message);
						}
						
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, realCode));
					}else{
						NCMessage message = new NCMessage(
								wholecode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
						NCMediator.onEvent(message);
						LogUtils.e("TraceAspect", simpleTidy + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, wholecode));
					}
				}else{
					LogUtils.e("TraceAspect", classPath + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		return ((Object) null);
	}
    
	/**
	 * Requests the order query for the stored order code before dismissing, so the dialog closes
	 * only after navigation has been asked for.
	 */
	private static final void onPositiveClickBody(CouponUnusedDialogListener object, int func, JoinPoint jPoint){
		object.adapter.goToOrderForQuery(object.orderCode);
		object.adapter.dialog.dismiss();
	}
	
	/**
	 * Only closes the adapter's dialog; no navigation or other state change happens here.
	 */
	private static final void onNegativeClickBody(CouponUnusedDialogListener object, int func, JoinPoint jPoint){
		object.adapter.dialog.dismiss();
	}
	
	/**
	 * Fills in the dialog's title (appointment not yet confirmed), its content (wait for the
	 * dealer to confirm before use) and its cancel label. The dialog layout must contain all three
	 * ids, or findViewById returns null and setText throws.
	 */
	private static final void onInitDownBody(CouponUnusedDialogListener object, int func, JoinPoint jPoint){
		TextView tvTitle = (TextView) object.adapter.dialog.findViewById(R.id.gic_tv_title);
		tvTitle.setText("您的预约尚未确认");

		TextView tvMessage = (TextView) object.adapter.dialog.findViewById(R.id.gic_tv_content);
		tvMessage.setText("请等待经销商确认后使用");

		TextView tvCancel = (TextView) object.adapter.dialog.findViewById(R.id.gic_dialog_cancel);
		tvCancel.setText("取消");
	}
	
}
