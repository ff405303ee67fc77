/*
 * Shows a web page inside this WebView activity and reports tracked lifecycle and page events.
 * Binding the view model reads show_code from its parameters, picks a title and builds a URL from
 * the user id, city and coordinates, then loads it. Each traced method builds a JoinPoint from a
 * StaticPart made once in the static initializer and passes it to a static advice method. That
 * advice runs the real body first, then looks up "className@methodName" in GAConfig.GACMap to send
 * a page or operation message through NCMediator. A finished load rebuilds the title bar, adding a
 * close button once the WebView has history.
 */
package com.dravotix.android.mongo.controller.web;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.CXBSotreWebViewModel;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.AESUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Every advice method below repeats the same GACMap lookup, and so does CloseClickListener, so a
 * change to the event rules has to be made in each copy.
 */
public class CXBStoreWebActivity extends BaseWebViewActivity {

	/**
	 * Taken from baseViewModel in bindViewModelBody; its parameters map supplies show_code,
	 * userId, cityName, latitude and longitude.
	 */
	private CXBSotreWebViewModel presentModel;

	/**
	 * Page address built in bindViewModelBody from show_code and then handed to loadUrl.
	 */
	private String url;
	/**
	 * Title last shown by refreshTitleBarBody, which resets it to this same default text whenever
	 * the WebView reports an empty title.
	 */
	private String mTitle = "乐行";
	// 前端传递过来的标识，用以判断加载哪个页面内容
	private int show_code;
	// 前端传递过来的userid
	private String userId;
	/**
	 * City and coordinates are copied from the view model parameters as strings and put into the
	 * query unchanged, except that case 300 encodes the city.
	 */
	private String cityName;
	private String lat;
	private String lon;

	/**
	 * Right-hand title bar action, attached by refreshTitleBarBody only while the WebView can go
	 * back; clicking it finishes this activity.
	 */
	protected View.OnClickListener titleBarRightClickListener = new CloseClickListener(this);

	static {
		// Static initializers and static field initializers run in textual order, so this runs
		// before the fields below are declared. Their values survive only because those fields
		// have no initializer; adding one, even "= null", would overwrite what initJoinPoints set.
		initJoinPoints();
	}

	/**
	 * One StaticPart per traced method, shared by all instances. Each call combines it with this
	 * instance and the call's arguments in Factory.makeJP.
	 */
	private static JoinPoint.StaticPart bindViewModelPoint;
	private static JoinPoint.StaticPart pageStartedPoint;
	private static JoinPoint.StaticPart pageFinishedPoint;
	private static JoinPoint.StaticPart resumePoint;
	private static JoinPoint.StaticPart interceptUrlPoint;
	private static JoinPoint.StaticPart setTitlePoint;
	private static JoinPoint.StaticPart refreshTitleBarPoint;

