/*
 * Handles the four button callbacks of a CustomizeDialog for one vehicle record, and reports a
 * tracking event after each one runs. Each public callback builds an AspectJ join point from a
 * static part created once at class load, then calls its advise method. The advise method runs the
 * matching do-method body first, then looks up a key in GAConfig.GACMap and, if one is found,
 * posts an NCMessage to NCMediator and logs it. Only the positive button does real work: it shows
 * progress and submits the "cancelPeccancyMonitorVehicle" task with ids taken from the logged-in
 * user and the held UserVelModelInfo.
 */
package com.dravotix.android.mongo.controller.adapter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each instance is bound to one adapter and one vehicle info object, both fixed at construction.
 * The static join point parts are shared by all instances.
 */
class CancelMonitorDialogListener implements CustomizeDialog.CustomizeDialogListener {
	/**
	 * Read only by doPositiveClick, which dereferences velModels and vehicleInfo, so both must be
	 * non-null by the time the positive button is pressed.
	 */
	private final UserVelModelInfo info;

	/**
	 * Neither argument is checked for null here. A null adapter or info only fails later, inside
	 * doPositiveClick.
	 */
	CancelMonitorDialogListener(MyCarPagerAdapter adapter, UserVelModelInfo info) {
		super();
		this.adapter = adapter;
		this.info = info;
	}
	
	/**
	 * Package-private so the static doPositiveClick can reach the adapter through an instance. It
	 * is passed to MyCarPagerAdapter.access$1 to get the object that shows progress and runs
	 * tasks.
	 */
	final MyCarPagerAdapter adapter;

	/**
	 * Builds the four static join point parts that the callbacks pass to Factory.makeJP. Every
	 * signature is public, takes one int named "func" and returns void.
	 */
	private static void initJoinPoints() {
		Factory factory=new Factory("MyCarPagerAdapter.java",CancelMonitorDialogListener.class);
		// The declaring type is recorded as MyCarPagerAdapter$5, not this class. The advise
		// methods build their GAConfig key from it, e.g.
		// "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$5@onPositiveClick".
		// Changing the type or method strings here silently stops tracking unless GAConfig.GACMap
		// uses the same key.
		onPositiveClickPoint=	factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$5", "int", "func", "", "void"), 333);
		// Same declaring type as the positive click, so the tracking key becomes
		// "...MyCarPagerAdapter$5@onNeutralClick".
		onNeutralClickPoint=	factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNeutralClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$5", "int", "func", "", "void"), 346);
		onNegativeClickPoint=	factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$5", "int", "func", "", "void"), 351);
		onInitDownPoint=	factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$5", "int", "func", "", "void"), 356);
	}
	
	/**
	 * The four static parts are assigned only by initJoinPoints from the static block. They stay
	 * null until class initialization finishes, which Java guarantees before any instance method
	 * runs.
	 */
	private static  JoinPoint.StaticPart onPositiveClickPoint;;
	private static  JoinPoint.StaticPart onNeutralClickPoint;;
	private static  JoinPoint.StaticPart onNegativeClickPoint;;
	private static  JoinPoint.StaticPart onInitDownPoint;;
	static {	
		initJoinPoints();
	}

