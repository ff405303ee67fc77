/*
 * Refreshes member-rights and vehicle-model data on the owning activity when a notification
 * arrives, then reports the call as an analytics event. It hands the activity two task requests
 * through doTask, each with its own parameter map. After that it looks up "<declaring
 * class>@<method>" in GAConfig.GACMap. When a mapping exists, the mapped code goes to NCMediator
 * as a page or operation event and is logged.
 */
package com.dravotix.android.mongo.controller.grape;

import com.dravotix.android.mcore.core.notificationcenter.NotificationListener;
import com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.UserCenter;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

 class GicMainActivity$1 implements NotificationListener {
	 // Describes onNotificationReceived for the tracing below
	 private static final JoinPoint.StaticPart TRACE_POINT;

	 static {
		 // The static join point is built once per class, so each call only needs makeJP to bind
		 // this and the argument.
		 Factory factory = new Factory("GicMainActivity.java", GicMainActivity$1.class);
		 TRACE_POINT = factory.makeSJP("method-execution",
				 factory.makeMethodSig("1", "onNotificationReceived",
				 "com.dravotix.android.mongo.controller.grape.GicMainActivity$1",
				 "com.dravotix.android.mcore.core.notificationcenter.SCNotificationCenter$DravotixNotification", "ntc", "",
				 "void"), 141);
	 }

	 /**
	  * Set once in the constructor; it is the target of every doTask call below.
	  */
	 final GicMainActivity activity;
    GicMainActivity$1(GicMainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Resolves the description for an event code through the TraceAspect singleton.
	 */
	private static String getDescByCode(String code) {
		return TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(TraceAspect.aspectOf(), code);
	}

	@Override
    public void onNotificationReceived(SCNotificationCenter.DravotixNotification ntc) {
		// Only the signature of this join point is read later, to form the GACMap key.
		JoinPoint thisJoinPoint = Factory.makeJP(TRACE_POINT, this, this, ntc);
		HashMap params1 = new HashMap<>();
		// When no user is logged in, params1 stays empty, but "getMemberRightDatas" is still
		// requested.
		if (CXBUserCenter.getInstance().isLogin()) {
			// Concatenating with "" turns the numeric userId into a String before it is stored.
			String userid = "" + CXBUserCenter.getInstance().getUser().userId;
			params1.put("userId", userid);
		}
		activity.doTask("getMemberRightDatas", params1);
		HashMap params = new HashMap<>();
		// This map takes the id from UserCenter rather than CXBUserCenter, with no login check,
		// and stores it without converting it to a String.
		params.put("userId", UserCenter.getInstance().getUser().userId);
		activity.doTask("getUserVelModelInfo", params);
		//AOP代码，勿动
		MethodSignature methodSignature = (MethodSignature)thisJoinPoint.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// The lookup key is "<declaring class>@<method>", e.g.
		// "com.dravotix.android.mongo.controller.grape.GicMainActivity$1@onNotificationReceived".
		if(GAConfig.GACMap.containsKey(className+"@"+methodName)){
			String GACode = GAConfig.GACMap.get(className+"@"+methodName);
			String info = className+" - "+methodName+" & "+GACode;
			// A null here means the key exists in GACMap but maps to null, since containsKey
			// already passed.
			if(GACode != null){
				// indexOf > 0 needs an "@" after at least one character. For "A100@page", code
				// "A100" becomes a Page event and "A100@tap" an Operation event. "@A100" and
				// "A100" fall to the else branch, which uses the whole value as the code.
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
				LogUtils.e("TraceAspect",className+"的"+methodName+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		//AOP代码。勿动！
	}
}
