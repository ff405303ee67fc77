/*
 * Handles the reply to a request whose payload is a WorkStatus. On success it copies the fuel
 * level and the total distance into the owning OBDManagerUtil's shared workStatus, then, if a
 * Handler was given, sends an empty message with the stored what code. Each public callback builds
 * an AspectJ join point from a static part prepared at class load and calls the matching advice
 * method. That method runs the body first and afterwards sends a tracking event through NCMediator
 * when GAConfig.GACMap has an entry for this class and method. Errors only log their code and info
 * before the same tracking step.
 */
package com.dravotix.android.mongo.util;

import android.os.Handler;
import android.util.Log;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.dashboard.WorkStatus;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class OBDManagerUtil$6 extends Completion
{

  /**
   * Static parts for onResult (tjp_0) and onError (tjp_1), filled by ajc$preClinit from the static
   * block. Static initializers run in textual order, so these null initializers run before the
   * block and its values stick; moving the block above these declarations would leave both null.
   */
  private static JoinPoint.StaticPart ajc$tjp_0 = null;
  private static JoinPoint.StaticPart ajc$tjp_1 = null;
  /**
   * Owner whose workStatus receives the result; onResultBody reaches it through _this.
   */
  final OBDManagerUtil obdManager;
  /**
   * Optional receiver; onResultBody sends what to it only when it is not null.
   */
  private final Handler mHandler;
  private final int what;

  OBDManagerUtil$6(OBDManagerUtil obdmanagerutil, Handler handler, int i)
  {
    super();
    obdManager = obdmanagerutil;
    mHandler = handler;
    what = i;
  }

  private static void ajc$preClinit()
  {
    // The declaring type recorded in these signatures is what the advice methods read back to
    // build their GACMap key, so keys for this class start with
    // com.dravotix.android.mongo.util.OBDManagerUtil$6.
    Factory factory = new Factory("OBDManagerUtil.java", OBDManagerUtil$6.class);
    ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.util.OBDManagerUtil$6", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 275);
    ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.util.OBDManagerUtil$6", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 300);
  }

  /**
   * 接口调用错误回调
   */
  @Override
  public void onError(TorqueError error)
  {
      // The callback is both this and target of the join point, and error is its only argument.
      // The same object is passed twice, the second time cast to ProceedingJoinPoint, which throws
      // ClassCastException if makeJP returned any other kind of JoinPoint.
      JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, error);
      onErrorAdvice(this, error, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  /**
   * 接口调用内容回调
   */
  @Override
  public void onResult(TorqueResponse object)
  {
      // Built like onError's join point but from ajc$tjp_0, so the signature name, and with it the
      // tracking key, ends in onResult.
      JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, object);
      onResultAdvice(this, object, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
  }

  /**
   * Tracking lookup keyed by declaring class and method name, for example
   * "com.dravotix.android.mongo.util.OBDManagerUtil$6@onError". If the map has no such key, nothing
   * is sent. The method always returns null.
   */
  private static final Object onErrorAdvice(OBDManagerUtil$6 _this, TorqueError error, JoinPoint point, TraceAspect aspect, ProceedingJoinPoint jp) {
    onErrorBody(_this, error, jp);
    Object obj = null;
    String className = ((MethodSignature)jp.getSignature()).getDeclaringType().getName();
    String methodName = ((MethodSignature)jp.getSignature()).getName();
    // The key is rebuilt for containsKey and again for get; a key mapped to null passes this test
    // and ends in the configuration-error log instead of an event.
    if(GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
      if(code != null) {
        // Only an '@' after at least one character selects the split form: 'A1@page' sends a Page
        // event for 'A1', and 'A1@tap' an Operation event for 'A1'. '@x' has indexOf 0 and is sent
        // whole as an Operation code.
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

  /**
   * Runs onResultBody first, then looks up
   * 'com.dravotix.android.mongo.util.OBDManagerUtil$6@onResult' and sends the event by the same
   * rules as onErrorAdvice, so tracking happens only after the workStatus update and handler
   * message; the result is always null.
   */
  private static final Object onResultAdvice(OBDManagerUtil$6 _this, TorqueResponse object, JoinPoint point, TraceAspect aspect, ProceedingJoinPoint jp) {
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

  private static final void onResultBody(OBDManagerUtil$6 _this,TorqueResponse object,JoinPoint point)
  {
    // The cast requires the payload to be a WorkStatus or null; any other type throws
    // ClassCastException before the owner is touched.
    WorkStatus work = (WorkStatus) object.getObject();
    // 剩余油耗
    if(_this.obdManager.workStatus==null){
      // Without the owner's workStatus there is nowhere to store the values, so the method returns
      // early and the handler gets no message.
      Log.e("TAG", "openWorkStatus:workStatus是空");
      return;
    }
    // A null payload skips the copy but still logs and notifies the handler, which then sees the
    // previous remainOil and totalVkt values.
    if (work != null) {
      // Values are stored as text by concatenating with an empty string, so a numeric 42 becomes
      // "42".
      _this.obdManager.workStatus.remainOil = work.getmFuelLevel() +"";
      _this.obdManager.workStatus.totalVkt = work.getmTotalDis()+ "";
    }
    Log.i("TAG", "平均油耗:"+_this.obdManager.workStatus.averageOilWear+",行驶公里:"+_this.obdManager.workStatus.obdKmValue+",总公里:"+_this.obdManager.workStatus.totalVkt+",当前油耗百分比:"+_this.obdManager.workStatus.remainOil);

    // Sent only after the fields are updated, so code reacting to what can read the new values
    // from workStatus.
    if (_this.mHandler!=null)
      _this.mHandler.sendEmptyMessage(_this.what);
  }

  private static final void onErrorBody(OBDManagerUtil$6 _this,TorqueError error,JoinPoint point)
  {
    // Only logs; the tracking step in onErrorAdvice runs after this returns.
    Log.i("TAG", error.getmCode()+","+error.getmInfo());
  }

}
