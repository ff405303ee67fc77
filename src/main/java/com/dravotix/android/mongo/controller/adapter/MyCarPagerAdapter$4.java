/*
 * Handles the button callbacks of a CustomizeDialog for MyCarPagerAdapter and sends a tracking
 * event for each one. Each public callback builds an AspectJ join point from a static part
 * prepared once in the static initializer, then calls its advice method. The advice first runs the
 * callback's own body, then looks up a tracking code in GAConfig.GACMap and, when one is found,
 * sends an NCMessage through NCMediator and logs it. Only the onInitDown body does any work,
 * writing a notice into the adapter's dialog; the other bodies are empty, so those clicks only
 * produce tracking events.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.view.Gravity;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 处理设置违章提醒时提示框的回调
 */
class MyCarPagerAdapter$4 implements CustomizeDialog.CustomizeDialogListener {
		/**
		 * Enclosing adapter; onInitDownBody reaches its noticeDialog through this reference.
		 */
		final MyCarPagerAdapter adapter;
		MyCarPagerAdapter$4(final MyCarPagerAdapter adapter){
			this.adapter = adapter;
		}
		
		/**
		 * Static join point descriptions, one per callback, filled by initJoinPoints; they stay
		 * null until the class initializer runs, and that happens before any instance method can
		 * be called.
		 */
		private static JoinPoint.StaticPart positiveClickJoinPoint = null;
		
		private static JoinPoint.StaticPart neutralClickJoinPoint = null;
		private static JoinPoint.StaticPart negativeClickJoinPoint = null;
		private static JoinPoint.StaticPart initDownJoinPoint = null;

		static {
			// Must complete before any callback, because each callback passes its static part to
			// Factory.makeJP.
			initJoinPoints();
		}

