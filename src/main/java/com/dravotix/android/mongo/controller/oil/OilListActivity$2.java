/*
 * Responds to load-more requests from OilListActivity's GrapePullToRefreshOrLoadMoreListView, with
 * the same TraceAspect reporting as the activity's other listeners. onLoadMore builds a join
 * point. onLoadMoreAdvice then runs onLoadMoreBody before looking up this class and method in
 * GAConfig.GACMap and sending any configured NCMessage. The body compares how many items the
 * activity holds with the record count carried by the first item. It asks for another page only
 * when more records remain and the network is connected. Otherwise it ends the loading state on
 * the list object without making a request.
 */
package com.dravotix.android.mongo.controller.oil;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.OilList;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * The static part is built once in the static initializer so every onLoadMore call can create its
 * join point from it.
 */
class OilListActivity$2 implements GrapePullToRefreshOrLoadMoreListView.OnLoadMoreListener {private static JoinPoint.StaticPart ajc$tjp_0; final  OilListActivity activity; 

  static { ajc$preClinit(); } 

  OilListActivity$2(OilListActivity activity) { this.activity = activity; }

     private static void ajc$preClinit() { Factory factory = new Factory("OilListActivity.java", OilListActivity$2.class); ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.dravotix.android.mongo.controller.oil.OilListActivity$2", "", "", "", "void"), 272); }

 @Override public void onLoadMore() { JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this); TraceAspect aspect = TraceAspect.aspectOf(); onLoadMoreAdvice(this, point, aspect, (ProceedingJoinPoint) point); } 

  // Runs the load-more body, then reports the GA event configured for this method
  private static final Object onLoadMoreAdvice(OilListActivity$2 listener, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    // The body runs first, so reporting happens only after it returns normally.
    onLoadMoreBody(listener, joinPoint);
    Object result = null;
    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String className = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // The key is className + "@" + methodName, for example
    // "com.dravotix.android.mongo.controller.oil.OilListActivity$2@onLoadMore"; a missing key
    // skips both reporting and logging.
    if (GAConfig.GACMap.containsKey((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get((new StringBuilder(String.valueOf(className))).append("@").append(methodName).toString());
      String log = (new StringBuilder(String.valueOf(className))).append(" - ").append(methodName).append(" & ").append(code).toString();
      if (code != null) {
        // A value such as "B200@page" sends a Page event for "B200", and any other text after "@"
        // gives an Operation; a value with nothing before its first "@", or with no "@", is sent
        // whole as an Operation.
        if (code.indexOf("@") > 0) {
          String gaCode = code.split("@")[0];
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          } else {
            NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
          }
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(log))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        // Reached only when the key maps to null: an error naming the class and method is logged
        // and nothing is sent.
        LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(className))).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    // Always null; onLoadMore ignores it.
    return result;
  } 

  private static final void onLoadMoreBody(OilListActivity$2 listener, JoinPoint point) {
    // More is loaded only if the list from access$1 is non-empty and its size differs from the
    // recordCount of its first OilList. With 20 items held and a recordCount of 45 it continues;
    // with 45 of 45, or with an empty list, it takes the else branch.
    if (OilListActivity.access$1(listener.activity).size() != 0 && OilListActivity.access$1(listener.activity).size() != ((OilList) OilListActivity.access$1(listener.activity).get(0)).recordCount) {
      // With no connection, access$3 is called and a toast is shown instead of sending a request.
      if (!CXBUserCenter.getInstance().isNetworkConnected(listener.activity)) {
        OilListActivity.access$3(listener.activity);
        listener.activity.showToast("网络不给力");
      } else {
        // The Y position of the access$2 object is stored through access$4 before access$8 runs
        // with the values from access$5, access$6 and access$7 and false, where the refresh
        // listener passes true.
        OilListActivity.access$4(listener.activity, OilListActivity.access$2(listener.activity).getY());
        OilListActivity.access$8(listener.activity, OilListActivity.access$5(listener.activity), OilListActivity.access$6(listener.activity), OilListActivity.access$7(listener.activity), false);
      }
    } else {
      // Reached with an empty list or when every record is already held; no request is made, only
      // the two completion calls on the access$2 object.
      OilListActivity.access$2(listener.activity).onRefreshComplete();
      OilListActivity.access$2(listener.activity).onLoadAllComplete();
    }
  } }
