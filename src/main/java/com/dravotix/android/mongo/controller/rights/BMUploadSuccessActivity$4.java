/*
 * Validates a text field as the user types, keeping at most 17 ASCII letters and digits, and
 * reports each TextWatcher callback as a tracking event. Each public callback builds an AspectJ
 * join point from a static part prepared in the static initializer, then hands it to a matching
 * advice method. The advice runs the body first and afterwards looks up "<class>@<method>" in
 * GAConfig.GACMap to decide whether to send an NCMessage through NCMediator. Only the after-change
 * body edits the text; the before and on bodies are empty, so those two callbacks only report.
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

class BMUploadSuccessActivity$4 implements TextWatcher {
    /**
     * Static parts for onTextChanged, beforeTextChanged and afterTextChanged in that order (tjp_0,
     * tjp_1, tjp_2); they are shared by every instance and set once by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Enclosing activity, set by the constructor; the after-change body calls its showToast.
     */
    final /* synthetic */ BMUploadSuccessActivity this$0;

    static {
        // Must run before any callback, since each callback passes one of the static parts to
        // Factory.makeJP.
        ajc$preClinit();
    }

    // Accepts up to 17 letters or digits; otherwise drops the first disallowed character (or the
    // last character when all are allowed) and warns the user.
    private static final void afterTextChangedBody(BMUploadSuccessActivity$4 ajc$this, Editable s, JoinPoint point) {
        String text = s.toString();
        int len = s.toString().length();
        // The whole text must match: 1 to 17 characters, each in a-z, A-Z or 0-9, so an empty text
        // never matches.
        Pattern p = Pattern.compile("[a-zA-Z0-9]{1,17}");
        Matcher m = p.matcher(text);
        boolean flag = m.matches();
        // Reached when a disallowed character is present or the text is longer than 17. For
        // example, "AB-12" finds '-' at index 2 and delete(2, 3) leaves "AB12", while 18 valid
        // characters have no bad match, so pos is 17 and the last one is dropped. Editing s
        // notifies the watchers again, so the check reruns on the shortened text, removing one
        // character and showing the toast on each pass until it matches.
        if (len > 0 && !flag) {
            Matcher bad = Pattern.compile("[^a-zA-Z0-9]").matcher(text);
            int pos = bad.find() ? bad.start() : len - 1;
            s.delete(pos, pos + 1);
            ajc$this.this$0.showToast("请输入正确的车架号");
        } else if (len == 0 && !flag) {
            s.clear();
        }
    }

    /**
     * Empty body; onTextChanged still reports through its advice.
     */
    private static final void onTextChangedBody(BMUploadSuccessActivity$4 ajc$this, CharSequence s, int start, int count, int after, JoinPoint point) {}

    /**
     * Empty body; beforeTextChanged still reports through its advice.
     */
    private static final void beforeTextChangedBody(BMUploadSuccessActivity$4 ajc$this, CharSequence s, int start, int count, int after, JoinPoint point) {}

    /**
     * Builds the three static parts, each naming the callback, its declaring class, parameter
     * types and names, and void return. The advice later reads the declaring type and method name
     * from these signatures to form the GACMap key.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("BMUploadSuccessActivity.java", BMUploadSuccessActivity$4.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$4", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 193);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "beforeTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$4", "java.lang.CharSequence:int:int:int", "s:start:count:after", "", "void"), 199);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "afterTextChanged", "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$4", "android.text.Editable", "s", "", "void"), 206);
    }

    BMUploadSuccessActivity$4(BMUploadSuccessActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is passed as both this and target, with the Editable as the only argument;
        // the join point is then cast to ProceedingJoinPoint for the advice.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this, s);
        afterTextChangedAdvice(this, s, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The int arguments are boxed with Conversions.intObject because join point arguments
        // travel as an Object array.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
        beforeTextChangedAdvice(this, s, start, count, after, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // Same construction as beforeTextChanged, but with tjp_0, so the advice sees onTextChanged
        // as the method name.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, new Object[]{s, Conversions.intObject(start), Conversions.intObject(count), Conversions.intObject(after)});
        onTextChangedAdvice(this, s, start, count, after, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the body, then reports the GA event configured for this method.
    private static final Object afterTextChangedAdvice(BMUploadSuccessActivity$4 ajc$this, Editable s, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first, so the text edit and toast happen before any reporting, and an
        // exception from the body skips reporting entirely.
        afterTextChangedBody(ajc$this, s, joinPoint);
        // Always returns null.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // Key format is "<declaring class>@<method>", e.g.
        // "com.dravotix.android.mongo.controller.rights.BMUploadSuccessActivity$4@afterTextChanged".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            // containsKey is also true for a key mapped to null, which is why code is checked for
            // null below.
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            // Log prefix combining class, method and configured code; it is built before the null
            // check, so a null code appears as "null".
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // indexOf > 0 requires text before the first '@': "X1@page" sends GACode "X1" as a
                // Page event, "X1@click" sends "X1" as an Operation, and "X1" or "@X1" is sent
                // whole as an Operation.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        // The description comes from TraceAspect's getDescByCode through its
                        // inline accessor, using the aspect instance obtained by the caller.
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    }
                    // Logs the class, method, configured code and description under the tag
                    // "TraceAspect" for every reported event, not only on failure.
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
                }
            } else {
                // Reached when the key is configured with a null value; logs a message naming the
                // class, the method and GAConfig, and sends no event.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return object;
    }

    private static final Object beforeTextChangedAdvice(BMUploadSuccessActivity$4 ajc$this, CharSequence s, int start, int count, int after, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // Same flow as afterTextChangedAdvice, with the join point built from tjp_1, so the lookup
        // key ends in "@beforeTextChanged".
        beforeTextChangedBody(ajc$this, s, start, count, after, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key is rebuilt for containsKey and again for get; both use the same class and method
        // names, so they always agree.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return object;
    }

    private static final Object onTextChangedAdvice(BMUploadSuccessActivity$4 ajc$this, CharSequence s, int start, int count, int after, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // Same flow again, with the key ending in "@onTextChanged"; because the body is empty,
        // this advice is purely a reporting step.
        onTextChangedBody(ajc$this, s, start, count, after, joinPoint);
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    // A value such as "X1@page" yields a Page event for "X1"; any other suffix
                    // yields an Operation.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return object;
    }
}
