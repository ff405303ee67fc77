/*
 * Wraps an Android WebView so that its page-start, page-finish, load-error and URL-navigation
 * callbacks become event objects handed to three InteractDelegate instances, one per event type,
 * and lets callers register, remove or clear events and reload the root page. Every public method,
 * including equal and handle on the nested event classes, builds an AspectJ JoinPoint from a
 * static part prepared in a static initializer and passes it to a static *Advice method. That
 * method runs the matching *Body method, then may report an event through NCMediator, keyed by
 * "<class>@<method>" in GAConfig.GACMap. Renaming a class or method therefore changes which map
 * entry, if any, applies. Instances are created only through forWrap, which parses the URL and
 * installs the WebViewClient.
 */
package com.dravotix.android.mongo.controller.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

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

/**
 * Each instance owns one WebView, its root Uri and three per-instance delegates. Nothing here is
 * static except the join point parts, so separate wrappers never share registered events.
 */
public class WebInteractMediator {

	/**
	 * Private, and reached only from forWrapBody. setWebViewClient replaces any client already on
	 * host, and a client set on host later would replace this one and stop the events below.
	 */
	private WebInteractMediator(WebView host, Uri uri) {
		// Field initializers run before this body, so the three delegates already exist here.
		// Because it goes through the public method, a GACMap entry for clearAction is reported on
		// every construction.
		clearAction();
		mWebHost = host;
		// Each callback builds a fresh event object per call, so no event state carries over
		// between page loads.
		mWebHost.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The event is filled from the constant, and the same value, 1, is passed to
				// hitAction as the int argument.
				StatusHitEvent event = new StatusHitEvent();
				event.status = StatusHitEvent.FINISH_LOAD;
				// The last argument is null because onPageFinished supplies no favicon.
				mStatusInteractDelegate.hitAction(event, view, 1, url, null);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Mirrors onPageFinished with LOAD_START; the int argument -1 equals LOAD_START.
				StatusHitEvent event = new StatusHitEvent();
				event.status = StatusHitEvent.LOAD_START;
				// The received favicon is not forwarded; null is passed in the last slot.
				mStatusInteractDelegate.hitAction(event, view, -1, url, null);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				ExceptionEvent event = new ExceptionEvent();
				// handle runs before the delegate call, so any report for ExceptionEvent@handle is
				// sent before the delegate sees the error. Its boolean result is not used here.
				event.handle(view, errorCode, description, failingUrl);
				mExceptionHandleDelegate.hitAction(event, view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// The returned value goes straight back to WebView: true means the URL load is
				// taken over here and WebView does not load it, false lets WebView load it
				// normally.
				UriHitEvent event = new UriHitEvent();
				event.handle(view, url);
				// The decision rests entirely on mUriInteractDelegate.hitAction; event.handle's
				// result is discarded.
				return mUriInteractDelegate.hitAction(event, view, url);
			}
		});
		// JavaScript is switched on for every page this host loads from now on, not only the root
		// URI.
		mWebHost.getSettings().setJavaScriptEnabled(true);
		// Kept only for forceRefresh, which reloads this exact Uri.
		mRootUri = uri;
	}

	/**
	 * One static part per public method of this class, filled by initJoinPoints from the static
	 * initializer. Factory.makeJP reads them on each call, so they must be set before any public
	 * method runs.
	 */
	private static JoinPoint.StaticPart AJ_PART_clearAction;
	private static JoinPoint.StaticPart AJ_PART_forceRefresh;
	private static JoinPoint.StaticPart AJ_PART_forWrap;
	private static JoinPoint.StaticPart AJ_PART_appendAction;
	private static JoinPoint.StaticPart AJ_PART_deleteAction;
	/**
	 * The three delegates are typed by event class; appendAction and deleteAction pick one by the
	 * runtime type of the Interaction passed in.
	 */
	private InteractDelegate<ExceptionEvent> mExceptionHandleDelegate = new InteractDelegate<ExceptionEvent>();
	private InteractDelegate<StatusHitEvent> mStatusInteractDelegate = new InteractDelegate<StatusHitEvent>();
	private InteractDelegate<UriHitEvent> mUriInteractDelegate = new InteractDelegate<UriHitEvent>();
	/**
	 * Set once in the constructor and used by forceRefresh; the wrapper never swaps to another
	 * view.
	 */
	private WebView mWebHost;
	private Uri mRootUri;

	static { initJoinPoints(); }

	/**
	 * Error event whose identity for equal is errcode alone; description and failing URL are not
	 * stored on it.
	 */
	public static class ExceptionEvent implements Interaction {
		/**
		 * Defaults to 0. Two fresh ExceptionEvents compare equal because both hold 0.
		 */
		public int errcode = 0;

		@Override
		public boolean equal(Interaction action) {
			// The argument array holds only action; this serves as both the this and target object
			// of the join point.
			JoinPoint point = Factory.makeJP(AJ_PART_equalJp, this, this, action);
			// equalAdvice returns a boxed Boolean as Object; Conversions.booleanValue turns it
			// back into the primitive result.
			return Conversions.booleanValue(equalAdvice(this, action, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		public boolean handle(WebView view, int errcode, String description, String failingUrl) {
			// The int errcode is boxed with Conversions.intObject so the four values fit the
			// Object[] argument list in parameter order.
			JoinPoint point = Factory.makeJP(AJ_PART_handleJp, this, this, (Object[])(new Object[]{view, Conversions.intObject(errcode), description, failingUrl}));
			// handleBody returns false for every input, so this call returns false unless the
			// advice changes ret.
			return Conversions.booleanValue(handleAdvice(this, view, errcode, description, failingUrl, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		/**
		 * Separate from the outer class's static parts, so the signature names this nested class
		 * as the declaring type.
		 */
		private static JoinPoint.StaticPart AJ_PART_equalJp;
		private static JoinPoint.StaticPart AJ_PART_handleJp;

		static { initJoinPoints(); }

		private static void initJoinPoints() {
			// The Factory is bound to ExceptionEvent.class, so getDeclaringType().getName() in the
			// advice yields the nested binary name.
			Factory factory = new Factory("WebInteractMediator.java", ExceptionEvent.class);
			// The declaring type is the binary name with '$'. The GA key for this method is
			// therefore
			// "com.dravotix.android.mongo.controller.web.WebInteractMediator$ExceptionEvent@equal",
			// not a dotted nested name.
			AJ_PART_equalJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "equal", "com.dravotix.android.mongo.controller.web.WebInteractMediator$ExceptionEvent", "com.dravotix.android.mongo.controller.web.Interaction", "action", "", "boolean"), 18);
			// Parameter types and names are colon-separated in the same order as handle's
			// parameters. "1" is the java.lang.reflect.Modifier flag for public.
			AJ_PART_handleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handle", "com.dravotix.android.mongo.controller.web.WebInteractMediator$ExceptionEvent", "android.webkit.WebView:int:java.lang.String:java.lang.String", "view:errcode:description:failingUrl", "", "boolean"), 25);
		}

	}

	/**
	 * Page-load status event; equal compares only status, so two events with the same constant
	 * match regardless of URL.
	 */
	public static class StatusHitEvent implements Interaction {
		/**
		 * The constants match the ints the WebViewClient passes: -1 on start, 1 on finish.
		 */
		public static final int LOAD_START = -1;
		public static final int FINISH_LOAD = 1;
		/**
		 * Defaults to 0, which is neither LOAD_START nor FINISH_LOAD, so an unset event never
		 * equals a start or finish event.
		 */
		public int status = 0;

		@Override
		public boolean equal(Interaction action) {
			JoinPoint point = Factory.makeJP(AJ_PART_equalJp, this, this, action);
			return Conversions.booleanValue(equalAdvice(this, action, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		/**
		 * The status parameter shadows the field, and handleBody does not write the field, so
		 * calling handle leaves this.status unchanged.
		 */
		public boolean handle(WebView view, int status, String url, Bitmap favicon) {
			// Same packing as ExceptionEvent.handle: status is boxed and the four values go in
			// parameter order.
			JoinPoint point = Factory.makeJP(AJ_PART_handleJp, this, this, (Object[])(new Object[]{view, Conversions.intObject(status), url, favicon}));
			return Conversions.booleanValue(handleAdvice(this, view, status, url, favicon, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		private static JoinPoint.StaticPart AJ_PART_equalJp;
		private static JoinPoint.StaticPart AJ_PART_handleJp;

		static { initJoinPoints(); }

		private static void initJoinPoints() {
			Factory factory = new Factory("WebInteractMediator.java", StatusHitEvent.class);
			AJ_PART_equalJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "equal", "com.dravotix.android.mongo.controller.web.WebInteractMediator$StatusHitEvent", "com.dravotix.android.mongo.controller.web.Interaction", "action", "", "boolean"), 32);
			// The type list names android.graphics.Bitmap for favicon, matching handle's fourth
			// parameter.
			AJ_PART_handleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handle", "com.dravotix.android.mongo.controller.web.WebInteractMediator$StatusHitEvent", "android.webkit.WebView:int:java.lang.String:android.graphics.Bitmap", "view:status:url:favicon", "", "boolean"), 39);
		}

	}

	/**
	 * URL event whose identity for equal is urisegment, compared as a string.
	 */
	public static class UriHitEvent implements Interaction {
		/**
		 * Starts as the empty string, so two fresh UriHitEvents compare equal.
		 */
		public String urisegment = "";

		@Override
		public boolean equal(Interaction action) {
			JoinPoint point = Factory.makeJP(AJ_PART_equalJp, this, this, action);
			return Conversions.booleanValue(equalAdvice(this, action, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		public boolean handle(WebView view, String url) {
			// With only two arguments, the makeJP overload taking two objects is used, so no
			// Object[] is built.
			JoinPoint point = Factory.makeJP(AJ_PART_handleJp, this, this, view, url);
			// handleBody returns false, which the constructor's client ignores in favour of the
			// delegate's answer.
			return Conversions.booleanValue(handleAdvice(this, view, url, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point));
		}

		private static JoinPoint.StaticPart AJ_PART_equalJp;
		private static JoinPoint.StaticPart AJ_PART_handleJp;

		static { initJoinPoints(); }

		/**
		 * Keys for this class read "...WebInteractMediator$UriHitEvent@equal" and
		 * "...$UriHitEvent@handle".
		 */
		private static void initJoinPoints() {
			Factory factory = new Factory("WebInteractMediator.java", UriHitEvent.class);
			AJ_PART_equalJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "equal", "com.dravotix.android.mongo.controller.web.WebInteractMediator$UriHitEvent", "com.dravotix.android.mongo.controller.web.Interaction", "action", "", "boolean"), 45);
			AJ_PART_handleJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "handle", "com.dravotix.android.mongo.controller.web.WebInteractMediator$UriHitEvent", "android.webkit.WebView:java.lang.String", "view:url", "", "boolean"), 52);
		}

	}

	/**
	 * Empties all three delegates at once; no way is shown here to clear only one event type.
	 */
	public void clearAction() {
		JoinPoint point = Factory.makeJP(AJ_PART_clearAction, this, this);
		clearActionAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
	}

	private static void initJoinPoints() {
		// This Factory is bound to the outer class, so outer-method keys read
		// "com.dravotix.android.mongo.controller.web.WebInteractMediator@<method>".
		Factory factory = new Factory("WebInteractMediator.java", WebInteractMediator.class);
		// "9" is public plus static in java.lang.reflect.Modifier flags, matching forWrap's
		// declaration; the other methods use "1" for public.
		AJ_PART_forWrap = factory.makeSJP("method-execution", factory.makeMethodSig("9", "forWrap", "com.dravotix.android.mongo.controller.web.WebInteractMediator", "android.webkit.WebView:java.lang.String", "host:url", "", "com.dravotix.android.mongo.controller.web.WebInteractMediator"), 61);
		AJ_PART_forceRefresh = factory.makeSJP("method-execution", factory.makeMethodSig("1", "forceRefresh", "com.dravotix.android.mongo.controller.web.WebInteractMediator", "", "", "", "void"), 119);
		AJ_PART_appendAction = factory.makeSJP("method-execution", factory.makeMethodSig("1", "appendAction", "com.dravotix.android.mongo.controller.web.WebInteractMediator", "com.dravotix.android.mongo.controller.web.Interaction", "action", "", "void"), 127);
		AJ_PART_deleteAction = factory.makeSJP("method-execution", factory.makeMethodSig("1", "deleteAction", "com.dravotix.android.mongo.controller.web.WebInteractMediator", "com.dravotix.android.mongo.controller.web.Interaction", "action", "", "void"), 142);
		// The makeSJP calls are independent, so their order here does not matter; each only has to
		// finish before its method is first called.
		AJ_PART_clearAction = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clearAction", "com.dravotix.android.mongo.controller.web.WebInteractMediator", "", "", "", "void"), 157);
	}

	/**
	 * The only way to obtain an instance. A reused host WebView has its previous client replaced
	 * by the new wrapper's.
	 */
	public static WebInteractMediator forWrap(WebView host, String url) {
		// A static method has no this or target, so both are passed as null and only host and url
		// form the arguments.
		JoinPoint point = Factory.makeJP(AJ_PART_forWrap, (Object)null, (Object)null, host, url);
		// The advice returns Object; the cast restores the type built by forWrapBody.
		return (WebInteractMediator)forWrapAdvice(host, url, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
	}

	/**
	 * Reloads from the root Uri given to forWrap, whatever page is showing now.
	 */
	public void forceRefresh() {
		JoinPoint point = Factory.makeJP(AJ_PART_forceRefresh, this, this);
		forceRefreshAdvice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
	}

	/**
	 * Registers action with the delegate matching its runtime type; other Interaction types are
	 * ignored.
	 */
	public void appendAction(Interaction action) {
		JoinPoint point = Factory.makeJP(AJ_PART_appendAction, this, this, action);
		appendActionAdvice(this, action, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
	}

	/**
	 * Removes action from the delegate matching its runtime type; other Interaction types are
	 * ignored.
	 */
	public void deleteAction(Interaction action) {
		JoinPoint point = Factory.makeJP(AJ_PART_deleteAction, this, this, action);
		deleteActionAdvice(this, action, point, TraceAspect.aspectOf(), (ProceedingJoinPoint)point);
	}

	// Each *Advice runs the method body, then reports a GA event if GAConfig maps "class@method" to a code
	private static final Object forWrapAdvice(WebView host, String url, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		// The body runs first, so if construction throws, the exception propagates and nothing is
		// reported.
		WebInteractMediator ret = forWrapBody(host, url, tjp);
		// The signature comes from the static part chosen in forWrap, so className and methodName
		// are fixed per method, not per call.
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		// getName returns the binary name, with '$' for nested classes, so map keys must use that
		// form.
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		// The key is "<binary class name>@<method>", for example
		// "com.dravotix.android.mongo.controller.web.WebInteractMediator@forWrap". Methods with no
		// entry report nothing.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			// containsKey guards the lookup, but a key stored with a null value still reaches here
			// and falls to the null branch below.
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				// indexOf greater than 0 requires an '@' after at least one character. "A1@page"
				// sends code "A1" as Page; "A1@tap" sends "A1" as Operation. "A1" with no '@'
				// sends "A1" whole as Operation, and "@page", whose '@' is at 0, also goes whole
				// to the Operation branch.
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						// The description comes from TraceAspect's getDescByCode through the
						// accessor named here, looked up by the code before '@'.
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					// Logged at error level with LogUtils.e even though the report succeeded; the
					// line shows class, method, raw map value and description.
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					// With no usable '@', the whole value is both the event code and the
					// description key.
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				// Reached only when the key exists but maps to null; it logs the class and method
				// names and sends no event.
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	/**
	 * Same reporting steps as forWrapAdvice; the method is void, so ret stays null and the caller
	 * ignores it.
	 */
	private static final Object forceRefreshAdvice(WebInteractMediator self, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		// The reload is started before reporting, so a report for forceRefresh follows the loadUrl
		// calls.
		forceRefreshBody(self, tjp);
		Object ret = null;
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		// Key here is
		// "com.dravotix.android.mongo.controller.web.WebInteractMediator@forceRefresh".
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final void forceRefreshBody(WebInteractMediator self, JoinPoint jp) {
		// Loading about:blank first replaces the current page, so the following root load starts
		// from an empty page rather than the previous content.
		self.mWebHost.loadUrl("about:blank");
		// mRootUri is the Uri parsed in forWrapBody; toString gives the string form passed back to
		// loadUrl.
		self.mWebHost.loadUrl(self.mRootUri.toString());
	}

	private static final WebInteractMediator forWrapBody(WebView host, String url, JoinPoint jp) {
		// Uri.parse turns the string into the Uri kept for forceRefresh, and the constructor
		// installs the client on host.
		return new WebInteractMediator(host, Uri.parse(url));
	}

	/**
	 * Reports after registration, keyed "...WebInteractMediator@appendAction"; the report happens
	 * even when action matched no delegate.
	 */
	private static final Object appendActionAdvice(WebInteractMediator self, Interaction action, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		// Registration happens before reporting, so a failing report cannot undo the append.
		appendActionBody(self, action, tjp);
		Object ret = null;
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final void appendActionBody(WebInteractMediator self, Interaction action, JoinPoint jp) {
		// The three checks are independent ifs. A null action fails all of them and nothing is
		// added, yet the advice still reports.
		if (action instanceof ExceptionEvent) {
			self.mExceptionHandleDelegate.appendAction((ExceptionEvent)action);
		}

		if (action instanceof StatusHitEvent) {
			self.mStatusInteractDelegate.appendAction((StatusHitEvent)action);
		}

		if (action instanceof UriHitEvent) {
			self.mUriInteractDelegate.appendAction((UriHitEvent)action);
		}

	}

	/**
	 * Mirror of appendActionAdvice, keyed "...WebInteractMediator@deleteAction".
	 */
	private static final Object deleteActionAdvice(WebInteractMediator self, Interaction action, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		deleteActionBody(self, action, tjp);
		Object ret = null;
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final void deleteActionBody(WebInteractMediator self, Interaction action, JoinPoint jp) {
		// Routing matches appendActionBody, so an action is removed from the same delegate it was
		// added to.
		if (action instanceof ExceptionEvent) {
			self.mExceptionHandleDelegate.deleteAction((ExceptionEvent)action);
		}

		if (action instanceof StatusHitEvent) {
			self.mStatusInteractDelegate.deleteAction((StatusHitEvent)action);
		}

		if (action instanceof UriHitEvent) {
			self.mUriInteractDelegate.deleteAction((UriHitEvent)action);
		}

	}

	/**
	 * Also runs during construction through the constructor's clearAction call, so its report can
	 * fire before forWrap returns.
	 */
	private static final Object clearActionAdvice(WebInteractMediator self, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		clearActionBody(self, tjp);
		Object ret = null;
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final void clearActionBody(WebInteractMediator self, JoinPoint jp) {
		// All three delegates are emptied in turn; none is skipped even if it holds nothing.
		self.mExceptionHandleDelegate.clearAction();
		self.mStatusInteractDelegate.clearAction();
		self.mUriInteractDelegate.clearAction();
	}

	/**
	 * The boolean from handleBody is boxed first, then reporting runs with key
	 * "...WebInteractMediator$ExceptionEvent@handle".
	 */
	private static final Object handleAdvice(ExceptionEvent self, WebView view, int errcode, String description, String failingUrl, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		Object ret = Conversions.booleanObject(handleBody(self, view, errcode, description, failingUrl, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	/**
	 * Returns false for every input and leaves the event unchanged; errcode, description and
	 * failingUrl are not read.
	 */
	private static final boolean handleBody(ExceptionEvent self, WebView view, int errcode, String description, String failingUrl, JoinPoint jp) {
		return false;
	}

	/**
	 * Overload for ExceptionEvent, chosen by the static type of self; the key is
	 * "...$ExceptionEvent@equal".
	 */
	private static final Object equalAdvice(ExceptionEvent self, Interaction action, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		// The comparison happens before reporting, so a report fires for every equal call,
		// including from delegate lookups that call equal.
		Object ret = Conversions.booleanObject(equalBody(self, action, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final boolean equalBody(ExceptionEvent self, Interaction action, JoinPoint jp) {
		// null or another event type fails the instanceof test and yields false. Errcodes -2 and
		// -2 give true; -2 and 404 give false.
		return action instanceof ExceptionEvent && ((ExceptionEvent)action).errcode == self.errcode;
	}

	/**
	 * Overload for UriHitEvent; same reporting steps, keyed "...$UriHitEvent@equal".
	 */
	private static final Object equalAdvice(UriHitEvent self, Interaction action, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		Object ret = Conversions.booleanObject(equalBody(self, action, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final boolean equalBody(UriHitEvent self, Interaction action, JoinPoint jp) {
		// A non-UriHitEvent, including null, yields false. Segments "/home" and "/home" give true;
		// "/home" and "/Home" give false, as String.equals is case-sensitive.
		return !(action instanceof UriHitEvent) ? false: ((UriHitEvent)action).urisegment.equals(self.urisegment);
	}

	/**
	 * Boxes the false from handleBody and reports under "...$UriHitEvent@handle".
	 */
	private static final Object handleAdvice(UriHitEvent self, WebView view, String url, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		Object ret = Conversions.booleanObject(handleBody(self, view, url, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final boolean handleBody(UriHitEvent self, WebView view, String url, JoinPoint jp) {
		// Returns false for every URL; view and url are not read.
		return false;
	}

	/**
	 * Boxes the false from handleBody and reports under "...$StatusHitEvent@handle".
	 */
	private static final Object handleAdvice(StatusHitEvent self, WebView view, int status, String url, Bitmap favicon, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		Object ret = Conversions.booleanObject(handleBody(self, view, status, url, favicon, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final boolean handleBody(StatusHitEvent self, WebView view, int status, String url, Bitmap favicon, JoinPoint jp) {
		// Returns false for every input; status, url and favicon are not read.
		return false;
	}

	/**
	 * Overload for StatusHitEvent; same reporting steps, keyed "...$StatusHitEvent@equal".
	 */
	private static final Object equalAdvice(StatusHitEvent self, Interaction action, JoinPoint jp, TraceAspect aspect, ProceedingJoinPoint tjp) {
		Object ret = Conversions.booleanObject(equalBody(self, action, tjp));
		MethodSignature ms = (MethodSignature)tjp.getSignature();
		String className = ms.getDeclaringType().getName();
		String methodName = ms.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String GACode = GAConfig.GACMap.get(className + "@" + methodName);
			String GAInfo = className + " - " + methodName + " & " + GACode;
			if (GACode != null) {
				if (GACode.indexOf("@") > 0) {
					if ("page".equals(GACode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					} else {
						NCMediator.onEvent(new NCMessage(GACode.split("@")[0], NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0])));
					}
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode.split("@")[0]));
				} else {
					NCMediator.onEvent(new NCMessage(GACode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode)));
					LogUtils.e("TraceAspect", GAInfo + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, GACode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return ret;
	}

	private static final boolean equalBody(StatusHitEvent self, Interaction action, JoinPoint jp) {
		// A non-StatusHitEvent yields false. A LOAD_START event against another LOAD_START gives
		// true (-1 == -1); against FINISH_LOAD gives false (-1 != 1).
		return action instanceof StatusHitEvent && ((StatusHitEvent)action).status == self.status;
	}

}
