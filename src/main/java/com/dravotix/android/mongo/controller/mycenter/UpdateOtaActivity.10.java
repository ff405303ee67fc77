package com.dravotix.android.mongo.controller.mycenter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDDevice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * Tracing advice wrappers that report GA events around several of the
 * activity's update-flow methods, plus the woven field accessors.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {

  private OBDDevice device;
  private String downloadUrl;

  private Button upgradeButton;
  private String preSn;
  private String sn;

  private TextView snTextView;
  private TextView softwareVersionTextView;
  private TextView hardwareVersionTextView;
  private LinearLayout upgrade_ll;
  private TextView upgradeTextView;
  private String softwareVersion;
  private String hardwareVersion;

  // Runs the woven method first, then reports its GA event if one is configured for it.
  private static final Object refreshData_aroundBody11$advice(UpdateOtaActivity ajc$this, TaskToken token,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    // The woven method body runs first and to completion, so the event is reported only after it
    // returns. If it throws, nothing below runs and no event is sent.
    refreshData_aroundBody10(ajc$this, token, joinPoint);
    Object object = null;
    // The lookup key is built from the declaring type's fully qualified name and the method name,
    // joined by "@". For example, class "com.example.Foo" and method "bar" give the key
    // "com.example.Foo@bar". Overloads with the same name share one key.
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    // Methods with no entry in GAConfig.GACMap are passed through silently: no event and no log.
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      // The key can be present while its value is null. That case is handled by the final else
      // branch below.
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      // Used only by the two success-path log lines. The raw configured value is included, for
      // example "com.example.Foo - bar & P01@page".
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      // A null value means the key exists but is unusable. It produces only the fixed error log in
      // the else branch.
      if (code != null) {
        // The check is "> 0", not ">= 0". A value that starts with "@" therefore takes the plain
        // branch and is sent whole as an Operation event.
        if (code.indexOf("@") > 0) {
          // Only the text before the first "@" is sent as the event code. For example, "P01@page"
          // sends "P01".
          String GACode = code.split("@")[0];
          // The match is exact and case-sensitive on the segment after the first "@". "P01@page"
          // becomes a Page event, while "P01@Page" or "P01@click" becomes an Operation event. Any
          // segments after the second "@" are ignored.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            // Any suffix other than "page" is reported as an Operation.
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          // Logged at error level even when the event is sent. The description is looked up again
          // here, so getDescByCode runs twice per event.
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          // A value without a usable "@" separator is sent unchanged as an Operation code. For
          // example, "E02" sends code "E02".
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        // Reached only when the map holds the key with a null value. The class and method names
        // are logged with a fixed message, and no event is sent.
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    // Always null. The woven method's own result is never passed back to the caller.
    return object;
  }

  private static final Object requestFailedHandle_aroundBody7$advice(UpdateOtaActivity ajc$this, TaskToken token,
      int errorCode, String errorMsg, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance,
      ProceedingJoinPoint joinPoint) {
    // The body runs before reporting, so a throw here skips the event for this failure.
    requestFailedHandle_aroundBody6(ajc$this, token, errorCode, errorMsg, joinPoint);
    Object object = null;
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    // No event and no log when this method has no map entry.
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      if (code != null) {
        // A value starting with "@" is sent whole as an Operation, not split.
        if (code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          // Only an exact "page" suffix produces a Page event. Any other suffix produces an
          // Operation.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        // Reached only for a key mapped to null. Only the fixed error log is written.
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    return object;
  }

  private static final Object showNotification_aroundBody29$advice(UpdateOtaActivity ajc$this,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    // The event is reported only after showNotification's body returns normally.
    showNotification_aroundBody28(ajc$this, joinPoint);
    Object object = null;
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      if (code != null) {
        if (code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          // An exact "page" suffix gives a Page event. Anything else gives an Operation.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    return object;
  }

  private static final Object showUpgradeDialog_aroundBody17$advice(UpdateOtaActivity ajc$this,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    // If building or showing the dialog throws, no event is sent.
    showUpgradeDialog_aroundBody16(ajc$this, joinPoint);
    Object object = null;
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      if (code != null) {
        if (code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          // An exact "page" suffix gives a Page event. Anything else gives an Operation.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    return object;
  }

  private static final Object upgradeFailed_aroundBody43$advice(UpdateOtaActivity ajc$this, JoinPoint thisJoinPoint,
      TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    // The body runs first. A throw here suppresses the event.
    upgradeFailed_aroundBody42(ajc$this, joinPoint);
    Object object = null;
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      if (code != null) {
        if (code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          // An exact "page" suffix gives a Page event. Anything else gives an Operation.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    return object;
  }

  /**
   * Same reporting rules as refreshData's advice. The key uses the method name exactly as spelled,
   * "upgradeFireware". Renaming the method changes the key, so the GAConfig entry must change with
   * it.
   */
  private static final Object upgradeFireware_aroundBody25$advice(UpdateOtaActivity ajc$this, JoinPoint thisJoinPoint,
      TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    // The event is sent only after the firmware step's body returns normally.
    upgradeFireware_aroundBody24(ajc$this, joinPoint);
    Object object = null;
    MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
    String className = methodSignature.getDeclaringType().getName();
    String methodName = methodSignature.getName();
    if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
        .toString())) {
      String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
          .append(methodName).toString());
      String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
          .append(code).toString();
      if (code != null) {
        if (code.indexOf("@") > 0) {
          String GACode = code.split("@")[0];
          // An exact "page" suffix gives a Page event. Anything else gives an Operation.
          if ("page".equals(code.split("@")[1])) {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          } else {
            NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                    GACode)));
          }
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      GACode)).toString());
        } else {
          NCMediator.onEvent(new NCMessage(code, NCType.Operation,
              TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                  code)));
          LogUtils.e("TraceAspect",
              new StringBuilder(String.valueOf(log)).append(" = ")
                  .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                      code)).toString());
        }
      } else {
        LogUtils.e("TraceAspect",
            new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                .toString());
      }
    }
    return object;
  }

  // Woven field accessors.
  private static final TextView _access$11_aroundBody68(UpdateOtaActivity activity, JoinPoint point) {
    // Each accessor reads or writes exactly one field directly. The number in the name has no
    // relation to the field's position in the class.
    return activity.softwareVersionTextView;
  }

  private static final TextView _access$28_aroundBody102(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgradeTextView;
  }

  private static final TextView _access$4_aroundBody54(UpdateOtaActivity activity, JoinPoint point) {
    return activity.snTextView;
  }

  private static final TextView _access$8_aroundBody62(UpdateOtaActivity activity, JoinPoint point) {
    return activity.hardwareVersionTextView;
  }

  private static final LinearLayout _access$22_aroundBody90(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgrade_ll;
  }

  private static final Button _access$27_aroundBody100(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgradeButton;
  }

  private static final OBDDevice _access$0_aroundBody46(UpdateOtaActivity activity, JoinPoint point) {
    return activity.device;
  }

  /**
   * Writes the device field directly, with no check. A null argument is stored as is.
   */
  private static final void _access$1_aroundBody48(UpdateOtaActivity activity, OBDDevice device, JoinPoint point) {
    activity.device = device;
  }

  /**
   * Stores the value as given, including null. The paired reader at _access$7 returns it
   * unchanged.
   */
  private static final void _access$6_aroundBody58(UpdateOtaActivity activity, String hardwareVersion,
      JoinPoint point) {
    activity.hardwareVersion = hardwareVersion;
  }

  private static final String _access$7_aroundBody60(UpdateOtaActivity activity, JoinPoint point) {
    return activity.hardwareVersion;
  }

  private static final String _access$10_aroundBody66(UpdateOtaActivity activity, JoinPoint point) {
    return activity.softwareVersion;
  }

  /**
   * Stores the value as given, including null. The paired reader at _access$10 returns it
   * unchanged.
   */
  private static final void _access$9_aroundBody64(UpdateOtaActivity activity, String softwareVersion,
      JoinPoint point) {
    activity.softwareVersion = softwareVersion;
  }

  /**
   * Sets sn only. preSn is kept separately through _access$2 and _access$32, so updating one never
   * changes the other.
   */
  private static final void _access$3_aroundBody52(UpdateOtaActivity activity, String sn, JoinPoint point) {
    activity.sn = sn;
  }

  private static final String _access$5_aroundBody56(UpdateOtaActivity activity, JoinPoint point) {
    return activity.sn;
  }

  /**
   * Sets preSn independently of sn. Callers that compare the two must set each one themselves.
   */
  private static final void _access$2_aroundBody50(UpdateOtaActivity activity, String preSn, JoinPoint point) {
    activity.preSn = preSn;
  }

  private static final String _access$32_aroundBody110(UpdateOtaActivity activity, JoinPoint point) {
    return activity.preSn;
  }

  /**
   * Stores the URL as given, with no check on its form or on null.
   */
  private static final void _access$29_aroundBody104(UpdateOtaActivity activity, String downloadUrl, JoinPoint point) {
    activity.downloadUrl = downloadUrl;
  }
}
