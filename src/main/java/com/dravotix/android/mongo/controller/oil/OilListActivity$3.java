/*
 * Responds to pull-to-refresh on OilListActivity's list by requesting again from the value 1, with
 * TraceAspect reporting around it. onRefresh creates a join point from the static part built when
 * the class loads and passes it, together with the TraceAspect instance, to onRefreshAdvice. The
 * advice calls onRefreshBody first. It then looks up "className@methodName" in GAConfig.GACMap
 * and, if a code is configured, sends it through NCMediator and logs it.
 */
package com.dravotix.android.mongo.controller.oil;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Keeps the onRefresh join point static part, set before first use by the static initializer, and
 * the activity whose data is refreshed.
 */
class OilListActivity$3 implements GrapePullToRefreshOrLoadMoreListView.OnRefreshListener {private static JoinPoint.StaticPart ajc$tjp_0; final  OilListActivity activity; 

  static { ajc$preClinit(); } 

  OilListActivity$3(OilListActivity activity) { this.activity = activity; }

     private static void ajc$preClinit() { Factory factory = new Factory("OilListActivity.java", OilListActivity$3.class); ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefresh", "com.dravotix.android.mongo.controller.oil.OilListActivity$3", "", "", "", "void"), 294); }

 @Override public void onRefresh() { JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this); TraceAspect aspect = TraceAspect.aspectOf(); onRefreshAdvice(this, point, aspect, (ProceedingJoinPoint) point); } 

  // Runs the refresh body, then reports the GA event configured for this method
  private static final Object onRefreshAdvice(OilListActivity$3 listener, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    // Reporting follows the body, so an exception from the refresh means no event is sent.
    onRefreshBody(listener, joinPoint);
    Object result = null;
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String className = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // For this listener the key is
    // "com.dravotix.android.mongo.controller.oil.OilListActivity$3@onRefresh".
    if (GAConfig.GACMap.containsKey((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString());
      String log = (new StringBuilder(String.valueOf(className))).append(" - ").append(methodName).append(" & ").append(code).toString();
      if (code != null) {
        // With "R10@page", gaCode is "R10" and a Page event is sent; with "R10@pull" or "R10", an
        // Operation is sent.
        if (code.indexOf("@") > 0) {
          String gaCode = code.split("@")[0];
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          } else {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          }
          // The description is looked up again for the log line, so getDescByCode runs twice per
          // reported event.
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        // Only a key mapped to null reaches here; nothing is sent and an error is logged.
        LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(className))).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    // Always null.
    return result;
  } 

  /**
   * Sets the activity's value to 1 through access$9, then calls access$8 with access$5, access$6,
   * the literal 1 and true. The load-more listener passes access$7 and false instead, so a refresh
   * always requests with 1 and the true flag.
   */
  private static final void onRefreshBody(OilListActivity$3 listener, JoinPoint point) { OilListActivity.access$9(listener.activity, 1); OilListActivity.access$8(listener.activity, OilListActivity.access$5(listener.activity), OilListActivity.access$6(listener.activity), 1, true); }

 }
