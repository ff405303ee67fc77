/*
 * Drives the location button's busy state for GicMainLocationActivity: on message code 999 it
 * shows the animated view, hides the static image and starts an endless spin. Each handleMessage
 * call goes through TraceAspect reporting. handleMessage builds an AspectJ join point from the
 * static part made in the class initializer. handleMessageAdvice then runs handleMessageBody and
 * afterwards sends a GA event if GAConfig.GACMap has an entry for this method. The handler touches
 * the activity only through the fields it writes: the two image views and anim.
 */
package com.dravotix.android.mongo.controller.grape;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class GicMainLocationActivity$1 extends Handler{

	/**
	 * Owning activity, fixed in the constructor; message 999 writes to its image views and
	 * replaces its anim field.
	 */
	final GicMainLocationActivity activity;
    static{initJoinPoints();}

	GicMainLocationActivity$1(final GicMainLocationActivity activity) {
        super();
        this.activity = activity;
    }

	/**
	 * Declared without an initializer, so the value the static block above sets through
	 * initJoinPoints is kept; adding "= null" here would reset it, because static initializers run
	 * in textual order.
	 */
	private static JoinPoint.StaticPart handleMessageTjp;
	private static void initJoinPoints() {
		Factory factory=new Factory("GicMainLocationActivity.java", GicMainLocationActivity$1.class);
		// Describes handleMessage(Message msg) returning void on this class, so the advice's
		// signature lookup later yields this class's name and "handleMessage".
		handleMessageTjp=factory.makeSJP("method-execution",factory.makeMethodSig("1","handleMessage","com.dravotix.android.mongo.controller.grape.GicMainLocationActivity$1","android.os.Message","msg","","void"),78);
	}

	@Override
	public void handleMessage(Message msg){
		// This handler is both the executing object and the target, and msg is the single recorded
		// argument; the same object is then passed as both plain and proceeding join point.
		JoinPoint joinPoint=Factory.makeJP(handleMessageTjp,this,this,msg);
		handleMessageAdvice(this,msg,joinPoint,TraceAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);
	}

	// Runs the handler body, then reports the configured GA event for this method
	private static final Object handleMessageAdvice(GicMainLocationActivity$1 target, Message msg, JoinPoint thisJoinPoint, TraceAspect traceAspect, ProceedingJoinPoint joinPoint) {
		// The body runs first, so the event is sent only after the UI change; if the body throws,
		// nothing is reported.
		target.handleMessageBody(msg,joinPoint);
		Object obj = null;

		MethodSignature signature=(MethodSignature)joinPoint.getSignature();
		String className=signature.getDeclaringType().getName();
		String methodName=signature.getName();

		// Key example:
		// "com.dravotix.android.mongo.controller.grape.GicMainLocationActivity$1@handleMessage";
		// with no such key the method reports nothing.
		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String gaCode=GAConfig.GACMap.get(className+"@"+methodName);

			String logText = className+" - "+ methodName +" & "+ gaCode;
			if(gaCode!=null){
				// Trace: "X1@page" sends code "X1" as a Page event; "X1@tap" sends "X1" as an
				// Operation; "X1" sends "X1" as an Operation. A leading "@" gives index 0 and
				// falls to the else branch with the whole string.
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

		// obj is never assigned, so this is always null, and handleMessage ignores it.
		return obj;
	}

	private final void handleMessageBody(Message msg, JoinPoint thisJoinPoint) {
		super.handleMessage(msg);
		// Only code 999 is acted on; any other message does nothing beyond the base Handler call.
		if (msg.what == 999) {
			activity.iv_button_location_gif.setVisibility(View.VISIBLE);
			activity.iv_button_location_img.setVisibility(View.GONE);
			// Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view turns from 1 to 360 degrees
			// around its own center (0.5, 0.5). The animation is kept on the activity so other
			// code there can reach it.
			activity.anim = new RotateAnimation(1, 360, 1, 0.5f, 1, 0.5f);
			activity.anim.setDuration(1000); // 每次转动动画 的时长
			activity.anim.setFillAfter(true); // 执行动画之后停留
			activity.anim.setRepeatCount(Animation.INFINITE); // 循环动画 永远
			activity.anim.setInterpolator(new LinearInterpolator()); // 线性动画
			activity.iv_button_location_gif.startAnimation(activity.anim);
		}
	}
}
