/*
 * Drives a dialog that tells the user their city has no service yet, holding the owning activity
 * and the city name. Each of the three callbacks builds an AspectJ join point from a static part
 * prepared in the static initializer, then passes it, with the TraceAspect instance, to a matching
 * Advice method. Each Advice method first runs its Body method, which does the dialog work, then
 * looks up an analytics code in GAConfig.GACMap. If a code is found, it sends an NCMessage through
 * NCMediator and logs it. The Body methods reach the dialog through activity.mGicCustomDialog, so
 * that field must be set before any callback fires.
 */
package com.dravotix.android.mongo.controller.grape;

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

//更换城市
class GicMainActivity$6 implements GicCustomDialog.GicCustomDialogListener
{
	/**
	 * One join point descriptor per callback. Each stays null until ajc$preClinit fills it in the
	 * static block, and is read by the matching callback when it builds its join point.
	 */
	private static JoinPoint.StaticPart onPositiveClickJp = null;
	private static JoinPoint.StaticPart onNegativeClickJp = null;
	private static JoinPoint.StaticPart onInitDownJp = null;

	/**
	 * The owning activity. The Body methods use it to reach the dialog, and the positive case also
	 * calls its locationSettings.
	 */
	final GicMainActivity activity;

	static {
		// Has to run before any callback; otherwise Factory.makeJP would receive a null static
		// part.
		ajc$preClinit();
	}

	GicMainActivity$6(GicMainActivity activity, String cityName)
	{
		this.activity = activity;
		this.cityName = cityName;
	}
	/**
	 * Set once in the constructor and embedded in the dialog message that onInitDownBody builds.
	 */
	private final String cityName;

