/*
 * Reacts to one of OilListActivity's PopupWindows being dismissed by giving an object from the
 * activity the oil_list_down drawable as its background, with TraceAspect reporting around it.
 * onDismiss builds a join point from the static part prepared when the class loads and hands it,
 * with the TraceAspect instance, to onDismissAdvice. The advice runs onDismissBody and then checks
 * GAConfig.GACMap for "className@methodName". A configured code is sent as a Page or Operation
 * NCMessage and logged with its description.
 */
package com.dravotix.android.mongo.controller.oil;

import android.widget.PopupWindow;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The static part is created once by the static initializer before the first dismiss, and the
 * activity reference is fixed at construction.
 */
class OilListActivity$4 implements PopupWindow.OnDismissListener {private static JoinPoint.StaticPart ajc$tjp_0; final  OilListActivity activity; 

  static { ajc$preClinit(); } 

  OilListActivity$4(OilListActivity activity) { this.activity = activity; }

     private static void ajc$preClinit() { Factory factory = new Factory("OilListActivity.java", OilListActivity$4.class); ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onDismiss", "com.dravotix.android.mongo.controller.oil.OilListActivity$4", "", "", "", "void"), 376); }

 @Override public void onDismiss() { JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this); TraceAspect aspect = TraceAspect.aspectOf(); onDismissAdvice(this, point, aspect, (ProceedingJoinPoint) point); } 

  // Runs the dismiss body, then reports the GA event configured for this method
  private static final Object onDismissAdvice(OilListActivity$4 listener, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    // The background is reset before any reporting, so a failed lookup never leaves the old
    // background in place.
    onDismissBody(listener, joinPoint);
    Object result = null;
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String className = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // For this listener the key is
    // "com.dravotix.android.mongo.controller.oil.OilListActivity$4@onDismiss"; without it, nothing
    // is sent or logged.
    if (GAConfig.GACMap.containsKey((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString());
      String log = (new StringBuilder(String.valueOf(className))).append(" - ").append(methodName).append(" & ").append(code).toString();
      if (code != null) {
        // A value "C300@page" sends "C300" as a Page event, "C300@close" sends it as an Operation,
        // and a value with no "@" after its first character is sent unchanged as an Operation.
        if (code.indexOf("@") > 0) {
          String gaCode = code.split("@")[0];
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          } else {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          }
          // For the value "C300@page" the log reads the class name, " - onDismiss & C300@page = ",
          // then the description of "C300".
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        // Only a key mapped to null gets here; an error is logged and no event is sent.
        LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(className))).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    // Always null; onDismiss returns nothing.
    return result;
  } 

  /**
   * Loads R.drawable.oil_list_down from the activity's Resources and sets it on the object
   * returned by access$10 on every dismiss, whatever closed the popup.
   */
  private static final void onDismissBody(OilListActivity$4 listener, JoinPoint point) { OilListActivity.access$10(listener.activity).setBackground(listener.activity.getResources().getDrawable(R.drawable.oil_list_down)); }

 }
