/*
 * Handles messages for the owning activity. For one message code it refreshes the red-dot display
 * for a user id carried in the message's Bundle, and it ignores all other codes. After the switch,
 * every message, handled or not, is checked against GAConfig.GACMap under "<declaring
 * class>@handleMessage". When a mapping exists, the code is sent to NCMediator as a page or
 * operation event and logged.
 */
package com.dravotix.android.mongo.controller.grape;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

 class GicMainActivity$2 extends Handler {
	 // Describes handleMessage for the tracing below
	 private static final JoinPoint.StaticPart TRACE_POINT;

	 static {
		 Factory factory = new Factory("GicMainActivity.java", GicMainActivity$2.class);
		 TRACE_POINT = factory.makeSJP("method-execution",
				 factory.makeMethodSig("1", "handleMessage",
				 "com.dravotix.android.mongo.controller.grape.GicMainActivity$2", "android.os.Message", "msg", "", "void"),
				 942);
	 }

	 /**
	  * Set once in the constructor; refreshRedDot is called on it.
	  */
	 final GicMainActivity activity;
	 GicMainActivity$2(GicMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Fetches a code's description from the TraceAspect singleton.
	 */
	private static String getDescByCode(String code) {
		return TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(TraceAspect.aspectOf(), code);
	}

	@Override
    public void handleMessage(Message msg) {
		JoinPoint thisJoinPoint = Factory.makeJP(TRACE_POINT, this, this, msg);
		switch (msg.what) {
			// Only this what value triggers any work; the default branch does nothing.
			case 131073: {
				Log.d("CXB_GicMainActivity", "收到刷新红点显示的消息~~");
				// getString with a default returns "" when the key is absent, so a message without
				// an id skips the refresh.
				String userId = msg.getData().getString("userId", "");
				if (userId != null && !"".equals(userId)) {
					activity.refreshRedDot(userId);
				}
				break;
			}
			default:
				break;
		}
		//AOP代码，勿动
		MethodSignature methodSignature = (MethodSignature)thisJoinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// This lookup runs for every message that reaches handleMessage, including codes the
		// switch ignores.
		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String GACode = GAConfig.GACMap.get(className+"@"+methodName);
			String info = className+" - "+methodName+" & "+GACode;
			if(GACode != null){
				// "B7@page" yields code "B7" as a Page event, and "B7@x" yields an Operation
				// event. A value with no "@", or one that starts with "@", is sent whole as an
				// Operation code.
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					String codeDesc = getDescByCode(code);
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,codeDesc));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,codeDesc));
					}

					LogUtils.e("TraceAspect", info+" = "+codeDesc);
				}else{
					String codeDesc = getDescByCode(GACode);
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,codeDesc));
					LogUtils.e("TraceAspect",info+" = "+codeDesc);
				}

			}else{
				// Reached only when the key is present but maps to null.
				LogUtils.e("TraceAspect",className+"的"+methodName+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		//AOP代码。勿动！
	}
}
