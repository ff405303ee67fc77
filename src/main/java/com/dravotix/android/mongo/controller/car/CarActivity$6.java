package com.dravotix.android.mongo.controller.car;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.BaseActivity;
import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Dialog listener for the car screen. Each callback builds a join point and hands it to a wrapper
 * that runs the body. The wrapper then reports the analytics event mapped to
 * "com.dravotix.android.mongo.controller.car.CarActivity$6@" plus the method name.
 */
class CarActivity$6 implements CustomizeDialog.CustomizeDialogListener {
  private static JoinPoint.StaticPart positiveClickStaticPart;
  private static JoinPoint.StaticPart neutralClickStaticPart;
  private static JoinPoint.StaticPart negativeClickStaticPart;
  private static JoinPoint.StaticPart initDownStaticPart;
  final CarActivity activity;

  static {
    initStaticParts();
  }

CarActivity$6 (CarActivity owner) {
	activity = owner;
}

/**
 * All four static parts are built once at class load and reused by every call. The modifier string
 * "1" means public, and each signature lists one int parameter named func.
 */
private static void initStaticParts() {
    Factory factory = new Factory("CarActivity.java", CarActivity$6.class);
    positiveClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.car.CarActivity$6",
            "int", "func", "", "void"), 838);
    neutralClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onNeutralClick", "com.dravotix.android.mongo.controller.car.CarActivity$6",
            "int", "func", "", "void"), 850);
    negativeClickStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.car.CarActivity$6",
            "int", "func", "", "void"), 855);
    initDownStaticPart = factory.makeSJP("method-execution",
            factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.car.CarActivity$6", "int",
            "func", "", "void"), 860);
}

@Override
public void onInitDown(int func) {
    // func is boxed so the join point records it as its single argument. The other three callbacks
    // do the same.
    JoinPoint point = Factory.makeJP(initDownStaticPart, this, this, Conversions.intObject(func));
    onInitDown_aroundBody25(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
}

@Override
public void onNegativeClick(int func) {
    JoinPoint point = Factory.makeJP(negativeClickStaticPart, this, this, Conversions.intObject(func));
    onNegativeClick_aroundBody21(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
}

@Override
public void onNeutralClick(int func) {
    JoinPoint point = Factory.makeJP(neutralClickStaticPart, this, this, Conversions.intObject(func));
    onNeutralClick_aroundBody17(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
}

@Override
public void onPositiveClick(int func) {
    JoinPoint point = Factory.makeJP(positiveClickStaticPart, this, this, Conversions.intObject(func));
    onPositiveClick_aroundBody13(this, func, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
}

private static final void onPositiveClick_aroundBody12(final CarActivity$6 self, int func, JoinPoint thisJoinPoint) {


			// The pager's current page index selects the car. userVelModelInfoList must hold an
			// entry at that index, or get throws.
			int current = CarActivity.access$1(self.activity).getCurrentItem();
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("my_car", CarActivity.access$2(self.activity).userVelModelInfoList.get(current));
			// show_code 2 travels in the route map together with the selected car.
			map.put("show_code", 2);
			// The pager's context must be a BaseActivity for this cast to hold.
			Route.route().nextController((BaseActivity) CarActivity.access$1(self.activity).getContext() , MyCarDetialActivity.class.getName(), map, -1, null);

    }


// Runs the body, then reports the GA event configured for this method.
private static final Object onPositiveClick_aroundBody13 (CarActivity$6 self, int func, JoinPoint thisJoinPoint,
        TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
    // Navigation happens before the event is reported. If the body throws, nothing is sent.
    onPositiveClick_aroundBody12(self, func, (JoinPoint)joinPoint);

    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String declarationClassName = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    if (GAConfig.GACMap.containsKey(declarationClassName + "@" + methodName)) {
        String s = GAConfig.GACMap.get(declarationClassName + "@" + methodName);
        String log = declarationClassName +" - " + methodName + " & " + s;
        if (s != null) {
            // "code@page" reports a page event and "code@" with any other suffix an operation
            // event. A value with no "@", or one starting with it, is sent whole as an operation
            // code.
            if (s.indexOf("@") > 0) {
                String GACode = s.split("@")[0];
                if ("page".equals(s.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                }
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode));
            } else {
                NCMediator.onEvent(new NCMessage(s, NCType.Operation,
                        TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s)));
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s));
            }
        } else {
            // Only a key that is present but mapped to null ends here. Absent keys are skipped
            // without a log.
            LogUtils.e("TraceAspect", declarationClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }


    return null;
}


/**
 * Empty body: a neutral click does nothing beyond the event reporting that follows in the wrapper.
 */
private static final void onNeutralClick_aroundBody16(final CarActivity$6 self, int func, JoinPoint thisJoinPoint) {

    }


// Runs the body, then reports the GA event configured for this method.
private static final Object onNeutralClick_aroundBody17 (CarActivity$6 self, int func, JoinPoint thisJoinPoint,
        TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
    // Still called so this path matches the other callbacks and a configured event is sent.
    onNeutralClick_aroundBody16(self, func, (JoinPoint)joinPoint);

    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String declarationClassName = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // Looked up as "com.dravotix.android.mongo.controller.car.CarActivity$6@onNeutralClick". No entry
    // means no event and no log.
    if (GAConfig.GACMap.containsKey(declarationClassName + "@" + methodName)) {
        String s = GAConfig.GACMap.get(declarationClassName + "@" + methodName);
        String log = declarationClassName +" - " + methodName + " & " + s;
        if (s != null) {
            if (s.indexOf("@") > 0) {
                String GACode = s.split("@")[0];
                if ("page".equals(s.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                }
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode));
            } else {
                NCMediator.onEvent(new NCMessage(s, NCType.Operation,
                        TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s)));
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s));
            }
        } else {
            LogUtils.e("TraceAspect", declarationClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }


    return null;
}