	@Override
	public void onPositiveClick(int i) {
		// The listener is passed as both the executing object and the target, and the int argument
		// is boxed so that it can be stored as the join point's argument.
		JoinPoint joinPoint = Factory.makeJP(onPositiveClickPoint,  this,this,Conversions.intObject(i));
		// Uses the single aspect instance for every call. Its only use below is the description
		// lookup inside the advise method.
		TraceAspect aspect=TraceAspect.aspectOf();
		// The cast relies on Factory.makeJP returning an object that also implements
		// ProceedingJoinPoint. The advise method reads the signature from this cast reference.
		advisePositiveClick(this,i,joinPoint,aspect,(ProceedingJoinPoint)joinPoint);
	}
	@Override
	public void onNeutralClick(int i) {
		// Same pattern as onPositiveClick, but with the neutral static part, so a different
		// GAConfig key is looked up.
		JoinPoint joinPoint = Factory.makeJP(onNeutralClickPoint, this,this,Conversions.intObject(i));
		TraceAspect aspect=TraceAspect.aspectOf();
		adviseNeutralClick(this,i,joinPoint,aspect,(ProceedingJoinPoint)joinPoint);
	}
	@Override
	public void onNegativeClick(int i) {
		// Same pattern, using the negative static part. The dialog body itself does nothing here,
		// so only tracking happens.
		JoinPoint joinPoint = Factory.makeJP(onNegativeClickPoint, this,this,Conversions.intObject(i));
		TraceAspect aspect=TraceAspect.aspectOf();
		adviseNegativeClick(this,i,joinPoint,aspect,(ProceedingJoinPoint)joinPoint);
	}
	@Override
	public void onInitDown(int i) {
		// Same pattern, using the onInitDown static part. The body is empty, so this call only
		// reports a tracking event.
		JoinPoint joinPoint = Factory.makeJP(onInitDownPoint, this,this,Conversions.intObject(i));
		TraceAspect aspect=TraceAspect.aspectOf();
		adviseInitDown(this,i,joinPoint,aspect,(ProceedingJoinPoint)joinPoint);
	}
	// Runs the click body, then reports the tracking event configured in GAConfig for this method.
	private static final Object advisePositiveClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint join,TraceAspect traceAspect,ProceedingJoinPoint join2){
		// The body runs before any tracking. If it throws, no event is posted and nothing is
		// logged.
		doPositiveClick(cancelMonitorDialogListener,i,join2);
		Object object=null;
		MethodSignature sig= (MethodSignature) join2.getSignature();
		String mClass = sig.getDeclaringType().getName();
		String mMethod = sig.getName();
		// A missing key means the method is not tracked, and the method returns without logging.
		if (GAConfig.GACMap.containsKey(mClass+"@"+mMethod)) {
			// Takes effect only when the key is present. A null value then falls through to the
			// configuration-error log in the else branch.
			String value=GAConfig.GACMap.get(mClass+"@"+mMethod);
			String logInfo = mClass+" - "+mMethod+" & "+value;
			if(value!=null){
				
				// The value has the form "code@kind" or just "code". For example, "A1@page" sends
				// code "A1" as NCType.Page, and "A1@click" sends "A1" as NCType.Operation. An "@"
				// at index 0 fails the "> 0" test, so the whole value is used as the code.
				if (value.indexOf("@") > 0) {
					String params = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						// The description for the event comes from the aspect's getDescByCode,
						// called for the code part only.
						NCMediator.onEvent(new NCMessage(params, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					} else {
						NCMediator.onEvent(new NCMessage(params, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					}
					// Logs at error level whether or not the send above succeeded. It repeats the
					// same description lookup.
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params));
				}else {
					// A value with no "@" is always treated as an operation event, with the full
					// value as its code.
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value)));
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value));
				}
			}else {
				// Reached only when GACMap holds the key with a null value. The message asks that
				// the GAConfig entry be checked against the expected format.
				LogUtils.e("TraceAspect", mClass+"的"+mMethod+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		// Always null. Callers ignore the return value.
		return object;
	}
	private static final Object adviseNegativeClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint join,TraceAspect traceAspect,ProceedingJoinPoint join2){
		// The negative body is empty, so this advise only does the GAConfig lookup and reporting.
		doNegativeClick(cancelMonitorDialogListener,i,join2);
		Object object=null;
		MethodSignature mSig2= (MethodSignature) join2.getSignature();
		String mClass = mSig2.getDeclaringType().getName();
		String mMethod = mSig2.getName();
		// Builds the same key format as advisePositiveClick, ending in "@onNegativeClick".
		if (GAConfig.GACMap.containsKey(mClass+"@"+mMethod)) {
			String value=GAConfig.GACMap.get(mClass+"@"+mMethod);
			String logInfo = mClass+" - "+mMethod+" & "+value;
			if(value!=null){
				
				if (value.indexOf("@") > 0) {
					String params = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(params, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					} else {
						NCMediator.onEvent(new NCMessage(params, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					}
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params));
				}else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value)));
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value));
				}
			}else {
				LogUtils.e("TraceAspect", mClass+"的"+mMethod+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
			
		}
		return object;
	}
	private static final Object adviseNeutralClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint join,TraceAspect traceAspect,ProceedingJoinPoint join2){
		doNeutralClick(cancelMonitorDialogListener,i,join2);
		Object object=null;
		MethodSignature mSig2= (MethodSignature) join2.getSignature();
		String mClass = mSig2.getDeclaringType().getName();
		String mMethod = mSig2.getName();
		// Without a GACMap entry for the neutral key, a neutral click has no visible effect at
		// all.
		if (GAConfig.GACMap.containsKey(mClass+"@"+mMethod)) {
			String value=GAConfig.GACMap.get(mClass+"@"+mMethod);
			String logInfo = mClass+" - "+mMethod+" & "+value;
			if(value!=null){
				
				if (value.indexOf("@") > 0) {
					String params = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(params, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					} else {
						NCMediator.onEvent(new NCMessage(params, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					}
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params));
				}else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value)));
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value));
				}
			}else {
				LogUtils.e("TraceAspect", mClass+"的"+mMethod+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
			
		}
		return object;
	}
	private static final Object adviseInitDown(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint join,TraceAspect traceAspect,ProceedingJoinPoint join2){
		doInitDown(cancelMonitorDialogListener,i,join2);
		Object object=null;
		MethodSignature mSig2= (MethodSignature) join2.getSignature();
		String mClass = mSig2.getDeclaringType().getName();
		String mMethod = mSig2.getName();
		// The onInitDown key is checked the same way, so only the configuration decides whether
		// this callback produces any output.
		if (GAConfig.GACMap.containsKey(mClass+"@"+mMethod)) {
			String value=GAConfig.GACMap.get(mClass+"@"+mMethod);
			String logInfo = mClass+" - "+mMethod+" & "+value;
			if(value!=null){
				
				if (value.indexOf("@") > 0) {
					String params = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(params, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					} else {
						NCMediator.onEvent(new NCMessage(params, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params)));
					}
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, params));
				}else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value)));
					LogUtils.e("TraceAspect", logInfo+" = "+TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, value));
				}
			}else {
				LogUtils.e("TraceAspect", mClass+"的"+mMethod+"方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
			
		}
		return object;
	}
	/**
	 * The positive-button action. It shows progress first, then submits the cancel task, so the
	 * progress indicator is visible before the request starts. Hiding it again is left to whatever
	 * handles the task result.
	 */
	private static final void doPositiveClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint jPoint){
		MyCarPagerAdapter.access$1(cancelMonitorDialogListener.adapter).showProgress();
		HashMap<String, Object> param = new HashMap<String, Object>();
		// Requires a logged-in user. getUser() is dereferenced without a null check.
		param.put("userId", CXBUserCenter.getInstance().getUser().userId);
		// Together with cityCode and carNo, this value identifies the vehicle. All four entries
		// come from the info bound at construction.
		param.put("velAssetId", cancelMonitorDialogListener.info.velModels.velAssetId);
		param.put("cityCode", cancelMonitorDialogListener.info.vehicleInfo.cityCode);
		param.put("carNo", cancelMonitorDialogListener.info.vehicleInfo.carNo);
		// The task name and parameter keys must match what the task runner expects, or the cancel
		// request will not be recognised.
		MyCarPagerAdapter.access$1(cancelMonitorDialogListener.adapter).doTask("cancelPeccancyMonitorVehicle", param);
	}
	/**
	 * Deliberately does nothing. Pressing the negative button only triggers the tracking in
	 * adviseNegativeClick.
	 */
	private static final void doNegativeClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint jPoint){
		
	}
	/**
	 * Empty, so the neutral button has no effect beyond tracking.
	 */
	private static final void doNeutralClick(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint jPoint){
	}

	/**
	 * Empty, so onInitDown only reports its tracking event, if one is configured.
	 */
	private static final void doInitDown(CancelMonitorDialogListener cancelMonitorDialogListener, int i,JoinPoint jPoint){
	}
	


}
