/*
 * Listener for the activity's location dialog with three callbacks. onInitDown fills in the
 * dialog's message and button texts. onPositiveClick starts location and closes the dialog.
 * onNegativeClick opens the system location settings, then also starts location and closes the
 * dialog. Each public callback builds an AspectJ join point from a static part prepared once in
 * the class initializer and hands it to a matching advice method. That advice runs the body first,
 * then looks up GAConfig.GACMap under "class@method" and sends an NCMessage through NCMediator.
 * All three bodies work on the same activity.locationDialog, so that dialog must exist before any
 * callback fires.
 */
package com.dravotix.android.mongo.controller.grape;

import android.content.Intent;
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

class GicMainLocationActivity$2 implements GicCustomDialog.GicCustomDialogListener{

	/**
	 * One static part per callback; all three stay unset until the static block runs
	 * initJoinPoints, and they have no initializers that would overwrite it.
	 */
	private static JoinPoint.StaticPart onPositiveClickTjp;
	private static JoinPoint.StaticPart onNegativeClickTjp;
	private static JoinPoint.StaticPart onInitDownTjp;
	/**
	 * Dialog owner; its startLocation, locationDialog and startActivityForResult are what the
	 * bodies call.
	 */
	final GicMainLocationActivity activity;
    static{initJoinPoints();}

	GicMainLocationActivity$2(final GicMainLocationActivity activity){
		this.activity=activity;
	}

	private static void initJoinPoints() {
		Factory factory=new Factory("GicMainLocationActivity.java", GicMainLocationActivity$2.class);
		// Each signature records one int parameter "func" and a void return, so the advice lookup
		// yields this class name with "onPositiveClick", "onNegativeClick" or "onInitDown".
		onPositiveClickTjp=factory.makeSJP("method-execution",factory.makeMethodSig("1","onPositiveClick","com.dravotix.android.mongo.controller.grape.GicMainLocationActivity$2","int","func","","void"),145);
		onNegativeClickTjp=factory.makeSJP("method-execution",factory.makeMethodSig("1","onNegativeClick","com.dravotix.android.mongo.controller.grape.GicMainLocationActivity$2","int","func","","void"),151);
		onInitDownTjp=factory.makeSJP("method-execution",factory.makeMethodSig("1","onInitDown","com.dravotix.android.mongo.controller.grape.GicMainLocationActivity$2","int","func","","void"),160);
	}

