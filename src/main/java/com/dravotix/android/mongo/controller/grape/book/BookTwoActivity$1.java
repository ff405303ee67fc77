/*
 * Passes each focus change of a BookTwoActivity view on to the activity as a boolean, then reports
 * an analytics event if GAConfig.GACMap has an entry for this method. onFocusChange builds a
 * JoinPoint from the static part set up when the class loads and hands it to onFocusChangeAdvice.
 * The advice runs onFocusChangeBody first and does the reporting second. The static field and the
 * shared GACMap are the state these steps read.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.view.View;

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

class BookTwoActivity$1 implements View.OnFocusChangeListener {
    /**
     * Static join-point descriptor for onFocusChange. It is null until the static initializer runs
     * initJoinPoints, and onFocusChange reads it on every call.
     */
    private static JoinPoint.StaticPart onFocusChangeJp = null;
    /**
     * The activity that gets the focus state. It is set once in the constructor and read by
     * onFocusChangeBody.
     */
    final BookTwoActivity activity;
    
    BookTwoActivity$1(BookTwoActivity activity)
    {
        this.activity = activity;
    }

    static{
    	initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("BookTwoActivity.java", BookTwoActivity$1.class);
        // Records the signature (a View v and a boolean hasFocus, returning void) so the advice
        // can later read the declaring class name and the method name from it.
        onFocusChangeJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onFocusChange", "com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$1", "android.view.View:boolean", "v:hasFocus", "", "void"), 102);
    }

    
    public void onFocusChange(View v, boolean hasFocus){
    	// hasFocus is boxed because the join point holds its arguments as objects.
    	JoinPoint jp = Factory.makeJP(onFocusChangeJp, this, this, v, Conversions.booleanObject(hasFocus));
    	// The same JoinPoint is passed twice, once plain and once cast to ProceedingJoinPoint. The
    	// cast only succeeds if the object returned by Factory.makeJP implements that interface.
    	onFocusChangeAdvice(this, v, hasFocus, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);
    }

    // Woven TraceAspect advice: runs the body, then reports the configured GA event
    private static final Object onFocusChangeAdvice(BookTwoActivity$1 listener, View v, boolean hasFocus, JoinPoint joinPoint, TraceAspect profileAspect, ProceedingJoinPoint proceedingJoinPoint) {
    	// The listener's real work runs before any reporting, so if it throws, no event is sent.
    	onFocusChangeBody(listener, v, hasFocus, proceedingJoinPoint);
        // Never reassigned, so the advice always returns null, and the void caller ignores it.
        Object result = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is the declaring class name and the method name joined by "@", e.g.
        // "com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$1@onFocusChange". With no
        // entry, nothing is sent or logged.
        boolean flag = GAConfig.GACMap.containsKey(className + "@" + methodName);

        if (flag ) {
		    // A key mapped to null passes containsKey but yields null here, which leads to the
		    // error log further down.
		    String gacCode = GAConfig.GACMap.get(className + "@" + methodName);
		    String MyMessage = className + " - " + methodName + " & " + gacCode;
		    if(gacCode != null){
		    	// indexOf > 0 needs "@" after at least one character. For example, "P01@page"
		    	// sends code "P01" as a Page event and "P01@tap" sends it as an Operation. A
		    	// leading "@" falls to the else branch, which sends the whole string.
		    	if(gacCode.indexOf("@")>0){
		    		String code = gacCode.split("@")[0];
			    	if("page".equals(gacCode.split("@")[1])){
			    		NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code)));
			    	}else{
			    		NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code)));
			    	}
			    	// The report is logged at error level, with the description looked up for the
			    	// code appended.
			    	LogUtils.e("TraceAspect",MyMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code));
		    	}else {
		    		NCMediator.onEvent(new NCMessage(gacCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, gacCode)));
		    		LogUtils.e("TraceAspect",MyMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, gacCode));
		    	}
		    }else{
		    	// Logs a message naming the class and method that points at their GAConfig entry.
		    	LogUtils.e("TraceAspect",className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
		    }
		    
		}
        
        return result;
    }

    private static final void onFocusChangeBody(BookTwoActivity$1 listener,View v, boolean hasFocus, JoinPoint joinPoint){
    	// Both branches pass hasFocus unchanged to BookTwoActivity.access$0 along with the
    	// listener's activity.
    	if (hasFocus) {
          BookTwoActivity.access$0(listener.activity, true);
        }else{
          BookTwoActivity.access$0(listener.activity, false);
        }
    }
    
}
