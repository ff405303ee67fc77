/*
 * Handles a click for OilListActivity by handing it to the activity through
 * OilListActivity.access$0, with TraceAspect reporting around it. onClick builds a join point from
 * the static part prepared when the class loads, fetches the TraceAspect instance and passes both
 * to onClickAdvice. The advice runs onClickBody first. Only afterwards does it look up this class
 * and method in GAConfig.GACMap, and when a code is found it sends an NCMessage through NCMediator
 * and logs the code with its description. Nothing is reported when the key is absent, or when the
 * body throws.
 */
package com.dravotix.android.mongo.controller.oil;

import android.view.View;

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

/**
 * Holds the static join point part for onClick, filled once by the static initializer before any
 * instance can run, and the activity that receives the click.
 */
class OilListActivity$1 implements View.OnClickListener {private static JoinPoint.StaticPart ajc$tjp_0; final  OilListActivity activity; 

  static { ajc$preClinit(); } 

  OilListActivity$1(OilListActivity activity) { this.activity = activity; }

     private static void ajc$preClinit() { Factory factory = new Factory("OilListActivity.java", OilListActivity$1.class); ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.oil.OilListActivity$1", "android.view.View", "v", "", "void"), 184); }

 /**
  * The same join point is passed both as the plain JoinPoint and cast to ProceedingJoinPoint; the
  * advice reads the method signature from the second.
  */
 @Override public void onClick(View v) { JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v); TraceAspect aspect = TraceAspect.aspectOf(); onClickAdvice(this, v, point, aspect, (ProceedingJoinPoint) point); } 

  // Runs the click body, then reports the GA event configured for this method
  private static final Object onClickAdvice(OilListActivity$1 listener, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    // The body runs before any lookup, so the event is reported only after the click has been
    // handled and returned normally.
    onClickBody(listener, v, joinPoint);
    Object result = null;
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String className = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // The lookup key is the class name, "@", then the method name, e.g.
    // "com.dravotix.android.mongo.controller.oil.OilListActivity$1@onClick".
    if (GAConfig.GACMap.containsKey((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString());
      String log = (new StringBuilder(String.valueOf(className))).append(" - ").append(methodName).append(" & ").append(code).toString();
      if (code != null) {
        // indexOf > 0 requires an "@" after at least one character: "A100@page" takes this branch
        // with gaCode "A100", while "@page" or "A100" fall to the else branch and are sent whole
        // as an Operation.
        if (code.indexOf("@") > 0) {
          String gaCode = code.split("@")[0];
          // Only the exact suffix "page" gives a Page event; "A100@click" sends "A100" as an
          // Operation instead.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          } else {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          }
          // The log text is the class, " - ", the method, " & ", the raw code, " = ", then the
          // description looked up for gaCode.
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        // Reached only when the map holds the key with a null value; an error naming the class and
        // method is logged and no event is sent.
        LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(className))).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    // Always null, and onClick discards it.
    return result;
  } 

  /**
   * Delegates the click to the owning activity through access$0; the View argument is not passed
   * on.
   */
  private static final void onClickBody(OilListActivity$1 listener, View v, JoinPoint point) { OilListActivity.access$0(listener.activity); } }