	/**
	 * Builds one StaticPart per traced method. The name and declaring type given here form the
	 * GACMap lookup key, e.g.
	 * "com.dravotix.android.mongo.controller.web.CXBStoreWebActivity@pageFinished", so renaming a
	 * method without changing its string here keeps the old key. The first argument holds modifier
	 * flags ("1" public, "2" private, "4" protected).
	 */
	private static void initJoinPoints() {
		Factory factory = new Factory("CXBStoreWebActivity.java",
				CXBStoreWebActivity.class);
		bindViewModelPoint = factory.makeSJP(
				"method-execution",
				factory.makeMethodSig(
						"1",
						"alreadyBindBaseViewModel",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"", "", "", "void"), 44);
		pageStartedPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "pageStarted",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"android.webkit.WebView:java.lang.String", "view:url",
						"", "void"), 113);
		resumePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("4", "onResume",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"", "", "", "void"), 121);
		interceptUrlPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "interceptUrl",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"android.webkit.WebView:java.lang.String", "view:url",
						"", "boolean"), 131);
		pageFinishedPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "pageFinished",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"android.webkit.WebView:java.lang.String", "view:url",
						"", "void"), 136);
		setTitlePoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setTitle",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"", "", "", "void"), 143);
		refreshTitleBarPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "refreshTitleBar",
						"com.dravotix.android.mongo.controller.web.CXBStoreWebActivity",
						"", "", "", "void"), 153);
	}

	/**
	 * Sends the binding through bindViewModelAdvice, so the tracking lookup runs only after
	 * bindViewModelBody returns. The single point object is passed both as the JoinPoint and,
	 * cast, as the ProceedingJoinPoint.
	 */
	@Override
	public void alreadyBindBaseViewModel() {
		JoinPoint point = Factory.makeJP(bindViewModelPoint, this, this);
		bindViewModelAdvice(this,
				point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	private static final Object bindViewModelAdvice(
			CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint,
			TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		// Body first, so an event is only recorded for a call that completed.
		outter.bindViewModelBody(joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					// The test is "> 0" rather than ">= 0", so an "@" in the first position does
					// not count as a separator.
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					// Reached only when the key exists but maps to null.
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;

	}

	/**
	 * Conversions.booleanValue unboxes the Boolean that interceptUrlAdvice returns.
	 */
	@Override
	public boolean interceptUrl(WebView view, String url) {
		JoinPoint point = Factory.makeJP(interceptUrlPoint, this, this, view,
				url);
		return Conversions.booleanValue(interceptUrlAdvice(this, view, url, point,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) point));
	}

	/**
	 * Same lookup as bindViewModelAdvice, except that the body's boolean is boxed and returned
	 * instead of null. interceptUrlBody returns false, so interceptUrl returns false for every
	 * URL.
	 */
	private static final Object interceptUrlAdvice(
			CXBStoreWebActivity outter, WebView view,
			String url, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		// The body runs before the lookup here as well, so a body that throws also skips the
		// event.
		Object result = Boolean
				.valueOf(interceptUrlBody(outter, view, url, joinPoint));
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	/**
	 * super.onResume runs inside resumeBody before any event is sent, which keeps the Activity
	 * lifecycle call ahead of tracking.
	 */
	@Override
	protected void onResume() {
		JoinPoint point = Factory.makeJP(resumePoint, this, this);
		resumeAdvice(this, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * Same dispatch as bindViewModelAdvice under the key "...CXBStoreWebActivity@onResume"; it
	 * returns null because onResume is void.
	 */
	private static final Object resumeAdvice(CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		outter.resumeBody(joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	/**
	 * The tracked key is "...CXBStoreWebActivity@pageFinished", which comes from the string in
	 * initJoinPoints rather than from this declaration.
	 */
	@Override
	public void pageFinished(WebView view, String url) {
		JoinPoint point = Factory.makeJP(pageFinishedPoint, this, this, view,
				url);
		pageFinishedAdvice(this, view, url, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * pageFinishedBody calls refreshTitleBar, which is traced as well. For one finished load, the
	 * refreshTitleBar event therefore goes out before the pageFinished event.
	 */
	private static final Object pageFinishedAdvice(
			CXBStoreWebActivity outter, WebView view,
			String url, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		outter.pageFinishedBody(view, url, joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	/**
	 * Tracked like pageFinished, but the body only hands off to the base class and does not touch
	 * the title bar.
	 */
	@Override
	public void pageStarted(WebView view, String url) {
		JoinPoint point = Factory.makeJP(pageStartedPoint, this, this, view,
				url);
		pageStartedAdvice(this, view, url, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * Same dispatch as bindViewModelAdvice under the key "...@pageStarted"; the WebView and URL
	 * reach the body but are not used in the lookup.
	 */
	private static final Object pageStartedAdvice(
			CXBStoreWebActivity outter, WebView view,
			String url, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		outter.pageStartedBody(view, url, joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	/**
	 * Takes no arguments: it reads the WebView's current title instead of accepting one.
	 */
	public void setTitle() {
		JoinPoint point = Factory.makeJP(setTitlePoint, this, this);
		setTitleAdvice(this, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * Same dispatch as bindViewModelAdvice under the key "...@setTitle", sent after setTitleBody
	 * has run.
	 */
	private static final Object setTitleAdvice(
			CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint,
			TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		setTitleBody(outter, joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;
	}

	/**
	 * Private, yet traced like the public methods: its own StaticPart gives it the key
	 * "...@refreshTitleBar".
	 */
	private void refreshTitleBar() {
		JoinPoint point = Factory.makeJP(refreshTitleBarPoint, this, this);
		refreshTitleBarAdvice(this, point, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) point);
	}

	/**
	 * Same dispatch as bindViewModelAdvice. Because it runs from inside pageFinishedBody, its
	 * event goes out while the pageFinished call is still in progress.
	 */
	private static final Object refreshTitleBarAdvice(
			CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint,
			TraceAspect aspectInstance,
			ProceedingJoinPoint joinPoint) {
		refreshTitleBarBody(outter, joinPoint);
		Object result = null;
		{
			MethodSignature methodSignature = (MethodSignature) joinPoint
					.getSignature();
			String className = methodSignature.getDeclaringType().getName();
			String methodName = methodSignature.getName();
			if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
				String GA = GAConfig.GACMap.get(className + "@" + methodName);
				String str = className + " - " + methodName + " & " + GA;
				if (GA != null) {
					if (GA.indexOf("@") > 0) {
						String code = GA.split("@")[0];
						if ("page".equals(GA.split("@")[1])) {
							NCMediator.onEvent(new NCMessage(code,
									NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						} else {
							NCMediator.onEvent(new NCMessage(
									code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
						}
						LogUtils.e("TraceAspect",
								str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
					} else {
						NCMediator.onEvent(new NCMessage(GA,
								NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA)));
						LogUtils.e("TraceAspect", str + " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, GA));
					}
				} else {
					LogUtils.e("TraceAspect", className + "的"
							+ methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}
			}
		}
		return result;

	}

	/**
	 * The base binding must run first; baseViewModel is read only after
	 * super.alreadyBindBaseViewModel returns.
	 */
	private void bindViewModelBody(JoinPoint point) {
		super.alreadyBindBaseViewModel();
		// This cast sits outside the try below, so a view model of another type throws
		// ClassCastException straight to the caller.
		presentModel = (CXBSotreWebViewModel) baseViewModel;

		// Any exception from parsing or URL building lands in the catch below, which logs it and
		// skips loadUrl. A non-numeric show_code such as "abc" ends here with a
		// NumberFormatException.
		try {
			Object obj = presentModel.parameters.get("show_code");
			// Without show_code in the parameters, nothing is parsed, titled or loaded.
			if (obj != null) {
				show_code = Integer.valueOf((String) obj);
				userId = (String) presentModel.parameters.get("userId");
				cityName = (String) presentModel.parameters.get("cityName");
				lat = (String) presentModel.parameters.get("latitude");
				lon = (String) presentModel.parameters.get("longitude");

				// A literal plus would be read as a space when the query is decoded, so it is
				// escaped first: "ab+c" becomes "ab%2Bc".
				if (userId.contains("+")) {
					userId = userId.replace("+", "%2B");
				}

				// Codes other than 100, 200 and 300 set neither a title nor url in this switch.
				switch (show_code) {
				case 100:// 购车订单界面
					initTitleBar("购车订单", defaultLeftClickListener);
					url = MongoNetworkAccessor.CXBSTORE_URL
							+ "/member/myOrders.htm?uid="
							+ userId
							+ "&cityName="
							+ cityName
							+ "&latitude="
							+ lat
							+ "&longitude="
							+ lon;
					break;
				case 200:// 商城
					initTitleBar("乐行商城", defaultLeftClickListener);
					url = MongoNetworkAccessor.CXBSTORE_URL
							+ "/mall/index.htm?uid=" + userId + "&cityName="
							+ cityName + "&latitude=" + lat + "&longitude="
							+ lon;
					break;
				case 300:// 安飞士租车
					initTitleBar("安飞士租车", defaultLeftClickListener);
					// This case takes the user from CXBUserCenter rather than from the userId
					// parameter.
					User user = CXBUserCenter.getInstance().getUser();
					// An empty or null name or phone becomes "", so the URLEncoder.encode calls
					// below always get a non-null string.
					String userName = "";
					if (!TextUtils.isEmpty(user.realName)) {
						userName = user.realName;
					}
					String userPhone = "";
					if (!TextUtils.isEmpty(user.bindMobile)) {
						userPhone = user.bindMobile;
					}
					// The signed-in user's id is encrypted with AESUtils and then URL-encoded, so
					// characters reserved in a query survive intact.
					String uid = AESUtils.encryptData(CXBUserCenter
							.getInstance().getUser().userId + "");
					// Java requires every platform to support UTF-8, so the catch is not expected
					// to run; if it did, url would keep its earlier value.
					try {
						uid = URLEncoder.encode(uid, "UTF-8");
						// Unlike cases 100 and 200, this URL uses Avis_URL as its base and
						// URL-encodes the city, name and phone.
						url = MongoNetworkAccessor.Avis_URL
								+ "/index.html?uid="
								+ uid
								+ "&cityName="
								+ (cityName == null ? null : URLEncoder.encode(cityName, "UTF-8"))
								+ "&longitude="
								+ lon
								+ "&latitude="
								+ lat
								+ "&userName="
								+ URLEncoder.encode(userName, "UTF-8")
								+ "&userPhone=" + URLEncoder.encode(userPhone, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					break;
				}
				LogUtils.d("TAG", "加载的URL:" + url);
				// Loads whatever url holds once the switch has finished.
				loadUrl(url);
			}
		} catch (Exception e) {
			// Only the exception's message is logged; the page stays unloaded.
			LogUtils.e("TAG", e.getMessage());
		}

	}
	/**
	 * Returns false for every URL, whatever its value.
	 */
	private static final boolean interceptUrlBody(
			CXBStoreWebActivity outter, WebView view,
			String url, JoinPoint thisJoinPoint) {
		return false;
	}

	/**
	 * Only hands off to the base class; pageStartedAdvice adds the tracking afterwards.
	 */
	private void pageStartedBody(WebView view, String url, JoinPoint point) {
		super.pageStarted(view, url);
	}

	private void resumeBody(JoinPoint point) {
		super.onResume();
	}

	/**
	 * The base handling finishes first, so the title bar is rebuilt from the loaded page's title
	 * and history.
	 */
	private void pageFinishedBody(WebView view, String url, JoinPoint point) {
		super.pageFinished(view, url);
		refreshTitleBar();
	}

	/**
	 * An empty or null WebView title leaves the current title bar unchanged. Unlike
	 * refreshTitleBarBody, there is no fallback text and no close button.
	 */
	private static final void setTitleBody(
			CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint) {
		if (!TextUtils.isEmpty(outter.webview.getTitle()))
			outter.initTitleBar(outter.webview.getTitle(), outter.defaultLeftClickListener);
	}

	/**
	 * Called after every finished load. For example, a page titled "Orders" reached through one
	 * link shows "Orders" with the close button, while a first page with an empty title shows the
	 * default text without it.
	 */
	private static final void refreshTitleBarBody(
			CXBStoreWebActivity outter,
			JoinPoint thisJoinPoint) {
		if (!TextUtils.isEmpty(outter.webview.getTitle())) {
			outter.mTitle = outter.webview.getTitle();
		} else {
			outter.mTitle = "乐行";
		}

		// canGoBack is true only once the WebView has history, so the first loaded page never
		// shows the close button.
		if (outter.webview.canGoBack()) {
			outter.initTitleBar(
					outter.mTitle,
					outter.defaultLeftClickListener,
					outter.titleBarRightClickListener,
					outter.getResources().getString(
							R.string.cx_used_car_close_btn));
		} else {
			outter.initTitleBar(outter.mTitle,
					outter.defaultLeftClickListener);
		}

	}

}