	@Override
	public void onInitDown(int func){
		// The int is boxed with Conversions.intObject because join point arguments are stored as
		// Objects.
		JoinPoint joinPoint=Factory.makeJP(onInitDownTjp,this,this,Conversions.intObject(func));
		onInitDownAdvice(this,func,joinPoint,TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	@Override
	public void onNegativeClick(int func){
		JoinPoint joinPoint=Factory.makeJP(onNegativeClickTjp,this,this,Conversions.intObject(func));
		onNegativeClickAdvice(this,func,joinPoint,TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	@Override
	public void onPositiveClick(int func){
		JoinPoint joinPoint=Factory.makeJP(onPositiveClickTjp,this,this,Conversions.intObject(func));
		onPositiveClickAdvice(this,func,joinPoint,TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	// Runs the callback body, then reports the configured GA event for this method
	private static final Object onInitDownAdvice(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
		// Body first, then reporting, so the dialog texts are set before any event is sent.
		onInitDownBody(target,func,joinPoint);
		Object obj = null;

		MethodSignature signature=(MethodSignature)joinPoint.getSignature();
		String className=signature.getDeclaringType().getName();
		String methodName=signature.getName();

		// Same lookup as the other advices, keyed by this class name plus "@onInitDown"; with no
		// entry nothing is sent.
		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String gaCode=GAConfig.GACMap.get(className+"@"+methodName);

			String logText = className+" - "+ methodName +" & "+ gaCode;
			if(gaCode!=null){
				// For example, "Y2@page" sends "Y2" as a Page event, while "Y2@open" or plain "Y2"
				// sends an Operation. The description for each comes from getDescByCode on the
				// current aspect instance.
				if(gaCode.indexOf("@") > 0){
					String regGaCode = gaCode.split("@")[0];
					if("page".equals(gaCode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(regGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					}else NCMediator.onEvent(new NCMessage(regGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode));
				}else {
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
				}
			}else{
				// Reached only when the key exists but maps to null; then only a log line is
				// written.
				LogUtils.e("TraceAspect",className+"的"+methodName
						+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		// Always null; onInitDown discards it.
		return obj;
	}

	private static final Object onNegativeClickAdvice(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
		// The settings screen is launched inside the body, before the event is reported.
		onNegativeClickBody(target,func,joinPoint);
		Object obj = null;

		MethodSignature signature=(MethodSignature)joinPoint.getSignature();
		String className=signature.getDeclaringType().getName();
		String methodName=signature.getName();

		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String gaCode=GAConfig.GACMap.get(className+"@"+methodName);

			String logText = className+" - "+ methodName +" & "+ gaCode;
			if(gaCode!=null){
				if(gaCode.indexOf("@") > 0){
					String regGaCode = gaCode.split("@")[0];
					if("page".equals(gaCode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(regGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					}else NCMediator.onEvent(new NCMessage(regGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode));
				}else {
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
				}
			}else{
				LogUtils.e("TraceAspect",className+"的"+methodName
						+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return obj;
	}

	private static final Object onPositiveClickAdvice(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
		// Location is started and the dialog dismissed before the event is sent.
		onPositiveClickBody(target,func,joinPoint);
		Object obj = null;

		MethodSignature signature=(MethodSignature)joinPoint.getSignature();
		String className=signature.getDeclaringType().getName();
		String methodName=signature.getName();

		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String gaCode=GAConfig.GACMap.get(className+"@"+methodName);

			String logText = className+" - "+ methodName +" & "+ gaCode;
			if(gaCode!=null){
				if(gaCode.indexOf("@") > 0){
					String regGaCode = gaCode.split("@")[0];
					if("page".equals(gaCode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(regGaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					}else NCMediator.onEvent(new NCMessage(regGaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, regGaCode));
				}else {
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
					LogUtils.e("TraceAspect", logText + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
				}
			}else{
				LogUtils.e("TraceAspect",className+"的"+methodName
						+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}

		return obj;
	}

	private static final void onPositiveClickBody(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint) {
		// Starts location first, then closes the dialog, so startLocation still runs with the
		// dialog showing.
		target.activity.startLocation();
		target.activity.locationDialog.dismiss();
	}

	private static final void onNegativeClickBody(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint) {
		// 打开系统定位设置
		Intent intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
		// Request code 1 routes the settings screen's result to the activity's onActivityResult.
		// startLocation below runs right away, without waiting for that result.
		target.activity.startActivityForResult(intent, 1);
		target.activity.startLocation();
		target.activity.locationDialog.dismiss();
	}

	private static final void onInitDownBody(GicMainLocationActivity$2 target, int func, JoinPoint thisJoinPoint) {
		// All three views are looked up inside the dialog, so they resolve only once its content
		// view has been set.
		TextView mGicTVLocationMsg = (TextView) target.activity.locationDialog.findViewById(R.id.gic_tv_message);
		TextView mGicTVLocationOk = (TextView) target.activity.locationDialog.findViewById(R.id.gic_dialog_confirm);
		TextView mGicTVLocationSetting = (TextView) target.activity.locationDialog.findViewById(R.id.gic_dialog_cancel);
		// Texts are set on each init, overwriting whatever the dialog layout supplies.
		mGicTVLocationMsg.setText("要使用您当前的位置");
		mGicTVLocationOk.setText("好");
		mGicTVLocationSetting.setText("设置");
	}
}
