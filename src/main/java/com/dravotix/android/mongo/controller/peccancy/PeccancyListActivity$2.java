/*
 * Responds to the list view's load-more gesture by either closing the gesture or requesting
 * another page. When the loaded list is empty, or already holds MongoApplication's totalNum items,
 * the view's refresh state is closed, onLoadAllComplete is called and nothing is loaded. Otherwise
 * the list view's Y is stored in the activity and loadData is called with the activity's page
 * number and the refresh flag false. onLoadMore wraps this body in onLoadMoreAdvice, which reports
 * the GAConfig-mapped event after the body returns.
 */
package com.dravotix.android.mongo.controller.peccancy;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.widget.GrapePullToRefreshOrLoadMoreListView;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class PeccancyListActivity$2 implements GrapePullToRefreshOrLoadMoreListView.OnLoadMoreListener {

    /**
     * Activity whose list, list view, page number and last Y are read and written through its
     * static accessors.
     */
    final PeccancyListActivity activity;

    PeccancyListActivity$2(PeccancyListActivity peccancylistactivity) {
        this.activity = peccancylistactivity;
    }

    public void onLoadMore() {
        TraceAspect aspect = TraceAspect.aspectOf();
        // No arguments are captured because onLoadMore takes none.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        ProceedingJoinPoint proceedingPoint = (ProceedingJoinPoint)point;
        onLoadMoreAdvice(this, point, aspect, proceedingPoint);
    }
    static {
    	 initJoinPoints();
    }
    private static void initJoinPoints() {
    	Factory factory = new Factory("PeccancyListActivity.java", PeccancyListActivity$2.class);
    	// Static description of onLoadMore; the join point built from it is what the advice reads
    	// the class and method names from.
    	ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onLoadMore", "com.dravotix.android.mongo.controller.peccancy.PeccancyListActivity$2", "", "", "", "void"), 166);
    }
    // Runs the method body, then reports the event configured in GAConfig for this method
    private final static  Object onLoadMoreAdvice(PeccancyListActivity$2 ajc$this, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
    	onLoadMoreBody(ajc$this, joinPoint);
    	Signature signature = joinPoint.getSignature();
    	MethodSignature methodSignature = (MethodSignature) signature;
    	String className = methodSignature.getDeclaringType().getName();
    	String methodName = methodSignature.getName();
    	// Only methods listed in GACMap under "<class>@<method>" produce an event; other methods
    	// just run the body.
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
    private static final void onLoadMoreBody(PeccancyListActivity$2 ajc$this, JoinPoint point) {
        // Example: with totalNum 20, a list of 20 items stops here and a list of 10 goes on to
        // load; an empty list also stops here.
        if ((PeccancyListActivity.getPeccancyList(ajc$this.activity).size() == 0)
                || (PeccancyListActivity.getPeccancyList(ajc$this.activity).size() == MongoApplication.getInstance()
                        .totalNum)) {
            // The refresh state is closed before onLoadAllComplete is called, and the method
            // returns without requesting data.
            PeccancyListActivity.getListView(ajc$this.activity).onRefreshComplete();
            PeccancyListActivity.getListView(ajc$this.activity).onLoadAllComplete();
            return;
        }
        PeccancyListActivity.setLastY(ajc$this.activity, PeccancyListActivity.getListView(ajc$this.activity).getY());
        // The page number passed is the activity's current one and this listener does not change
        // it; false is passed here, where both refresh paths pass true.
        PeccancyListActivity.loadData(ajc$this.activity, PeccancyListActivity.getPageNo(ajc$this.activity), false);
      }

    private static JoinPoint.StaticPart ajc$tjp_0;
}
