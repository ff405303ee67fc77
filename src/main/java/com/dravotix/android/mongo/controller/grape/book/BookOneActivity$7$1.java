/*
 * Runnable whose run takes the same hand-built AspectJ path as the BookOneActivity$6 callbacks.
 * run makes a join point from a static part created at class load, and runAdvice executes the body
 * before checking GAConfig.GACMap and sending any mapped event through NCMediator.
 */
package com.dravotix.android.mongo.controller.grape.book;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Runnable that finishes the activity reached through BookOneActivity$7.access$0. It then reports
 * the event mapped to "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7$1@run" in
 * GAConfig.GACMap.
 */
class BookOneActivity$7$1 implements Runnable {

    /**
     * Enclosing BookOneActivity$7; the body reaches the object it finishes only through
     * BookOneActivity$7.access$0.
     */
    final BookOneActivity$7 outer;

    BookOneActivity$7$1(BookOneActivity$7 outer) {
        this.outer = outer;
    }


    /*  ----------AOP-----------   */
    private static JoinPoint.StaticPart runJp;
    static {
        // Fills runJp during class initialisation, so run never reads it before it is set.
        initJoinPoints();
    }
    private static void initJoinPoints() {
        Factory factory = new Factory("BookOneActivity.java", BookOneActivity$7$1.class);
        // The signature lists no parameter types, so the join point built in run carries no
        // arguments, unlike the int-taking callbacks in BookOneActivity$6.
        runJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7$1", "", "", "", "void"), 754);
    }

    @Override
    public void run() {
        JoinPoint jp = Factory.makeJP(runJp, this, this);
        // Both join point parameters receive the same object; runAdvice reads only the cast
        // ProceedingJoinPoint, and its null result is dropped.
        runAdvice(this, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    private static final void runBody(BookOneActivity$7$1 runArgument, JoinPoint runJP){
        // finish is called before the report, so the event is still sent after the activity has
        // been told to close.
        BookOneActivity$7.access$0(runArgument.outer).finish();
    }

    private static final Object runAdvice(BookOneActivity$7$1 listener, JoinPoint jpNegative, TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
        runBody(listener, joinPoint);
        Object proceed = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        String methodDesc = className + "@" + methodName;
        // Without a map entry for the "@run" key, run only finishes the activity and sends
        // nothing.
        if(GAConfig.GACMap.containsKey(methodDesc)) {
            String descByCode = GAConfig.GACMap.get(methodDesc), logcatDesc;
            logcatDesc = className + " - " + methodName + " & " + descByCode;
            if(null != descByCode){
                // Same split rule as in BookOneActivity$6. "B02@page" sends code B02 as a Page
                // event, any other word after "@" gives an Operation event, and a value without
                // "@" past index 0 is sent whole as an Operation code.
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
                // Reached only when the key maps to null; logs a message naming class and method
                // instead of sending an event.
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null, since proceed is never reassigned.
        return proceed;
    }
}
