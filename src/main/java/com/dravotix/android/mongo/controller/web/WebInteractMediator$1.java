/*
 * Wraps a WebView's client callbacks so each one first passes the event to handler chains held by
 * a WebInteractMediator, then reports it as a tracking event. Every public callback builds an
 * AspectJ join point from a static part prepared at class load, and hands it, with the TraceAspect
 * singleton, to a matching advice method. The advice runs the body, which walks one chain from the
 * mediator. It then looks up the callback's class and method name in GAConfig.GACMap and, on a
 * hit, sends an NCMessage through NCMediator and logs it. Page start and page finish share one
 * chain, while errors and URL loads each use their own.
 */
package com.dravotix.android.mongo.controller.web;

import android.graphics.Bitmap;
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

class WebInteractMediator$1 extends WebViewClient {
	/**
	 * Each static part describes one callback's signature. They are filled once by ajc$preClinit
	 * and read on every call to Factory.makeJP.
	 */
	private static org.aspectj.lang.JoinPoint.StaticPart shouldOverrideUrlLoadingStaticPart;
	private static org.aspectj.lang.JoinPoint.StaticPart onPageStartedStaticPart;
	private static org.aspectj.lang.JoinPoint.StaticPart onPageFinishedStaticPart;
	private static org.aspectj.lang.JoinPoint.StaticPart onReceivedErrorStaticPart;

	static {
		// This must run at class load, before any callback, because makeJP reads the static parts
		// set here.
		ajc$preClinit();
	}

