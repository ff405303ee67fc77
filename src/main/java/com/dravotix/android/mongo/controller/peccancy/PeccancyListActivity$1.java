/*
 * Handles messages posted to the list screen. A message with what 1 carries a payment result
 * string, which is parsed into a PayResult and shown as a toast; on success it also reloads the
 * first page. A message with what 2 shows its object as a check result. Each delivery builds a
 * join point for handleMessage and passes it to handleMessageAdvice, which runs handleMessageBody
 * first and then reports any code mapped in GAConfig.GACMap through NCMediator.
 */
package com.dravotix.android.mongo.controller.peccancy;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.pay.PayResult;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class PeccancyListActivity$1 extends Handler {

    /**
     * Screen whose toasts, progress indicator, page counter and loader this handler drives; it is
     * set once in the constructor.
     */
    final PeccancyListActivity activity;

    PeccancyListActivity$1(PeccancyListActivity peccancylistactivity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates this
        // object, so handleMessage runs on that thread.
        super();
        this.activity = peccancylistactivity;
    }

    public void handleMessage(Message message) {
        TraceAspect aspect = TraceAspect.aspectOf();
        // ajc$tjp_0 describes handleMessage; makeJP pairs it with this instance and the message so
        // the advice can read the method's signature.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, message);
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        handleMessageAdvice(this, message, point, aspect, proceedingPoint);
    }
    static {
    	 // Class initialization runs this, so ajc$tjp_0 is set before the first handleMessage
    	 // call.
    	 initJoinPoints();
    }
    private static void initJoinPoints() {
    	Factory factory = new Factory("PeccancyListActivity.java", PeccancyListActivity$1.class);
    	ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handleMessage", "com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity$1", "android.os.Message", "msg", "", "void"), 248);
    }
    // Runs the method body, then reports the event configured in GAConfig for this method
    private final static  Object handleMessageAdvice(PeccancyListActivity$1 ajc$this, Message msg, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    	// The body runs before any reporting, so an exception thrown inside it means no event is
    	// sent.
    	handleMessageBody(ajc$this, msg, joinPoint);
    	Signature signature = joinPoint.getSignature();
    	MethodSignature methodSignature = (MethodSignature) signature;
    	String className = methodSignature.getDeclaringType().getName();
    	String methodName = methodSignature.getName();
    	// The key is "<declaring class>@<method>", for example
    	// "com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity$1@handleMessage".
    	if(GAConfig.GACMap.containsKey(className + "@" + methodName)){
    		String code = GAConfig.GACMap.get(className + "@" + methodName);

    		String log = className + " - " + methodName + " & " + code;
    		if(code != null){
    			// A code with "@" after its first character is split: "A1@page" gives parts ["A1",
    			// "page"] and a Page event for A1, while any other suffix gives an Operation for
    			// A1. A code starting with "@" has indexOf 0 and is sent whole as an Operation.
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
    private static final void handleMessageBody(PeccancyListActivity$1 ajc$this, Message msg, JoinPoint point) {
          switch (msg.what) {
              case 1: {
                  // msg.obj must be the String returned by the payment call, which
                  // PeccancyListActivity$4 sends with what 1.
                  PayResult payResult = new PayResult((String) msg.obj);

                  String resultInfo = payResult.getResult();
                  String resultStatus = payResult.getResultStatus();
                  // 判断resultStatus 为9000则代表支付成功
                  if (TextUtils.equals(resultStatus, "9000")) {
                      ajc$this.activity.showToast("支付成功");
                      
                      // After a successful payment the list is refetched from page 1 with the
                      // refresh flag set, the same reset PeccancyListActivity$3 does, with a
                      // progress indicator added.
                      ajc$this.activity.showProgress();
                      PeccancyListActivity.setPageNo(ajc$this.activity, 1);
                      PeccancyListActivity.loadData(ajc$this.activity, 1, true);
                      
                  } else {
                      // “8000”代表支付结果还在等待确认
                      if (TextUtils.equals(resultStatus, "8000")) {
                          ajc$this.activity.showToast("支付结果确认中");

                      } else {
                          // 其他值视为支付失败
                          ajc$this.activity.showToast("支付失败");

                      }
                  }
                  break;
              }
              case 2: {
                  // msg.obj is concatenated as it is, so a null object shows as "null".
                  ajc$this.activity.showToast("检查结果为：" + msg.obj);
                  break;
              }
              default:
                  break;
          }
      }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
