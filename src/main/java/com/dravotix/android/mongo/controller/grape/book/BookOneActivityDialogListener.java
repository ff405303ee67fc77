/*
 * Connects a custom list dialog on the book screen to analytics tracking. The static initializer
 * prepares one AspectJ static part for each of the four callbacks. Each public callback builds a
 * join point from its part and passes it to a matching advice method. The advice first runs the
 * callback's body. It then looks up the method's declaring type and name in GAConfig.GACMap and,
 * when an entry exists, posts an NCMessage through NCMediator and logs it. Only the init
 * callback's body touches a view: it writes shortName from the first entry of the activity's
 * recoMdseDetails into the dialog title.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomListDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Answers the four CustomListDialogListener callbacks for one BookOneActivity. State is limited to
 * that activity reference and the four static parts shared by every instance.
 */
class BookOneActivityDialogListener implements GicCustomListDialog.CustomListDialogListener {
        /**
         * Owning activity. Only onInitDownBody reads it, and it needs listDialog and
         * recoMdseDetails to be ready by the time the init callback fires.
         */
        final BookOneActivity activity;

        BookOneActivityDialogListener(BookOneActivity activity) {
            this.activity = activity;
        }

        static {
            // Runs once when the class loads, before any callback can run, so the four static
            // parts exist when the first join point is built.
            initJoinPoints();
        }
 