		private static void initJoinPoints() {
			// Factory takes the source file name and this class. Each makeSJP call describes a
			// method-execution of one public (modifier string "1") callback that takes int func
			// and returns void.
			Factory factory = new Factory("MyCarPagerAdapter.java",
					MyCarPagerAdapter$4.class);
			positiveClickJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onPositiveClick",
							"com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$4",
							"int", "func", "", "void"), 307);
			neutralClickJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onNeutralClick",
							"com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$4",
							"int", "func", "", "void"), 311);
			negativeClickJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onNegativeClick",
							"com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$4",
							"int", "func", "", "void"), 315);
			initDownJoinPoint = factory.makeSJP("method-execution",
					factory.makeMethodSig("1", "onInitDown",
							"com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$4",
							"int", "func", "", "void"), 319);
		}

		/**
		 * Boxes func with Conversions.intObject as the join point's only argument, with this as
		 * both executing object and target. It then hands the join point to the advice both as a
		 * plain JoinPoint and as a ProceedingJoinPoint.
		 */
		@Override
		public void onPositiveClick(int func) {
			JoinPoint joinPoint = Factory.makeJP(positiveClickJoinPoint,
					this, this, Conversions.intObject(func));
			onPositiveClickAdvice(this, func, joinPoint,
					TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		@Override
		public void onNeutralClick(int func) {
			JoinPoint joinPoint = Factory.makeJP(neutralClickJoinPoint,
					this, this, Conversions.intObject(func));
			onNeutralClickAdvice(this, func, joinPoint,
					TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		@Override
		public void onNegativeClick(int func) {
			JoinPoint joinPoint = Factory.makeJP(negativeClickJoinPoint,
					this, this, Conversions.intObject(func));
			onNegativeClickAdvice(this, func, joinPoint,
					TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}

		/**
		 * Same pattern, but its body is the only one that changes state, and that change happens
		 * before tracking.
		 */
		@Override
		public void onInitDown(int func) {
			JoinPoint joinPoint = Factory.makeJP(initDownJoinPoint,
					this, this, Conversions.intObject(func));

				onInitDownAdvice(this, func, joinPoint,
						TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
		}
		/**
		 * Empty: a positive click does nothing beyond the tracking in onPositiveClickAdvice.
		 */
		private static final void onPositiveClickBody(
				
				MyCarPagerAdapter$4 listener, int func, JoinPoint joinPoint) {
		}

			/**
			 * Runs the body first and tracks afterwards, so an exception thrown by the body skips
			 * tracking. It always returns null, which the void callback discards. The lookup key
			 * comes from the signature built in initJoinPoints, so changing the class or method
			 * name there changes which GACMap entry applies.
			 */
			private static final Object onPositiveClickAdvice(
					
					MyCarPagerAdapter$4 listener,
					int func,
					JoinPoint thisJoinPoint,
					TraceAspect traceAspect,
					ProceedingJoinPoint proceedingJoinPoint) {
				onPositiveClickBody(
						listener, func, proceedingJoinPoint);
				Object result = null;
				
				MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
						.getSignature();
				String className = methodSignature.getDeclaringType().getName();
				String methodName = methodSignature.getName();
				// The key is "<declaring type>@<method>", for example
				// "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter$4@onPositiveClick".
				// No entry means nothing is sent or logged.
				if (GAConfig.GACMap.containsKey(new StringBuilder(String
						.valueOf(className)).append("@").append(methodName).toString())) {
					// containsKey passed, but the stored value can still be null; that case leads
					// to the parse-error log below.
					String code = GAConfig.GACMap.get(new StringBuilder(String
							.valueOf(className)).append("@").append(methodName).toString());
					// Log prefix of the form "class - method & code"; the description is appended
					// once the ID is known.
					String log = className + " - " + methodName + " & " + code;
					if (code != null) {
						// A value with '@' after its first character splits into an ID and a kind.
						// "A1@page" gives ID "A1" sent as a Page event, and "A1@click" gives ID
						// "A1" sent as an Operation. A leading '@' (index 0) fails this test, so
						// "@page" is sent whole as an Operation ID. There must be text after '@',
						// because split drops trailing empty strings and "A1@" yields no index 1.
						if (code.indexOf("@") > 0) {
							final String GATID = code.split("@")[0];
							// Only the exact second part "page" selects NCType.Page; anything
							// after a further '@' is ignored, so "A1@page@x" still counts as a
							// page.
							if ("page".equals(code.split("@")[1]))
								NCMediator.onEvent(new NCMessage(GATID, NCType.Page,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							else {
								NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							}
							// Logs at error level under the tag TraceAspect and calls
							// getDescByCode a second time for the same ID.
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						} else {
							// No usable '@': the whole value is the ID and the event is always an
							// Operation, e.g. "A1" gives ID "A1".
							final String GATID = code;
							NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
									TraceAspect
											.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
													traceAspect, GATID)));
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						}
					} else {
						// Reached when the key maps to null. It logs that this method's entry
						// could not be parsed and that the GAConfig configuration should be
						// checked against its rules.
						LogUtils.e("TraceAspect", className
								+ "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
					}
				}
				return result;
			}

			/**
			 * Empty, like onPositiveClickBody; neutral clicks only trigger tracking.
			 */
			private static final void onNeutralClickBody(
					MyCarPagerAdapter$4 listener,
					int func,
					JoinPoint joinPoint) {
			}

			/**
			 * Same lookup and dispatch as onPositiveClickAdvice; only the method name in the key
			 * differs.
			 */
			private static final Object onNeutralClickAdvice(
					
					MyCarPagerAdapter$4 listener,
					int func,
					JoinPoint thisJoinPoint,
					TraceAspect traceAspect,
					ProceedingJoinPoint proceedingJoinPoint) {
				onNeutralClickBody(
						listener, func, proceedingJoinPoint);
				Object result = null;
				
				MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
						.getSignature();
				String className = methodSignature.getDeclaringType().getName();
				String methodName = methodSignature.getName();
				if (GAConfig.GACMap.containsKey(new StringBuilder(String
						.valueOf(className)).append("@").append(methodName).toString())) {
					String code = GAConfig.GACMap.get(new StringBuilder(String
							.valueOf(className)).append("@").append(methodName).toString());
					String log = className + " - " + methodName + " & " + code;
					if (code != null) {
						// Same split rule: the ID comes before the first '@', and "page" after it
						// makes a Page event.
						if (code.indexOf("@") > 0) {
							final String GATID = code.split("@")[0];
							if ("page".equals(code.split("@")[1]))
								NCMediator.onEvent(new NCMessage(GATID, NCType.Page,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							else {
								NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							}
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						} else {
							// Whole value used as the ID and sent as an Operation.
							final String GATID = code;
							NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
									TraceAspect
											.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
													traceAspect, GATID)));
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						}
					} else {
						// The key maps to null, so a parse error is logged instead of an event
						// being sent.
						LogUtils.e("TraceAspect", className
								+ "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
					}
				}
				return result;
			}

			/**
			 * Empty; negative clicks only trigger tracking.
			 */
			private static final void onNegativeClickBody(
					
					MyCarPagerAdapter$4 listener,
					int func, 
					JoinPoint joinPoint) {
			}

			/**
			 * Identical to the other advice methods, except that it runs onNegativeClickBody
			 * first.
			 */
			private static final Object onNegativeClickAdvice(
					
					MyCarPagerAdapter$4 listener,
					int func,
					JoinPoint thisJoinPoint,
					TraceAspect traceAspect,
					ProceedingJoinPoint proceedingJoinPoint) {
				onNegativeClickBody(					listener, func, proceedingJoinPoint);
				Object result = null;
				
				MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
						.getSignature();
				String className = methodSignature.getDeclaringType().getName();
				String methodName = methodSignature.getName();
				if (GAConfig.GACMap.containsKey(new StringBuilder(String
						.valueOf(className)).append("@").append(methodName).toString())) {
					String code = GAConfig.GACMap.get(new StringBuilder(String
							.valueOf(className)).append("@").append(methodName).toString());
					String log = className + " - " + methodName + " & " + code;
					if (code != null) {
						// Same '@' rule as above: ID first, then kind, and only "page" makes a
						// Page event.
						if (code.indexOf("@") > 0) {
							final String GATID = code.split("@")[0];
							if ("page".equals(code.split("@")[1]))
								NCMediator.onEvent(new NCMessage(GATID, NCType.Page,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							else {
								NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							}
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						} else {
							final String GATID = code;
							NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
									TraceAspect
											.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
													traceAspect, GATID)));
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						}
					} else {
						// Null value: an error is logged and no NCMessage is sent.
						LogUtils.e("TraceAspect", className
								+ "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
					}
				}
				return result;
			}

			/**
			 * The only body with an effect. It rewrites the adapter's notice dialog with a centred
			 * title and a message saying the violation notification reminder is already set and
			 * must be cancelled first. It ignores func, and noticeDialog must be non-null when the
			 * callback fires.
			 */
			private static final void onInitDownBody(
					
					MyCarPagerAdapter$4 listener,
					int func, 
					JoinPoint joinPoint) {
				listener.adapter.noticeDialog.setNoticeContent("提示",  "您已经设置过了违章通知提醒，请先取消", Gravity.CENTER);
			}

			
			/**
			 * The body runs before the lookup, so the notice text is set even when GACMap has no
			 * entry for onInitDown; the result is always null.
			 */
			private static final Object onInitDownAdvice(
					MyCarPagerAdapter$4 listener,
					int func, 
					JoinPoint thisJoinPoint,
					TraceAspect traceAspect,
					ProceedingJoinPoint proceedingJoinPoint) {
				onInitDownBody(					listener, func, proceedingJoinPoint);
				Object result = null;
				
				MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint
						.getSignature();
				String className = methodSignature.getDeclaringType().getName();
				String methodName = methodSignature.getName();
				if (GAConfig.GACMap.containsKey(new StringBuilder(String
						.valueOf(className)).append("@").append(methodName).toString())) {
					String code = GAConfig.GACMap.get(new StringBuilder(String
							.valueOf(className)).append("@").append(methodName).toString());
					String log = className + " - " + methodName + " & " + code;
					// A null value skips sending and logs the parse error instead.
					if (code != null) {
						if (code.indexOf("@") > 0) {
							final String GATID = code.split("@")[0];
							if ("page".equals(code.split("@")[1]))
								NCMediator.onEvent(new NCMessage(GATID, NCType.Page,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							else {
								NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
										TraceAspect
												.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
														traceAspect, GATID)));
							}
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						} else {
							// No usable '@': the whole value is sent as an Operation ID.
							final String GATID = code;
							NCMediator.onEvent(new NCMessage(GATID, NCType.Operation,
									TraceAspect
											.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
													traceAspect, GATID)));
							LogUtils.e("TraceAspect",
									log
											+ " = "
											+ TraceAspect
													.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
															traceAspect, GATID));
						}
					} else {
						// Same parse-error log as the other advice methods, naming this class and
						// onInitDown.
						LogUtils.e("TraceAspect", className
								+ "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
					}
				}
				return result;
			}
	
	}