	private static final Object onPageFinishedAdvice(
			WebInteractMediator$1 client,
			WebView webView, String url,
			org.aspectj.lang.JoinPoint joinPoint,
			TraceAspect traceAspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		// The body runs before any tracking, so handlers see the event even when GACMap has no
		// entry for it. The null this advice returns is discarded by the caller.
		onPageFinishedBody(client, webView, url, proceedingJoinPoint);
		String log = "";
		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		// Keys are "<declaring class>@<method>", for example
		// "com.dravotix.android.mongo.controller.web.WebInteractMediator$1@onPageFinished".
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			log = className + " - " + methodName + " & " + code;
			// If the key is present but its value is null, the else branch below only logs a
			// configuration error, and nothing is sent.
			if (code != null) {
				String gaCode;
				// indexOf > 0 needs an "@" after at least one character. "A12@page" sends code A12
				// as a Page event, and "A12@click" sends A12 as an Operation. "A12" and "@page" go
				// to the else branch and are sent whole as an Operation.
				if (code.indexOf("@") > 0) {
					gaCode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				} else {
					gaCode = code;
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				}
			} else {
				// The message says the method's configuration could not be parsed and asks for
				// GAConfig's entries to be checked against its rules.
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常" + " - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return null;
	}

	private static final Object onPageStartedAdvice(
			WebInteractMediator$1 client,
			WebView webView, String url,
			Bitmap favicon,
			org.aspectj.lang.JoinPoint joinPoint,
			TraceAspect traceAspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		// The page-started body runs first, then the same lookup and dispatch as in
		// onPageFinishedAdvice, keyed by this callback's method name.
		onPageStartedBody(client, webView, url, favicon, proceedingJoinPoint);
		String log = "";
		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			log = className + " - " + methodName + " & " + code;
			if (code != null) {
				String gaCode;
				if (code.indexOf("@") > 0) {
					gaCode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				} else {
					gaCode = code;
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常" + " - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return null;
	}

	private static final Object onReceivedErrorAdvice(
			WebInteractMediator$1 client,
			WebView webView, int errorCode, String description, String failingUrl,
			org.aspectj.lang.JoinPoint joinPoint,
			TraceAspect traceAspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		// The error chain is notified first, and the tracking lookup uses the key ending in
		// "@onReceivedError".
		onReceivedErrorBody(client, webView, errorCode, description, failingUrl, proceedingJoinPoint);
		String log = "";
		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			log = className + " - " + methodName + " & " + code;
			if (code != null) {
				String gaCode;
				if (code.indexOf("@") > 0) {
					gaCode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				} else {
					gaCode = code;
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常" + " - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return null;
	}

	private static final Object shouldOverrideUrlLoadingAdvice(
			WebInteractMediator$1 client,
			WebView webView, String url,
			org.aspectj.lang.JoinPoint joinPoint,
			TraceAspect traceAspect,
			ProceedingJoinPoint proceedingJoinPoint) {
		// The handlers' boolean is boxed here and returned after tracking, so GAConfig lookups
		// never change the URL-override decision.
		Object result = Boolean.valueOf(shouldOverrideUrlLoadingBody(client, webView, url, proceedingJoinPoint));
		String log = "";
		MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
				.getSignature();
		String className = methodSignature.getDeclaringType().getName();
		String methodName = methodSignature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String code = GAConfig.GACMap.get(className + "@" + methodName);
			log = className + " - " + methodName + " & " + code;
			if (code != null) {
				String gaCode;
				if (code.indexOf("@") > 0) {
					gaCode = code.split("@")[0];
					if ("page".equals(code.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, traceAspect.getDescByCode(gaCode)));
					} else {
						NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					}
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				} else {
					gaCode = code;
					NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, traceAspect.getDescByCode(gaCode)));
					LogUtils.e("TraceAspect", log + " = " + traceAspect.getDescByCode(gaCode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常" + " - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		// This is the only advice with a meaningful result. The public callback unboxes it.
		return result;
	}

	private static void ajc$preClinit() {
		// Every signature built by this factory is tied to this source name and class.
		Factory factory = new Factory(
				"WebInteractMediator.java",
				WebInteractMediator$1.class);
		// The type and name lists are colon-separated and must match the real callback. The join
		// point's signature then yields the declaring class and method name that make up the
		// GACMap key.
		shouldOverrideUrlLoadingStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig(
								"1",
								"shouldOverrideUrlLoading",
								"com.dravotix.android.mongo.controller.web.WebInteractMediator$1",
								"android.webkit.WebView:java.lang.String",
								"view:url", "", "boolean"), 73);
		onPageStartedStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("1", "onPageStarted",
								"com.dravotix.android.mongo.controller.web.WebInteractMediator$1",
								"android.webkit.WebView:java.lang.String:android.graphics.Bitmap",
								"view:url:favicon", "", "void"), 84);
		onPageFinishedStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig("1", "onPageFinished",
								"com.dravotix.android.mongo.controller.web.WebInteractMediator$1",
								"android.webkit.WebView:java.lang.String",
								"view:url", "", "void"), 93);
		onReceivedErrorStaticPart = factory
				.makeSJP(
						"method-execution",
						factory.makeMethodSig(
								"1",
								"onReceivedError",
								"com.dravotix.android.mongo.controller.web.WebInteractMediator$1",
								"android.webkit.WebView:int:java.lang.String:java.lang.String",
								"view:errorCode:description:failingUrl", "",
								"void"), 102);
	}

	/**
	 * This is the owner whose handler chains the bodies reach through the access$ methods.
	 */
	final WebInteractMediator mediator;

	/**
	 * The owning mediator is passed in at construction, and each callback reads its chains through
	 * it.
	 */
	WebInteractMediator$1(WebInteractMediator webInteractMediator) {
		this.mediator = webInteractMediator;
	}

	@Override
	public void onPageFinished(WebView webView, String url) {
		// makeJP takes the static part, this, the target, then the callback's arguments.
		JoinPoint makeJP = Factory.makeJP(onPageFinishedStaticPart, this,
				this, webView, url);
		onPageFinishedAdvice(this, webView, url, makeJP, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) makeJP);
	}

	@Override
	public void onPageStarted(WebView webView, String url, Bitmap favicon) {
		// Three arguments need the Object array form of makeJP.
		JoinPoint makeJP = Factory.makeJP(onPageStartedStaticPart, this,
				this, new Object[]{webView, url, favicon});
		onPageStartedAdvice(this, webView, url, favicon, makeJP,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	@Override
	public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
		// The int error code is boxed with Conversions.intObject so it fits in the Object argument
		// array.
		JoinPoint makeJP = Factory.makeJP(onReceivedErrorStaticPart, this,
				this,
				new Object[]{webView, Conversions.intObject(errorCode), description, failingUrl});
		onReceivedErrorAdvice(this, webView, errorCode, description, failingUrl, makeJP,
				TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webView, String url) {
		JoinPoint makeJP = Factory.makeJP(shouldOverrideUrlLoadingStaticPart,
				this, this, webView, url);
		// A true result tells the WebView that the app handled the URL and the page should not
		// load it.
		return Conversions.booleanValue(shouldOverrideUrlLoadingAdvice(this,
				webView, url, makeJP, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) makeJP));
	}

	private static final boolean shouldOverrideUrlLoadingBody(
			WebInteractMediator$1 client,
			WebView webView, String url,
			JoinPoint joinPoint) {
		// The result starts false, so an empty chain, or one whose first entry is not a
		// UriHitEvent, lets the WebView load the URL normally.
		boolean isHandled = false;
		// Walks the chain only while each entry is a UriHitEvent, so the first entry of another
		// type ends the walk. Every handler visited is called, and the return value is true if
		// any of them returns true.
		for (InteractDelegate itertor = WebInteractMediator.access$0(client.mediator).itertor(); itertor != null
				&& itertor.it instanceof WebInteractMediator.UriHitEvent; itertor = itertor.next) {
			isHandled |= ((WebInteractMediator.UriHitEvent) itertor.it).handle(webView, url);
		}
		return isHandled;
	}

	private static final void onPageFinishedBody(
			WebInteractMediator$1 client,
			WebView webView, String url,
			JoinPoint joinPoint) {
		// This reads the same status chain as onPageStartedBody. Status 1 marks a finished load,
		// and the favicon is passed as null.
		InteractDelegate itertor = WebInteractMediator.access$1(client.mediator)
				.itertor();
		// The walk stops at the end of the chain or at the first entry that is not a
		// StatusHitEvent. Later entries past that point are not called.
		while (itertor != null && (itertor.it instanceof WebInteractMediator.StatusHitEvent)) {
			((WebInteractMediator.StatusHitEvent) itertor.it).handle(webView, 1, url, null);
			itertor = itertor.next;
		}
	}

	private static final void onPageStartedBody(
			WebInteractMediator$1 client,
			WebView webView, String url,
			Bitmap favicon, JoinPoint joinPoint) {
		// Status -1 marks a started load, and the favicon from the WebView is passed through
		// unchanged.
		InteractDelegate itertor = WebInteractMediator.access$1(client.mediator)
				.itertor();
		while (itertor != null && (itertor.it instanceof WebInteractMediator.StatusHitEvent)) {
			((WebInteractMediator.StatusHitEvent) itertor.it).handle(webView, -1, url, favicon);
			itertor = itertor.next;
		}
	}

	private static final void onReceivedErrorBody(
			WebInteractMediator$1 client,
			WebView webView, int errorCode, String description, String failingUrl,
			JoinPoint joinPoint) {
		// Each ExceptionEvent gets the error code, description and failing URL unchanged. The walk
		// stops at the first entry of another type.
		InteractDelegate itertor = WebInteractMediator.access$2(client.mediator)
				.itertor();
		while (itertor != null && (itertor.it instanceof WebInteractMediator.ExceptionEvent)) {
			((WebInteractMediator.ExceptionEvent) itertor.it).handle(webView, errorCode, description, failingUrl);
			itertor = itertor.next;
		}
	}
}
