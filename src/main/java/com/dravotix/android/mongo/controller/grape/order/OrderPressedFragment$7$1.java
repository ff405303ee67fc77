/*
 * Watches edits to a text field with a 500-character limit: after each change it rewrites a
 * counter label with the number of characters left, and before a change that would reach 500 it
 * shows a short toast. Each of the three TextWatcher callbacks wraps its arguments in an AspectJ
 * join point built from a static part prepared once, then calls a matching advice method. That
 * method first runs the callback's body and then looks up a tracking code in GAConfig.GACMap by
 * declaring class and method name. A code that is found is sent to NCMediator as a page or
 * operation event and logged.
 */
package com.dravotix.android.mongo.controller.grape.order;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds the outer listener so the static body methods can reach the counter view and a Context for
 * the toast.
 */
class OrderPressedFragment$7$1 implements TextWatcher {
    /**
     * Set once in the constructor and read only by the body methods, through accessor calls on the
     * outer classes.
     */
    final OrderPressedFragment$7 this$1;
    /**
     * One static part per callback: 0 for onTextChanged, 1 for beforeTextChanged, 2 for
     * afterTextChanged, all filled by ajc$preClinit before any callback can run.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;

    static {
        // Running in the static initializer guarantees the three parts are non-null before the
        // first callback builds its JoinPoint.
        ajc$preClinit();
    }

    OrderPressedFragment$7$1(OrderPressedFragment$7 outer) {
        this.this$1 = outer;
    }

    private static void ajc$preClinit() {
        // Each signature records the method name and declaring type, and the advice later reads
        // these back to form its GACMap key.
        Factory factory = new Factory("OrderPressedFragment.java", OrderPressedFragment$7$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTextChanged", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7$1", "java.lang.CharSequence:int:int:int", "s:start:before:count", "", "void"), 665);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beforeTextChanged", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7$1", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 670);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7$1", "android.text.Editable", "s", "", "void"), 678);
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // A fresh JoinPoint is built on every call, with this as both caller and target and the
        // edited text as its one argument, then cast to ProceedingJoinPoint for the advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, editable);
        afterTextChanged_aroundBody5$advice(this, editable, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // The int arguments are boxed with Conversions.intObject because join point arguments are
        // held as Objects.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{charSequence, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
        beforeTextChanged_aroundBody3$advice(this, charSequence, start, count, after, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Same pattern as the other callbacks, with join point part 0 and four boxed arguments.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{charSequence, Conversions.intObject(start), Conversions.intObject(before), Conversions.intObject(count)});
        onTextChanged_aroundBody1$advice(this, charSequence, start, before, count, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Runs the callback body before any tracking, so the counter is updated even when no code is
     * configured; if the body throws, no event is sent. Returns null because the callback is void.
     */
    private static final Object afterTextChanged_aroundBody5$advice(OrderPressedFragment$7$1 watcher, Editable editable, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        afterTextChanged_aroundBody4(watcher, editable, proceedingJoinPoint);
        String gaCode;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class name, "@" and the method name, for example
        // "com.dravotix.android.mongo.controller.grape.order.OrderPressedFragment$7$1@afterTextChanged".
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            // A key can be present yet map to null, and that case falls through to the error log
            // below.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                // The code is split on "@": the first part is the event code and the second part
                // picks the type. For example, "P01@page" sends "P01" as a Page event and
                // "P01@tap" sends "P01" as an Operation event. Because the test is indexOf > 0, a
                // leading "@" does not count as a separator, so "@page" takes the else branch and
                // is sent whole as an Operation code.
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    // Logged at error level even on success. getDescByCode runs again here, so
                    // each tracked call looks up the description twice.
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    // A code with no "@", such as "P02", is always sent as an Operation event
                    // under the full string.
                    gaCode = code;
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                }
            } else {
                // Reached only when the key exists with a null value; the message names the class
                // and method so the GAConfig entry can be found.
                String message = className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ";
                LogUtils.e("TraceAspect", message);
            }
        }
        return null;
    }

    private static final Object beforeTextChanged_aroundBody3$advice(OrderPressedFragment$7$1 watcher, CharSequence charSequence, int start, int count, int after, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        beforeTextChanged_aroundBody2(watcher, charSequence, start, count, after, proceedingJoinPoint);
        String gaCode;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    gaCode = code;
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                }
            } else {
                String message = className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ";
                LogUtils.e("TraceAspect", message);
            }
        }
        return null;
    }

    private static final Object onTextChanged_aroundBody1$advice(OrderPressedFragment$7$1 watcher, CharSequence charSequence, int start, int before, int count, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The call has no effect because the body is empty, but it keeps the body-then-track order
        // used by the other two advice methods.
        onTextChanged_aroundBody0(watcher, charSequence, start, before, count, proceedingJoinPoint);
        String gaCode;
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                } else {
                    gaCode = code;
                    NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode));
                }
            } else {
                String message = className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ";
                LogUtils.e("TraceAspect", message);
            }
        }
        return null;
    }

    private static final void afterTextChanged_aroundBody4(OrderPressedFragment$7$1 watcher, Editable editable, JoinPoint joinPoint) {
        // Remaining count is 500 minus the current length; for example, 120 characters gives 380.
        // It is recomputed after every edit, deletions included.
        int length = 500 - editable.length();
        // The label is rebuilt as a prefix, the number and a suffix joined by string concatenation
        // on each change.
        OrderPressedFragment$7.access$0(watcher.this$1).setText("您还可以输入" + length + "个字");
    }

    private static final void beforeTextChanged_aroundBody2(OrderPressedFragment$7$1 watcher, CharSequence charSequence, int start, int count, int after, JoinPoint joinPoint) {
        // Fires when a change that does not shrink the text would leave it at 500 characters or
        // more, wherever the cursor is. Deletions do not fire. The toast says at most 500
        // characters are allowed. Duration 0 is Toast.LENGTH_SHORT.
        if (after >= count && charSequence.length() - count + after >= 500) {
            // Worked case: with 498 characters, typing 3 with nothing selected gives count 0 and
            // after 3, so 498 − 0 + 3 = 501 and the toast shows. Replacing 5 selected characters
            // with 2 gives after < count, so nothing is shown. The Context comes from the
            // enclosing fragment through access$1 and access$2. The toast only informs; the edit
            // still goes through.
            Toast.makeText(OrderPressedFragment.access$2(OrderPressedFragment$7.access$1(watcher.this$1)), "最多只能输入500字", 0).show();
        }
    }

    /**
     * Empty body.
     */
    private static final void onTextChanged_aroundBody0(OrderPressedFragment$7$1 watcher, CharSequence charSequence, int start, int before, int count, JoinPoint joinPoint) {
    }
}
