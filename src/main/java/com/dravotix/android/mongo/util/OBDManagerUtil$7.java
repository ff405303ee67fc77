/*
 * Handles the reply to an OBD data upload. The result callback logs success when the response code
 * is 0 and logs the code otherwise, and the error callback logs the error info. Each public
 * callback wraps its argument in an AspectJ join point built from a static part prepared at class
 * load and passes it to an advice method. That method runs the body first and then, if
 * GAConfig.GACMap has a key for this class and method, sends a Page or Operation event through
 * NCMediator. No state of the owning OBDManagerUtil is read or changed.
 */
package com.dravotix.android.mongo.util;

import com.dravotix.android.spruce.util.LogUtil;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OBDManagerUtil$7 extends Completion
{

  /**
   * Filled by ajc$preClinit from the static block, which must stay after these declarations;
   * static initializers run in textual order, so a block placed earlier would have its values
   * reset to null here.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;

  /**
   * Stored at construction; neither body method reads it.
   */
  final OBDManagerUtil obdManager;
  OBDManagerUtil$7(OBDManagerUtil obdmanagerutil)
  {
    super();
    obdManager = obdmanagerutil;
  }

  private static void ajc$preClinit()
  {
    // The declaring type recorded here is read back by the advice to form its key, so this class's
    // keys start with com.dravotix.android.mongo.util.OBDManagerUtil$7.
    Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$7.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.util.OBDManagerUtil$7", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 357);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.util.OBDManagerUtil$7", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 367);
  }

  /**
   * 接口请求错误的回调
   */
  @Override
  public void onError(TorqueError error)
  {
    // The callback is passed as both this and target with error as the sole argument. The second
    // copy is cast to ProceedingJoinPoint, which throws ClassCastException if makeJP returns a
    // plain JoinPoint.
    JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, error);
    onErrorAdvice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  /**
   * 接口返回数据的回调
   * @param object  如果代码是0，代表上传成功
   */
  @Override
  public void onResult(TorqueResponse object)
  {
    // Uses ajc$tjp_0, so the signature name, and with it the tracking key, is onResult.
    JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, object);
    onResultAdvice(this, object, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
  }


  /**
   * Looks up "com.dravotix.android.mongo.util.OBDManagerUtil$7@onError" in GAConfig.GACMap. An
   * "X@page" value sends a Page event for X. Any other "X@..." value, or a value without '@',
   * sends an Operation event. No key means no event, and the result is always null.
   */
  private static final Object onErrorAdvice(OBDManagerUtil$7 _this, TorqueError error, JoinPoint point, TraceAspect aspect, ProceedingJoinPoint jp) {
    // The body runs before any lookup, so its upload log is written before any tracking event is
    // sent.
    onErrorBody(_this, error, jp);
    Object obj = null;
    String className = ((MethodSignature)jp.getSignature()).getDeclaringType().getName();
    String methodName = ((MethodSignature)jp.getSignature()).getName();
    // containsKey alone decides whether anything is sent; a key mapped to null passes it and ends
    // in the configuration-error log below instead of an event.
    if(GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
      if(code != null) {
        // Only an '@' after the first character selects the split form. '@x' has indexOf 0 and is
        // sent whole as an Operation code, and so is a plain value such as 'A1'.
        if(code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          if("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode,  NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
          }
          // The description is fetched a second time for this log line, which reads like
          // '...OBDManagerUtil$7 - onError & A1@page = ' followed by that description.
          LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)).toString());
        }  else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    return obj;
  }

  /**
   * Same lookup, keyed by "com.dravotix.android.mongo.util.OBDManagerUtil$7@onResult". Because it
   * runs after onResultBody, an exception in the body skips tracking.
   */
  private static final Object onResultAdvice(OBDManagerUtil$7 _this, TorqueResponse object, JoinPoint point, TraceAspect aspect, ProceedingJoinPoint jp) {
    onResultBody(_this, object, jp);
    Object obj = null;
    String className = ((MethodSignature)jp.getSignature()).getDeclaringType().getName();
    String methodName = ((MethodSignature)jp.getSignature()).getName();
    if(GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
      if(code != null) {
        if(code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          if("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode,  NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
          }
          LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)).toString());
        }  else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
          LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
      }
    }
    return obj;
  }

  static {
    ajc$preClinit();
  }

  private static final void onResultBody(OBDManagerUtil$7 _this,TorqueResponse object,JoinPoint point)
  {
      // Code 0 is the only value treated as success; every other code takes the else branch and is
      // logged as a number.
      if(object.getCode() == 0){
          LogUtil.d("TAG", "ODB数据上传成功");
      }else{
          LogUtil.d("TAG","上传数据接口:"+object.getCode());
      }
  }

  private static final void onErrorBody(OBDManagerUtil$7 _this,TorqueError error,JoinPoint point)
  {
    // Logs only the error info, not its code; tracking follows in onErrorAdvice.
    LogUtil.d("TAG","ODB数据上传失败:"+error.getmInfo());
  }

}