        private static void initJoinPoints() {
        	// The declaring type is passed to makeMethodSig as a string. That type's name is what
        	// each advice later reads back through getDeclaringType to build its GACMap key.
        	Factory factory = new Factory("BookOneActivity.java", BookOneActivityDialogListener.class);
        
			// The modifier string "1" marks a public method. The parameter list is a single int
			// named func and the return type is void, matching onPositiveClick below.
			positiveClickPart = factory
					.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory
							.makeMethodSig("1", "onPositiveClick",
									"com.dravotix.android.mongo.controller.grape.book.BookOneActivity$5",
									"int", "func", "", "void"), 626);
			// Same shape as the positive part. Only the method name differs, so the advice reads
			// onNegativeClick from this signature.
			negativeClickPart = factory
					.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory
							.makeMethodSig("1", "onNegativeClick",
									"com.dravotix.android.mongo.controller.grape.book.BookOneActivity$5",
									"int", "func", "", "void"), 631);
			// The init part follows the same one-int form and names onInitDown.
			initDownPart = factory
					.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory
							.makeMethodSig("1", "onInitDown",
									"com.dravotix.android.mongo.controller.grape.book.BookOneActivity$5",
									"int", "func", "", "void"), 636);
			// This is the only signature with two ints, func and position, in that order. The
			// makeJP call in dialogItemClick must box its arguments in the same order.
			itemClickPart = factory
					.makeSJP(org.aspectj.lang.JoinPoint.METHOD_EXECUTION, factory
							.makeMethodSig("1", "dialogItemClick",
									"com.dravotix.android.mongo.controller.grape.book.BookOneActivity$5",
									"int:int", "func:position", "", "void"), 642);
		}

		@Override
        public void onPositiveClick(int func) {  
        	// The int is boxed so it can sit in the join point's argument array. The cast to
        	// ProceedingJoinPoint holds because makeJP returns a JoinPointImpl, which implements
        	// that interface.
        	JoinPoint JoinPointObject = Factory.makeJP(positiveClickPart, this, this, Conversions.intObject(func));
        	// The advice always returns null, and that value is dropped because the callback is
        	// void.
        	onPositiveClickAdvice(this, func, JoinPointObject, TraceAspect.aspectOf(), (ProceedingJoinPoint) JoinPointObject);
        }  
  
        @Override
        public void onNegativeClick(int func) {  
			// Uses the negative-click static part, so the tracking key ends in @onNegativeClick.
			JoinPoint JoinPointObject = Factory.makeJP(negativeClickPart, this, this, Conversions.intObject(func));
			onNegativeClickAdvice(this, func, JoinPointObject, TraceAspect.aspectOf(), (ProceedingJoinPoint) JoinPointObject);
        }  
        
        @Override
        public void onInitDown(int func) {  
			// This advice is the one whose body sets the dialog title before tracking runs.
			JoinPoint JoinPointObject = Factory.makeJP(initDownPart, this, this, Conversions.intObject(func));
			onInitDownAdvice(this, func, JoinPointObject, TraceAspect.aspectOf(), (ProceedingJoinPoint) JoinPointObject);
        	
        } 
        
        
        @Override
        public void dialogItemClick(int func, int position) {  
			// Arguments are boxed in signature order: func first, then position.
			JoinPoint JoinPointObject = Factory.makeJP(itemClickPart, this, this, Conversions.intObject(func),
					Conversions.intObject(position));
			dialogItemClickAdvice(this, func, position, JoinPointObject, TraceAspect.aspectOf(), (ProceedingJoinPoint) JoinPointObject);
        }

        /**
         * Runs the item-click body first and only then sends tracking. If the body throws, no
         * event is posted. The aspect instance is used only to fetch a description for the
         * resolved code.
         */
        private static final Object dialogItemClickAdvice(
				BookOneActivityDialogListener listener, int func, int position,
				JoinPoint JoinPointObject, TraceAspect TraceAspectObject,
				ProceedingJoinPoint ProceedingJoinPointObject) {
			dialogItemClickBody(listener, func, position, ProceedingJoinPointObject);

			MethodSignature ms1 = (MethodSignature) ProceedingJoinPointObject
					.getSignature();
			String classNameString = ms1.getDeclaringType().getName();
			String methodName = ms1.getName();
			// The key is the declaring type's name, an @, then the method name, for example
			// com.dravotix.android.mongo.controller.grape.book.BookOneActivity$5@dialogItemClick.
			// A GACMap entry must match that exact form or nothing is sent.
			if (GAConfig.GACMap.containsKey(classNameString + "@" + methodName)) {
				String code = GAConfig.GACMap.get(classNameString + "@"
						+ methodName);
				String logText = classNameString + " - " + methodName + " & " + code;
				// containsKey can be true while the stored value is null. That case skips the
				// event and takes the else branch, which only logs a message.
				if (code != null) {
					// 处理个别地方 代码@类型 的写法
					if (code.indexOf("@") > 0) {
						// Worked cases: "A1@page" gives realCode "A1" and a Page event, while
						// "A1@click" gives "A1" and an Operation event. A value starting with @,
						// such as "@page", has indexOf 0, so it goes to the outer else and is sent
						// whole.
						String realCode = code.split("@")[0];
						// Only the exact lowercase text "page" right after the first @ selects
						// NCType.Page. For "A1@page@x" the split gives element 1 = "page", so it
						// is still a Page event.
						if ("page".equals(code.split("@")[1])) {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Page,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						} else {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Operation,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						}
						// Logs at error level for both Page and Operation events. The description
						// is fetched again here instead of being reused from the message.
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, realCode));
					} else {
						// With no @ after the first character, the whole mapped value is the event
						// code, and the event type is always Operation.
						NCMessage message = new NCMessage(
								code,
								NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
										TraceAspectObject, code));
						NCMediator.onEvent(message);
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, code));
					}
				} else {
					// Reached only for a key whose value is null. The text names the class and
					// method and asks for the GAConfig entry to be checked.
					LogUtils.e("TraceAspect", classNameString + "的" + methodName
							+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}

			}
			// Always null; the void callbacks ignore it.
			return null;
		} 
        
        
        
        
        
		/**
		 * Runs onInitDownBody before the tracking tail, so the title is set before the init event
		 * is posted. If the title lookup throws, the event is not sent.
		 */
		private static final Object onInitDownAdvice(BookOneActivityDialogListener listener,
				int func, JoinPoint JoinPointObject, TraceAspect TraceAspectObject,
				ProceedingJoinPoint ProceedingJoinPointObject) {
			onInitDownBody(listener, func, ProceedingJoinPointObject);

			MethodSignature ms1 = (MethodSignature) ProceedingJoinPointObject
					.getSignature();
			String classNameString = ms1.getDeclaringType().getName();
			String methodName = ms1.getName();
			// Here the key ends in @onInitDown. The parsing of the mapped value matches
			// dialogItemClickAdvice.
			if (GAConfig.GACMap.containsKey(classNameString + "@" + methodName)) {
				String code = GAConfig.GACMap.get(classNameString + "@"
						+ methodName);
				String logText = classNameString + " - " + methodName + " & " + code;
				if (code != null) {
					// 处理个别地方 代码@类型 的写法
					if (code.indexOf("@") > 0) {
						// Takes the text before the first @ as the code, as in the item-click
						// case.
						String realCode = code.split("@")[0];
						if ("page".equals(code.split("@")[1])) {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Page,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						} else {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Operation,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						}
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, realCode));
					} else {
						NCMessage message = new NCMessage(
								code,
								NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
										TraceAspectObject, code));
						NCMediator.onEvent(message);
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, code));
					}
				} else {
					LogUtils.e("TraceAspect", classNameString + "的" + methodName
							+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}

			}
			return null;
		}
        
        
        
		private static final Object onNegativeClickAdvice(BookOneActivityDialogListener listener,
				int func, JoinPoint JoinPointObject, TraceAspect TraceAspectObject,
				ProceedingJoinPoint ProceedingJoinPointObject) {
			onNegativeClickBody(listener, func, ProceedingJoinPointObject);

			MethodSignature ms1 = (MethodSignature) ProceedingJoinPointObject
					.getSignature();
			String classNameString = ms1.getDeclaringType().getName();
			String methodName = ms1.getName();
			if (GAConfig.GACMap.containsKey(classNameString + "@" + methodName)) {
				String code = GAConfig.GACMap.get(classNameString + "@"
						+ methodName);
				String logText = classNameString + " - " + methodName + " & " + code;
				if (code != null) {
					// 处理个别地方 代码@类型 的写法
					if (code.indexOf("@") > 0) {
						// realCode is the part before the first @. The part after it picks Page or
						// Operation.
						String realCode = code.split("@")[0];
						if ("page".equals(code.split("@")[1])) {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Page,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						} else {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Operation,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						}
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, realCode));
					} else {
						NCMessage message = new NCMessage(
								code,
								NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
										TraceAspectObject, code));
						NCMediator.onEvent(message);
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, code));
					}
				} else {
					LogUtils.e("TraceAspect", classNameString + "的" + methodName
							+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}

			}
			return null;
		}
        
        
        
		private static final Object onPositiveClickAdvice(
				BookOneActivityDialogListener listener, int func, JoinPoint JoinPointObject,
				TraceAspect TraceAspectObject, ProceedingJoinPoint ProceedingJoinPointObject) {
			onPositiveClickBody(listener, func, ProceedingJoinPointObject);

			MethodSignature ms1 = (MethodSignature) ProceedingJoinPointObject
					.getSignature();
			String classNameString = ms1.getDeclaringType().getName();
			String methodName = ms1.getName();
			if (GAConfig.GACMap.containsKey(classNameString + "@" + methodName)) {
				String code = GAConfig.GACMap.get(classNameString + "@"
						+ methodName);
				String logText = classNameString + " - " + methodName + " & " + code;
				if (code != null) {
					// 处理个别地方 代码@类型 的写法
					if (code.indexOf("@") > 0) {
						// Same split: "A1@page" yields a Page event with code "A1".
						String realCode = code.split("@")[0];
						if ("page".equals(code.split("@")[1])) {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Page,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						} else {
							NCMessage message = new NCMessage(
									realCode,
									NCType.Operation,
									TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
											TraceAspectObject, realCode));
							NCMediator.onEvent(message);
						}
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, realCode));
					} else {
						NCMessage message = new NCMessage(
								code,
								NCType.Operation,
								TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
										TraceAspectObject, code));
						NCMediator.onEvent(message);
						LogUtils.e(
								"TraceAspect",
								logText
										+ " = "
										+ TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(
												TraceAspectObject, code));
					}
				} else {
					LogUtils.e("TraceAspect", classNameString + "的" + methodName
							+ "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
				}

			}
			return null;
		}
        
        
        
        private static final void onPositiveClickBody(BookOneActivityDialogListener listener,
				int func, JoinPoint joinPoint) {
			
		}



		private static final void onNegativeClickBody(BookOneActivityDialogListener listener,
				int func, JoinPoint joinPoint) {
			
		}
        
        

		/**
		 * Needs listDialog already built with a dialog_maint_title view, and recoMdseDetails
		 * holding an entry at index 0. If either is missing, this line or the next throws, and
		 * onInitDownAdvice then sends no event.
		 */
		private static final void onInitDownBody(BookOneActivityDialogListener listener, int func, JoinPoint joinPoint) {
            // 标题取自对话框中的视图，而非 Activity
            TextView tv_title = (TextView) listener.activity.listDialog.findViewById(R.id.dialog_maint_title);
            // shortName of the first recoMdseDetails entry becomes the title text.
            tv_title.setText(listener.activity.recoMdseDetails.get(0).shortName);
		}
        
        

		private static final void dialogItemClickBody(BookOneActivityDialogListener listener,
				int func, int position, JoinPoint joinPoint) {
			
		}
        /**
         * Assigned by the static block that appears earlier in the class. These declarations must
         * keep no initializer, since one would run after that block and overwrite the value with
         * its own.
         */
        private static JoinPoint.StaticPart positiveClickPart;
        private static JoinPoint.StaticPart negativeClickPart;
        private static JoinPoint.StaticPart initDownPart;
        private static JoinPoint.StaticPart itemClickPart;
        
        
    }
