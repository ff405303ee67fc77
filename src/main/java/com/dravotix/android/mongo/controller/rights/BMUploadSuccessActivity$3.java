/*
 * Watches an editable text field of BMUploadSuccessActivity and keeps its content within a fixed
 * character set and length, showing a toast on each correction. Each of the three TextWatcher
 * callbacks builds an AspectJ join point from a static part prepared once when the class loads. It
 * then calls a trace helper that runs the real callback body first and only then looks up
 * GAConfig.GACMap to decide whether to send a tracking event through NCMediator. Only the
 * afterTextChanged body changes the text; the other two bodies are empty, so their helpers can do
 * nothing but report.
 */
package com.dravotix.android.mongo.controller.rights;

import android.text.Editable;
import android.text.TextWatcher;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Holds the activity only so afterTextChangedBody can show a toast; every other piece of state is
 * static and shared by all instances.
 */
class BMUploadSuccessActivity$3 implements TextWatcher {
    /**
     * These three static parts are set once by initStaticParts and read on every callback to build
     * a fresh join point.
     */
    private static JoinPoint.StaticPart onTextChangedJp;
    private static JoinPoint.StaticPart beforeTextChangedJp;
    private static JoinPoint.StaticPart afterTextChangedJp;
    final BMUploadSuccessActivity activity;

    static {
        // Runs before any callback can fire, so the static parts are never null when makeJP reads
        // them.
        BMUploadSuccessActivity$3.initStaticParts();
    }

    BMUploadSuccessActivity$3(final BMUploadSuccessActivity activity) {
        this.activity = activity;
    }

    private static void initStaticParts() {
        // The Factory ties each static part to the source file name and this class.
        final Factory factory = new Factory("BMUploadSuccessActivity.java", BMUploadSuccessActivity$3.class);
        // The signature arguments are modifiers ("1" is public), name, declaring type,
        // colon-separated parameter types and names, exceptions and return type. The declaring
        // type string is what getDeclaringType().getName() later returns, so it forms the GACMap
        // key.
        BMUploadSuccessActivity$3.onTextChangedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$3", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 162);
        BMUploadSuccessActivity$3.beforeTextChangedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beforeTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$3", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 168);
        BMUploadSuccessActivity$3.afterTextChangedJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$3", "android.text.Editable", "s", "", "void"), 175);
    }