	/**
	 * The body runs first, so the dialog text is set even when GACMap has no entry for this
	 * method. The returned value is always null.
	 */
	private static final Object onInitDownAdvice(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint,TraceAspect traceAspect,ProceedingJoinPoint proceedingJoinPoint) {;
    onInitDownBody(listener, func, joinPoint);
    MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String funcName = methodSignature.getName();
    // The lookup key is "declaring class@method", for example
    // "com.dravotix.android.mongo.controller.grape.GicMainActivity$6@onInitDown". With no entry,
    // nothing is sent or logged.
    if(GAConfig.GACMap.containsKey(className + "@"+ funcName)){
        String code = GAConfig.GACMap.get(className + "@" + funcName);
        String traceTip = className + " - " + funcName + " & " + code;
        if(code != null){
            // A value shaped like "A1@page" is split on "@": A1 is the code sent, and a second
            // part of exactly "page" selects NCType.Page, while any other second part selects
            // NCType.Operation. Because the test is indexOf > 0, a value starting with "@" takes
            // the else branch.
            if(code.indexOf("@")>0){
                String GACode = code.split("@")[0];
                if("page".equals(code.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                }else{
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                }
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(GACode));
            }else{
                // With no "@" after the first character, the whole stored value is sent as an
                // Operation event.
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, traceAspect.getDescByCode(code)));
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(code));
            }
        }else{
            // Reached when the key exists but maps to null, so nothing is sent and only this
            // message is logged.
            LogUtils.e("TraceAspect", className +"的" + funcName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }
    return null;
}
	/**
	 * Rewrites the dialog's message, placing cityName between square brackets, and relabels the
	 * confirm and cancel views. The views are looked up by id on each call.
	 */
	private static final void onInitDownBody(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint){
        /**
         * 各类信息初始化
         */
        TextView mGicTVLoactionMsg = (TextView) listener.activity.mGicCustomDialog.findViewById(
                R.id.gic_tv_message);
        TextView mGicTVLocationOk = (TextView) listener.activity.mGicCustomDialog.findViewById(
                R.id.gic_dialog_confirm);
        TextView mGicTVLocationSetting = (TextView) listener.activity.mGicCustomDialog.findViewById(
                R.id.gic_dialog_cancel);
        mGicTVLoactionMsg.setText("您所在的城市 [" + listener.cityName + "] 尚未开通保养服务敬请期待！");
        mGicTVLocationOk.setText("更换城市");
        mGicTVLocationSetting.setText("确定");
    };

	private static final Object onPositiveClickAdvice(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint,TraceAspect traceAspect,ProceedingJoinPoint proceedingJoinPoint) {;
    onPositiveClickBody(listener, func, joinPoint);
    MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String funcName = methodSignature.getName();
    if(GAConfig.GACMap.containsKey(className + "@"+ funcName)){
        String code = GAConfig.GACMap.get(className + "@" + funcName);
        String traceTip = className + " - " + funcName + " & " + code;
        if(code != null){
            if(code.indexOf("@")>0){
                String GACode = code.split("@")[0];
                if("page".equals(code.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                }else{
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                }
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(GACode));
            }else{
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, traceAspect.getDescByCode(code)));
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(code));
            }
        }else{
            LogUtils.e("TraceAspect", className +"的" + funcName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }
    return null;
}
	/**
	 * The activity's locationSettings runs before the dialog is dismissed.
	 */
	private static final void onPositiveClickBody(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint){
        listener.activity.locationSettings();
        listener.activity.mGicCustomDialog.dismiss();
    };

	private static final Object onNegativeClickAdvice(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint,TraceAspect traceAspect,ProceedingJoinPoint proceedingJoinPoint) {;
    onNegativeClickBody(listener, func, joinPoint);
    MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String funcName = methodSignature.getName();
    if(GAConfig.GACMap.containsKey(className + "@"+ funcName)){
        String code = GAConfig.GACMap.get(className + "@" + funcName);
        String traceTip = className + " - " + funcName + " & " + code;
        if(code != null){
            if(code.indexOf("@")>0){
                String GACode = code.split("@")[0];
                if("page".equals(code.split("@")[1])){
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page, traceAspect.getDescByCode(GACode)));
                }else{
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, traceAspect.getDescByCode(GACode)));
                }
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(GACode));
            }else{
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, traceAspect.getDescByCode(code)));
                LogUtils.e("TraceAspect", traceTip + " = " + traceAspect.getDescByCode(code));
            }
        }else{
            LogUtils.e("TraceAspect", className +"的" + funcName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }
    return null;
}
	/**
	 * The negative choice only closes the dialog and triggers no other action.
	 */
	private static final void onNegativeClickBody(GicMainActivity$6 listener, int func, org.aspectj.lang.JoinPoint joinPoint){
        listener.activity.mGicCustomDialog.dismiss();
    };

	/**
	 * Builds one static part per callback. Each describes the execution of a public void method on
	 * this class that takes int func. The advice later reads these method names back through
	 * getSignature to form the GACMap key.
	 */
	private static final void ajc$preClinit() {
        Factory factory = new Factory("GicMainActivity.java", GicMainActivity$6.class);
        onPositiveClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.GicMainActivity$6", "int", "func", "", "void"), 1042);
        onNegativeClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.GicMainActivity$6", "int", "func", "", "void"), 1048);
        onInitDownJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.GicMainActivity$6", "int", "func", "", "void"), 1054);
    };

	@Override
	public void onPositiveClick(int func) {
		// func is boxed into the join point's argument list. The same object is passed both as a
		// JoinPoint and as a ProceedingJoinPoint, and the advice reads only its signature.
		JoinPoint joinPoint = Factory.makeJP(onPositiveClickJp, this, this, Conversions.intObject(func));
		onPositiveClickAdvice(this,func,joinPoint, TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	@Override
	public void onNegativeClick(int func) {
		// Builds the join point from onNegativeClickJp, so the tracked key ends in
		// "@onNegativeClick".
		JoinPoint joinPoint = Factory.makeJP(onNegativeClickJp, this, this, Conversions.intObject(func));
		onNegativeClickAdvice(this,func,joinPoint, TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	@Override
	public void onInitDown(int func) {
		// Invoked when the dialog initialises; the advice both fills in the texts and records the
		// event.
		JoinPoint joinPoint = Factory.makeJP(onInitDownJp, this, this, Conversions.intObject(func));
		onInitDownAdvice(this,func,joinPoint, TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}
}
