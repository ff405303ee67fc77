/*
 * Handles pull-to-refresh on the list by resetting the activity's page number to 1 and reloading
 * the first page with the refresh flag true. onRefresh builds a join point from the static part
 * set in initJoinPoints and calls onRefreshAdvice. That method runs onRefreshBody and then, if
 * GAConfig.GACMap holds a code for this class and method, sends a Page or Operation event through
 * NCMediator and logs it.
 */
package com.dravotix.android.mongo.controller.peccancy;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class PeccancyListActivity$3 implements GrapePullToRefreshOrLoadMoreListView.OnRefreshListener {

    /**
     * Activity whose page number and loader the refresh drives.
     */
    final PeccancyListActivity activity;

    PeccancyListActivity$3(PeccancyListActivity peccancylistactivity) {
        this.activity = peccancylistactivity;
    }

    public void onRefresh() {
        TraceAspect aspect = TraceAspect.aspectOf();
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        onRefreshAdvice(this, point, aspect, proceedingPoint);
    }
    static {
    	 // Class initialization sets ajc$tjp_0 before onRefresh can run.
    	 initJoinPoints();
    }
    private static void initJoinPoints() {
    	Factory factory = new Factory("PeccancyListActivity.java", PeccancyListActivity$3.class);
    	ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRefresh", "com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity$3", "", "", "", "void"), 181);
    }
    // Runs the method body, then reports the event configured in GAConfig for this method
    private final static  Object onRefreshAdvice(PeccancyListActivity$3 ajc$this, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    	onRefreshBody(ajc$this, joinPoint);
    	Signature signature = joinPoint.getSignature();
    	MethodSignature methodSignature = (MethodSignature) signature;
    	String className = methodSignature.getDeclaringType().getName();
    	String methodName = methodSignature.getName();
    	if(GAConfig.GACMap.containsKey(className + "@" + methodName)){
    		// containsKey is checked first, so a key mapped to null reaches the else branch and
    		// logs a configuration message instead of sending an event.
    		String code = GAConfig.GACMap.get(className + "@" + methodName);

    		String log = className + " - " + methodName + " & " + code;
    		if(code != null){
    			// indexOf must be above zero: "R1@page" becomes a Page event for R1, while a code
    			// with no "@" or a leading "@" is sent whole as an Operation.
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
    private static final void onRefreshBody(PeccancyListActivity$3 ajc$this, JoinPoint point) {
        // The page number is reset before loadData so the activity's counter and the requested
        // page both stand at 1.
        PeccancyListActivity.setPageNo(ajc$this.activity, 1);
        PeccancyListActivity.loadData(ajc$this.activity, 1, true);
      }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
