/*
 * Runs one payment request for the list screen and passes the outcome back to the screen's
 * handler. runBody creates a PayTask bound to the activity, calls pay with the order string given
 * at construction, and sends the returned string in a message with what 1. PeccancyListActivity$1
 * then parses that string into a PayResult. run wraps this in runAdvice, so the GAConfig-mapped
 * event is reported only after the message has been sent.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class PeccancyListActivity$4 implements Runnable {

    final PeccancyListActivity activity;
    /**
     * Order string handed to pay; it is fixed at construction, so each instance makes one specific
     * payment request.
     */
    private final String payInfo;

    PeccancyListActivity$4(PeccancyListActivity peccancylistactivity, String s) {
        this.activity = peccancylistactivity;
        payInfo = s;
    }

    public void run() {
        TraceAspect aspect = TraceAspect.aspectOf();
        // makeJP gets no arguments because run takes none.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        runAdvice(this, point, aspect, proceedingPoint);
    }
    static {
    	 initJoinPoints();
    }
    private static void initJoinPoints() {
    	Factory factory = new Factory("PeccancyListActivity.java", PeccancyListActivity$4.class);
    	ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity$4", "", "", "", "void"), 231);
    }
    // Runs the method body, then reports the event configured in GAConfig for this method
    private final static  Object runAdvice(PeccancyListActivity$4 ajc$this, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    	// If pay or sendMessage throws, the exception leaves runAdvice before any event is
    	// reported.
    	runBody(ajc$this, joinPoint);
    	Signature signature = joinPoint.getSignature();
    	MethodSignature methodSignature = (MethodSignature) signature;
    	String className = methodSignature.getDeclaringType().getName();
    	String methodName = methodSignature.getName();
    	// The lookup key is the declaring class name followed by "@run".
    	if(GAConfig.GACMap.containsKey(className + "@" + methodName)){
    		String code = GAConfig.GACMap.get(className + "@" + methodName);

    		String log = className + " - " + methodName + " & " + code;
    		if(code != null){
    			if(code.indexOf("@") > 0){
    				String[] parts = code.split("@");
    				if("page".equals(parts[1])){
    					NCMediator.onEvent(new NCMessage(parts[0], NCType.Page, TraceAspect.getDescByCode(aspect, parts[0])));
    				}else{
    					NCMediator.onEvent(new NCMessage(parts[0], NCType.Operation, TraceAspect.getDescByCode(aspect, parts[0])));
    				}
    				LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspect, parts[0]));
    			}else{
    				NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.getDescByCode(aspect, code)));
    				LogUtils.e("TraceAspect", log + " = " + TraceAspect.getDescByCode(aspect, code));
    			}
    		}else{
    			LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
    		}
    	}
    	return  null;
    }
    private static final void runBody(PeccancyListActivity$4 ajc$this, JoinPoint point) {
        // 构造PayTask 对象
          PayTask alipay = new PayTask(ajc$this.activity);
          // 调用支付接口，获取支付结果
          String result = alipay.pay(ajc$this.payInfo);

          Message msg = new Message();
          // what 1 selects the payment-result branch in PeccancyListActivity$1, which casts obj to
          // String.
          msg.what = 1;
          msg.obj = result;
          // The handler delivers the message on its own Looper thread, so the toast and the reload
          // happen there rather than on the thread running this body.
          PeccancyListActivity.getHandler(ajc$this.activity).sendMessage(msg);
        }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