    public void afterTextChanged(final Editable s) {
        // The single Editable is the only argument; this is passed as both the executing object
        // and the target.
        final JoinPoint makeJP = Factory.makeJP(BMUploadSuccessActivity$3.afterTextChangedJp, this, this, s);
        // The same join point object is passed twice, once as JoinPoint and once as
        // ProceedingJoinPoint; the helper's return value is discarded.
        traceAfterTextChanged(this, s, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
        // Conversions.intObject boxes the three ints so all four arguments fit in the Object
        // array.
        final JoinPoint makeJP = Factory.makeJP(BMUploadSuccessActivity$3.beforeTextChangedJp, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
        traceBeforeTextChanged(this, s, start, count, after, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    public void onTextChanged(final CharSequence s, final int start, final int count, final int after) {
        final JoinPoint makeJP = Factory.makeJP(BMUploadSuccessActivity$3.onTextChangedJp, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
        traceOnTextChanged(this, s, start, count, after, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    // Runs the original body, then reports the event configured for this method in GAConfig.
    private static final Object traceAfterTextChanged(final BMUploadSuccessActivity$3 watcher, final Editable s, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        // The body runs before the lookup, so any edit and toast happen before the event is sent;
        // if the body throws, nothing is reported.
        afterTextChangedBody(watcher, s, joinPoint);
        final Object object = null;
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        // The lookup key is the declaring class name, "@", then the method name, for example
        // "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$3@afterTextChanged".
        // Methods with no key are not reported.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            // containsKey can be true while the stored value is null, which is handled below.
            final String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            // Builds "className - methodName & code" for the log line; code may still be null
            // here.
            final String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // A value such as "P001@page" has "@" at index 4, so it is split: "P001" is sent
                // as a Page event, while "P001@click" sends "P001" as an Operation. A value that
                // starts with "@" gives index 0 and falls to the else branch.
                if (code.indexOf("@") > 0) {
                    final String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, GACode)).toString());
                } else {
                    // Values without "@", or beginning with it, are reported whole as an Operation
                    // event.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, code)).toString());
                }
            } else {
                // A mapped key whose value is null only produces this log line; no event is sent.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName).append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ").toString());
            }
        }
        // The result is always null, as all three callbacks return void.
        return object;
    }

    /**
     * Does the same lookup and reporting as traceAfterTextChanged, keyed on the beforeTextChanged
     * method; since its body is empty, the event is its only effect.
     */
    private static final Object traceBeforeTextChanged(final BMUploadSuccessActivity$3 watcher, final CharSequence s, final int start, final int count, final int after, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        beforeTextChangedBody(watcher, s, start, count, after, joinPoint);
        final Object object = null;
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            final String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            final String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    final String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName).append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ").toString());
            }
        }
        return object;
    }

    /**
     * Does the same lookup and reporting as traceAfterTextChanged, keyed on the onTextChanged
     * method; its body is also empty.
     */
    private static final Object traceOnTextChanged(final BMUploadSuccessActivity$3 watcher, final CharSequence s, final int start, final int count, final int after, final JoinPoint thisJoinPoint, final TraceAspect aspectInstance, final ProceedingJoinPoint joinPoint) {
        onTextChangedBody(watcher, s, start, count, after, joinPoint);
        final Object object = null;
        final MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        final String className = methodSignature.getDeclaringType().getName();
        final String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            final String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            final String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    final String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, GACode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.accessDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.accessDescByCode(aspectInstance, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName).append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ").toString());
            }
        }
        return object;
    }

    /**
     * Empty, so onTextChanged never changes the text.
     */
    private static final void onTextChangedBody(final BMUploadSuccessActivity$3 watcher, final CharSequence s, final int start, final int count, final int after, final JoinPoint point) {}

    /**
     * Empty, so beforeTextChanged never changes the text.
     */
    private static final void beforeTextChangedBody(final BMUploadSuccessActivity$3 watcher, final CharSequence s, final int start, final int count, final int after, final JoinPoint point) {}

    // Keeps the plate number to 1-7 letters, digits or CJK characters; otherwise drops the first invalid character, or the last one when too long.
    private static final void afterTextChangedBody(final BMUploadSuccessActivity$3 watcher, final Editable s, final JoinPoint point) {
        final String text = s.toString();
        // The Editable is read twice; len is the length of the same string as text.
        final int len = s.toString().length();
        // The pattern is compiled on every call; matches() needs the whole text to fit, so flag is
        // true only for 1 to 7 allowed characters.
        final Pattern p = Pattern.compile("[0-9a-zA-Z\u4e00-\u9fa5]{1,7}");
        final Matcher m = p.matcher(text);
        final boolean flag = m.matches();
        // Deleting from the Editable inside afterTextChanged makes Android call this watcher again
        // before delete returns. Each nested call drops one more character until the text matches
        // or is empty. So pasting "AB-CD" becomes "ABCD", with a toast on each pass, and the
        // tracking event fires once per pass, innermost first.
        if (len > 0 && !flag) {
            // Searches for the first character outside the allowed set.
            final Matcher bad = Pattern.compile("[^0-9a-zA-Z\u4e00-\u9fa5]").matcher(text);
            // For "AB-CD" the first bad character is at index 2, so "-" is removed. For "ABCDEFGH"
            // every character is allowed, so find fails and at is 7, which removes the trailing
            // "H" and leaves seven characters.
            final int at = bad.find() ? bad.start() : len - 1;
            s.delete(at, at + 1);
            watcher.activity.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u8f66\u724c\u53f7\u7801");
        } else if (len == 0 && !flag) {
            s.clear();
        }
    }
}
