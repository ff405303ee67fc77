/*
 * Makes each of six lifecycle callbacks of every fragment built on this class report a tracking
 * event after the framework's own handling is done. Each override wraps its arguments in an
 * AspectJ join point built from a static description. It then hands that join point to a static
 * advice method. The advice first runs the matching super call through a private proceed method,
 * then forms the key "declaring class@method" and looks it up in GAConfig.GACMap. A configured
 * code becomes an NCMessage sent to NCMediator.onEvent, typed Page or Operation by the text after
 * "@", and the result is also passed to LogUtils.e under the tag "TraceAspect".
 */
package com.dravotix.android.mongo.controller.grape.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * A subclass that overrides one of the six callbacks must call super for it, or that callback's
 * proceed step and tracking lookup never run for the subclass.
 */
public abstract class GicBaseFragment extends Fragment {

	/**
	 * These six are built once in the static block and shared by all instances. Each pairs the
	 * "method-execution" kind with a method signature whose declaring type is this base class, and
	 * the advice reads that type back to form its map key.
	 */
	private static final JoinPoint.StaticPart onCreatePoint;
	private static final JoinPoint.StaticPart onCreateViewPoint;
	private static final JoinPoint.StaticPart onResumePoint;
	private static final JoinPoint.StaticPart onStartPoint;
	private static final JoinPoint.StaticPart onStopPoint;
	private static final JoinPoint.StaticPart onViewCreatedPoint;