/**
 * Empty body: a negative click only reports its configured event, if there is one.
 */
private static final void onNegativeClick_aroundBody20(final CarActivity$6 self, int func, JoinPoint thisJoinPoint) {

    }


// Runs the body, then reports the GA event configured for this method.
private static final Object onNegativeClick_aroundBody21 (CarActivity$6 self, int func, JoinPoint thisJoinPoint,
        TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
    onNegativeClick_aroundBody20(self, func, (JoinPoint)joinPoint);

    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String declarationClassName = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // Looked up as "com.dravotix.android.mongo.controller.car.CarActivity$6@onNegativeClick".
    if (GAConfig.GACMap.containsKey(declarationClassName + "@" + methodName)) {
        String s = GAConfig.GACMap.get(declarationClassName + "@" + methodName);
        String log = declarationClassName +" - " + methodName + " & " + s;
        if (s != null) {
            if (s.indexOf("@") > 0) {
                String GACode = s.split("@")[0];
                if ("page".equals(s.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                }
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode));
            } else {
                NCMediator.onEvent(new NCMessage(s, NCType.Operation,
                        TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s)));
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s));
            }
        } else {
            LogUtils.e("TraceAspect", declarationClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }


    return null;
}


/**
 * Fills the dialog once it is set up, with a two-line notice and a new label on the confirm
 * button.
 */
private static final void onInitDown_aroundBody24(final CarActivity$6 self, int func, JoinPoint thisJoinPoint) {

			SpannableString spanStr = new SpannableString("\n\n您的爱车信息不完整\n请填写您的车型信息\n\n");
		// Indices 0 to 12 cover the two leading newlines, the nine-character first line and the
		// newline after it. Only that first line gets the larger size.
		spanStr.setSpan(new AbsoluteSizeSpan(self.activity.getResources().getDimensionPixelSize(R.dimen.grape_font_size_30_px)), 0, 12, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		// The colour span covers the whole text, including the second line and trailing newlines.
		spanStr.setSpan(new ForegroundColorSpan(self.activity.getResources().getColor(R.color.gray_08)), 0, spanStr.length(),
			    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		CarActivity.access$6(self.activity).setNoticeContent("", spanStr,Gravity.CENTER);
		// dialog_confirm_tv must resolve to a TextView in the dialog's layout for the cast and
		// setText to succeed.
		TextView otherButton =(TextView)CarActivity.access$6(self.activity).findViewById(R.id.dialog_confirm_tv);
		otherButton.setText("立即填写");

    }


// Runs the body, then reports the GA event configured for this method.
private static final Object onInitDown_aroundBody25 (CarActivity$6 self, int func, JoinPoint thisJoinPoint,
        TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
    // The dialog content is set before reporting, so the event follows a completed update.
    onInitDown_aroundBody24(self, func, (JoinPoint)joinPoint);

    MethodSignature signature = (MethodSignature) joinPoint.getSignature();
    String declarationClassName = signature.getDeclaringType().getName();
    String methodName = signature.getName();
    // Looked up as "com.dravotix.android.mongo.controller.car.CarActivity$6@onInitDown".
    if (GAConfig.GACMap.containsKey(declarationClassName + "@" + methodName)) {
        String s = GAConfig.GACMap.get(declarationClassName + "@" + methodName);
        String log = declarationClassName +" - " + methodName + " & " + s;
        if (s != null) {
            if (s.indexOf("@") > 0) {
                String GACode = s.split("@")[0];
                if ("page".equals(s.split("@")[1])) {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                } else {
                    NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode)));
                }
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GACode));
            } else {
                NCMediator.onEvent(new NCMessage(s, NCType.Operation,
                        TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s)));
                LogUtils.e("TraceAspect", log + " = "
                        + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, s));
            }
        } else {
            LogUtils.e("TraceAspect", declarationClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
        }
    }


    return null;
}



}
