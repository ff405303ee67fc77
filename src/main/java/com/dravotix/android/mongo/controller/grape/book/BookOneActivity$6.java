/*
 * Listener for a GicCustomDialog that BookOneActivity builds around a city name given at
 * construction. Each of the three callbacks wraps its call in an AspectJ join point made from a
 * static part prepared at class load, then passes it to a matching advice method. The advice runs
 * the real body first, then looks up the callback's "class@method" key in GAConfig.GACMap to send
 * a page or operation event through NCMediator and log it. onInitDown fills three views found on
 * the object that BookOneActivity.access$22 returns. Both click callbacks dismiss that object, and
 * the positive one first calls BookOneActivity.access$21.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BookOneActivity$6 implements GicCustomDialog.GicCustomDialogListener {

    /**
     * Enclosing activity; every body reaches the views and the dismiss target only through it, via
     * the access$ helpers.
     */
    final BookOneActivity outer;

    /**
     * Inserted into the message text by onInitDown; set once in the constructor and never changed.
     */
    private final String cityName;

    BookOneActivity$6(BookOneActivity outer, String cityName) {
        this.outer = outer;
        this.cityName = cityName;
    }


    /*  ----------AOP-----------   */
    private static JoinPoint.StaticPart onPositiveClickJp;
    private static JoinPoint.StaticPart onNegativeClickJp;
    private static JoinPoint.StaticPart onInitDownJp;
    static {
        // Runs during class initialisation, so all three static parts exist before any instance
        // callback reads them.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        // Each static part pairs the execution kind with a signature naming this class, the
        // callback, its single int parameter func and its void return; the advice later reads the
        // class and method name back from it to build the lookup key.
        Factory factory = new Factory("BookOneActivity.java", BookOneActivity$6.class);
        onPositiveClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$6", "int", "func", "", "void"), 659);
        onNegativeClickJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$6", "int", "func", "", "void"), 665);
        onInitDownJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$6", "int", "func", "", "void"), 671);
    }

    @Override
    public void onInitDown(int func) {
        // func is boxed only into the join point's arguments, and no body reads it. The same
        // object is passed both as JoinPoint and, cast, as ProceedingJoinPoint, and the advice
        // uses only the cast one.
        JoinPoint jp = Factory.makeJP(onInitDownJp, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override
    public void onNegativeClick(int func) {
        // Same path as onInitDown; the advice's result is always null and is dropped here.
        JoinPoint jp = Factory.makeJP(onNegativeClickJp, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    @Override
    public void onPositiveClick(int func) {
        // Same path again; the key checked afterwards ends in "@onPositiveClick".
        JoinPoint jp = Factory.makeJP(onPositiveClickJp, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void onInitDownBody(BookOneActivity$6 onInitDownArgument, int func, JoinPoint jpInit){
        // All three views come from the object access$22 returns; if an id is not found there, the
        // setText calls below throw on null.
        TextView mGicTVLoactionMsg = (TextView) BookOneActivity.access$22(onInitDownArgument.outer).findViewById(R.id.gic_tv_message);
        TextView mGicTVLocationOk = (TextView) BookOneActivity.access$22(onInitDownArgument.outer).findViewById(R.id.gic_dialog_confirm);
        TextView mGicTVLocationSetting = (TextView) BookOneActivity.access$22(onInitDownArgument.outer).findViewById(R.id.gic_dialog_cancel);
        // Reads roughly "your city [cityName] does not yet offer maintenance service, stay tuned";
        // with cityName "X" the brackets hold X, and a null cityName appears as the text null.
        mGicTVLoactionMsg.setText("您所在的城市 [" + onInitDownArgument.cityName + "] " + "尚未开通保养服务敬请期待！");
        // The confirm view gets the label "change city" and the cancel view the label "OK".
        mGicTVLocationOk.setText("更换城市");
        mGicTVLocationSetting.setText("确定");
    }

    private static final void onNegativeClickBody(BookOneActivity$6 onNegativeClickArgument, int func, JoinPoint jpNegative){
        // Only dismisses; no other state in the outer activity is touched.
        BookOneActivity.access$22(onNegativeClickArgument.outer).dismiss();
    }

    private static final void onPositiveClickBody(BookOneActivity$6 onPositiveClickArgument, int func, JoinPoint jpPositive){
        // access$21 is called on the outer activity before dismiss, so its work starts before the
        // dismiss happens.
        BookOneActivity.access$21(onPositiveClickArgument.outer);
        BookOneActivity.access$22(onPositiveClickArgument.outer).dismiss();
    }

    private static final Object onNegativeClickAdvice(BookOneActivity$6 listener, int func, JoinPoint jpNegative, TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
        // The body runs before any reporting, so if it throws, no event is sent and nothing is
        // logged.
        onNegativeClickBody(listener, func, joinPoint);
        // Never reassigned, so every advice in this class returns null.
        Object proceed = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is "declaringClass@method", e.g.
        // "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$6@onNegativeClick". A
        // method that is not in the map sends nothing.
        String methodDesc = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(methodDesc)) {
            // containsKey is also true for a key mapped to null; that case skips to the else
            // branch below and logs a configuration message instead of sending an event.
            String descByCode = GAConfig.GACMap.get(methodDesc), logcatDesc;
            logcatDesc = className + " - " + methodName + " & " + descByCode;
            if(null != descByCode){
                // The value is split only when "@" sits after index 0. "A01@page" sends code A01
                // as a Page event and "A01@tap" sends A01 as an Operation event. "@page" has "@"
                // at index 0, so it is sent whole as an Operation code.
                if(descByCode.indexOf("@") > 0){
                    String[] array = descByCode.split("@");
                    String code = array[0];
                    if("page".equals(array[1])){
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    }
                    // The description is fetched again for the log line rather than reused from
                    // the message.
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                } else {
                    NCMediator.onEvent(new NCMessage(descByCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode)));
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode));
                }
            }else{
                // Logs, in Chinese, that parsing failed for this class's method and that the
                // GAConfig entry should be checked against its rules.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return proceed;
    }

    /**
     * Same steps as onNegativeClickAdvice, with onPositiveClickBody as the body run first.
     */
    private static final Object onPositiveClickAdvice(BookOneActivity$6 listener, int func, JoinPoint jpPositive, TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
        onPositiveClickBody(listener, func, joinPoint);
        Object proceed = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String methodDesc = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(methodDesc)) {
            String descByCode = GAConfig.GACMap.get(methodDesc), logcatDesc;
            logcatDesc = className + " - " + methodName + " & " + descByCode;
            if(null != descByCode){
                if(descByCode.indexOf("@") > 0){
                    String[] array = descByCode.split("@");
                    String code = array[0];
                    if("page".equals(array[1])){
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    }
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                } else {
                    NCMediator.onEvent(new NCMessage(descByCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode)));
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode));
                }
            }else{
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return proceed;
    }

    private static final Object onInitDownAdvice(BookOneActivity$6 listener, int func, JoinPoint jpInit, TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
        onInitDownBody(listener, func, joinPoint);
        Object proceed = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String methodDesc = className + "@" + methodName;
        if(GAConfig.GACMap.containsKey(methodDesc)) {
            String descByCode = GAConfig.GACMap.get(methodDesc), logcatDesc;
            logcatDesc = className + " - " + methodName + " & " + descByCode;
            if(null != descByCode){
                if(descByCode.indexOf("@") > 0){
                    String[] array = descByCode.split("@");
                    String code = array[0];
                    if("page".equals(array[1])){
                        NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    } else {
                        NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    }
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
                } else {
                    NCMediator.onEvent(new NCMessage(descByCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode)));
                    LogUtils.e("TraceAspect", logcatDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, descByCode));
                }
            }else{
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        // Always null; onInitDown ignores it.
        return proceed;
    }
}