	// Static join point descriptions for the traced lifecycle methods
	static {
		// The Factory is a local tied to this class and the source name, used only while the
		// static parts are built.
		Factory factory = new Factory("GicBaseFragment.java", GicBaseFragment.class);
		// The signature fields are, in order: modifiers, name, declaring type, colon-separated
		// parameter types, colon-separated parameter names, exception types (empty here) and
		// return type.
		onCreatePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreate", "com.dravotix.android.mongo.controller.grape.base.GicBaseFragment",
				"android.os.Bundle", "savedInstanceState", "", "void"), 12);
		// This callback has three parameters, so the type list and the name list each hold three
		// colon-separated entries, in the same order as the method's arguments.
		onCreateViewPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onCreateView",
				"com.dravotix.android.mongo.controller.grape.base.GicBaseFragment",
				"android.view.LayoutInflater:android.view.ViewGroup:android.os.Bundle",
				"inflater:container:savedInstanceState", "", "android.view.View"), 18);
		onResumePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onResume", "com.dravotix.android.mongo.controller.grape.base.GicBaseFragment",
				"", "", "", "void"), 25);
		onStartPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onStart", "com.dravotix.android.mongo.controller.grape.base.GicBaseFragment",
				"", "", "", "void"), 31);
		onStopPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onStop", "com.dravotix.android.mongo.controller.grape.base.GicBaseFragment",
				"", "", "", "void"), 37);
		onViewCreatedPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onViewCreated",
				"com.dravotix.android.mongo.controller.grape.base.GicBaseFragment", "android.view.View:android.os.Bundle",
				"view:savedInstanceState", "", "void"), 43);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// A fresh join point is made on every call, with this fragment as both the executing
		// object and the target, and the saved state as its one argument.
		JoinPoint point = Factory.makeJP(onCreatePoint,this,this,savedInstanceState);
		// The same join point goes in twice, once as JoinPoint and once cast to
		// ProceedingJoinPoint. The cast holds because the object Factory.makeJP returns also
		// implements ProceedingJoinPoint. The aspect instance comes from TraceAspect.aspectOf().
		onCreateAdvice(this,savedInstanceState, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	/**
	 * Runs super.onCreate first, so an exception there propagates before any event is sent. Only
	 * then does it look up and dispatch the configured code. The other five advice methods repeat
	 * these steps with their own proceed call and key.
	 */
	private static final void onCreateAdvice(GicBaseFragment fragment,Bundle savedInstanceState,JoinPoint thisJoinPoint,TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
		// The advice is static and cannot call super itself, so it goes through the fragment's
		// private proceed method.
		fragment.onCreateProceed(savedInstanceState,joinPoint);
		// The signature is the one fixed in the static block, so the cast to MethodSignature
		// holds.
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		// Always this base class name, whatever the subclass. For example, the key becomes
		// "com.dravotix.android.mongo.controller.grape.base.GicBaseFragment@onCreate".
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			// containsKey only proves the key is present, so a key mapped to null still reaches
			// the null branch below rather than being skipped.
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			// This is the start of the log text. For a value "A01@page" it reads "<class name> -
			// onCreate & A01@page".
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				// indexOf greater than zero needs an "@" after at least one character. A value
				// with no "@", or one starting with "@", takes the else branch and is sent whole
				// as an Operation.
				if(GACode.indexOf("@")>0){
					// Only the text before the first "@" is sent as the code. "A01@page" gives
					// code "A01" with type Page, and "A01@click" gives "A01" with Operation.
					// "A01@x@page" also gives Operation, since only the second piece is compared
					// with "page".
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						// The description comes from TraceAspect's getDescByCode for the same code
						// that is sent.
						NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					// This runs after either branch and asks getDescByCode again, appending the
					// result after " = ".
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					// Without a usable "@", the whole value, for example "A01", is both the sent
					// code and the lookup for the description, and the type is Operation.
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Here the three arguments are packed into an Object array to match the three-entry
		// parameter list of this static part.
		JoinPoint point = Factory.makeJP(onCreateViewPoint,this,this,new Object[]{inflater, container, savedInstanceState});
		// The advice returns Object, so the View from super.onCreateView is cast back here. A null
		// view from super stays null.
		return (View) onCreateViewAdvice(this,inflater, container, savedInstanceState, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	/**
	 * Same lookup and dispatch as onCreateAdvice, keyed on "onCreateView". It also holds the view
	 * built by the proceed call and returns it only after the event step finishes.
	 */
	private static final Object onCreateViewAdvice(GicBaseFragment fragment,LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState,JoinPoint thisJoinPoint,TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
		// The view is created before tracking, so the event follows its creation. If the tracking
		// step throws, the view is never returned to the caller.
		View object = fragment.onCreateViewProceed(inflater, container, savedInstanceState,joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		// The view built by super is returned unchanged, so tracking does not alter what the
		// fragment displays.
		return object;
	}

	@Override
	public void onResume() {
		// With no arguments, the join point carries only this fragment as executing object and
		// target.
		JoinPoint point = Factory.makeJP(onResumePoint,this,this);
		onResumeAdvice(this,point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	private static final void onResumeAdvice(GicBaseFragment fragment,JoinPoint thisJoinPoint,TraceAspect traceAspect,ProceedingJoinPoint joinPoint){
		// super.onResume runs first, and the event is attempted only after it returns normally.
		fragment.onResumeProceed(joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	@Override
	public void onStart() {
		// Like onResume, this join point carries no arguments.
		JoinPoint point = Factory.makeJP(onStartPoint,this,this);
		onStartAdvice(this,point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	private static final void onStartAdvice(GicBaseFragment fragment,JoinPoint thisJoinPoint,TraceAspect traceAspect,ProceedingJoinPoint joinPoint){
		// The framework's onStart completes before the configured code is looked up.
		fragment.onStartProceed(joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	@Override
	public void onStop() {
		// With no arguments, the join point holds only this fragment.
		JoinPoint point = Factory.makeJP(onStopPoint,this,this);
		onStopAdvice(this,point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	private static final void onStopAdvice(GicBaseFragment fragment,JoinPoint thisJoinPoint,TraceAspect traceAspect,ProceedingJoinPoint joinPoint){
		// The event is sent after super.onStop has finished, not before the fragment stops.
		fragment.onStopProceed(joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Two arguments are passed directly, in the same order, view then saved state, that the
		// static part lists.
		JoinPoint point = Factory.makeJP(onViewCreatedPoint,this,this,view, savedInstanceState);
		onViewCreatedAdvice(this,view, savedInstanceState, point,TraceAspect.aspectOf(),(ProceedingJoinPoint)point);
	}

	private static final void onViewCreatedAdvice(GicBaseFragment fragment,View view, Bundle savedInstanceState,JoinPoint thisJoinPoint,TraceAspect traceAspect, ProceedingJoinPoint joinPoint){
		// The framework's onViewCreated runs before the lookup, matching the order in the other
		// advice methods.
		fragment.onViewCreatedProceed(view, savedInstanceState,joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String realClassName = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// 如果当前类 + @+ 方法 存在于我们的配置文件中
		if (GAConfig.GACMap.containsKey(realClassName + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(realClassName + "@" + methodName);
			String tempStrOkay = realClassName + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if(GACode.indexOf("@")>0){
					String code = GACode.split("@")[0];
					if("page".equals(GACode.split("@")[1])){
						NCMediator.onEvent(new NCMessage(code, NCType.Page,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}else{
						NCMediator.onEvent(new NCMessage(code, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
					}
					LogUtils.e("TraceAspect", tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code));
				}else{
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode)));
					LogUtils.e("TraceAspect",tempStrOkay + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, GACode));
				}
			} else {
				// 解析错误，请注意诶！！！！
				LogUtils.e("TraceAspect",realClassName + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
	}

	/**
	 * Reaches Fragment's own onCreateView, which this class's override otherwise hides. A static
	 * advice method cannot call super, so this instance method does it for onCreateViewAdvice.
	 */
	private View onCreateViewProceed(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, JoinPoint joinPoint) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Gives onCreateAdvice a way to reach Fragment's onCreate, since the override above now builds
	 * the join point instead of calling super directly.
	 */
	private void onCreateProceed(Bundle savedInstanceState,JoinPoint joinPoint) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Gives onResumeAdvice a way to reach Fragment's onResume.
	 */
	private void onResumeProceed(JoinPoint joinPoint) {
		super.onResume();
	}

	/**
	 * Gives onStartAdvice a way to reach Fragment's onStart.
	 */
	private void onStartProceed(JoinPoint joinPoint) {
		super.onStart();
	}
	/**
	 * Gives onStopAdvice a way to reach Fragment's onStop.
	 */
	private void onStopProceed(JoinPoint joinPoint) {
		super.onStop();
	}

	/**
	 * Gives onViewCreatedAdvice a way to reach Fragment's onViewCreated with the same view and
	 * saved state the override received.
	 */
	private void onViewCreatedProceed(View view, Bundle savedInstanceState,JoinPoint joinPoint) {
		super.onViewCreated(view, savedInstanceState);
	}
}
