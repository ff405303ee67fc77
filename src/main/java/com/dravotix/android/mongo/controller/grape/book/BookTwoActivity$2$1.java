/*
 * Handles a prefix selection from a VlpPrefixAdapter inside BookTwoActivity$2. It takes the chosen
 * entry's name, passes it to setText on the object from BookTwoActivity.access$4, and calls
 * dismiss on the object from access$2. onCheckPrefix wraps position in a JoinPoint built from the
 * static part prepared at class load, then calls onCheckPrefixAdvice. The advice runs
 * onCheckPrefixBody before reporting any event configured in GAConfig.GACMap. The activity is
 * reached each time through parent_2 and BookTwoActivity$2.access$0.
 */
package com.dravotix.android.mongo.controller.grape.book;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BookTwoActivity$2$1 implements VlpPrefixAdapter.VlpPrefixListener {
	/**
	 * Static join-point descriptor for onCheckPrefix. It stays null until the static initializer
	 * runs.
	 */
	private static JoinPoint.StaticPart onCheckPrefixJp = null;
	/**
	 * The enclosing object, set once in the constructor. The activity is fetched from it on each
	 * selection rather than stored here.
	 */
	final BookTwoActivity$2 parent_2;

	BookTwoActivity$2$1(BookTwoActivity$2 outer) {
		this.parent_2 = outer;
	}

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("BookTwoActivity.java", BookTwoActivity$2$1.class);
		// Records one int parameter named position, returning void. The advice reads the class
		// name and method name from this signature.
		onCheckPrefixJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onCheckPrefix", "com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2$1", "int", "position", "", "void"), 270);
	}

	@Override
	public void onCheckPrefix(int position) {
		// position is boxed into an Integer for the join point's arguments.
		JoinPoint jp = Factory.makeJP(onCheckPrefixJp, this, this, Conversions.intObject(position));
		onCheckPrefixAdvice(this, position, jp, TraceAspect.aspectOf(), (ProceedingJoinPoint) jp);

	}

	// Woven TraceAspect advice: runs the body, then reports the configured GA event
	private static final Object onCheckPrefixAdvice(BookTwoActivity$2$1 listener, int position, JoinPoint joinPoint, TraceAspect profileAspect, ProceedingJoinPoint proceedingJoinPoint) {
		// The selection is applied first, so if applying it throws, no event is reported.
		onCheckPrefixBody(listener,position, proceedingJoinPoint);
		Object result = null;
		MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// The key here is
		// "com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2$1@onCheckPrefix".
		// Without that entry, nothing is sent or logged.
		boolean flag = GAConfig.GACMap.containsKey(className + "@" + methodName);

		if (flag) {
			String gacCode = GAConfig.GACMap.get(className + "@" + methodName);
			String MyMessage = className + " - " + methodName + " & " + gacCode;
			if (gacCode != null) {
				// The text before the first "@" is the code. The next part selects NCType.Page
				// when it equals "page", and Operation otherwise.
				if (gacCode.indexOf("@") > 0) {
					String code = gacCode.split("@")[0];
					if ("page".equals(gacCode.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(code, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code)));
					} else {
						NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code)));
					}
					LogUtils.e("TraceAspect", MyMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, code));
				} else {
					// With no "@" past index 0, the whole configured string is the code and the
					// event is always an Operation.
					NCMediator.onEvent(new NCMessage(gacCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, gacCode)));
					LogUtils.e("TraceAspect", MyMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(profileAspect, gacCode));
				}
			} else {
				LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}

		}

		return result;
	}

	private static final void onCheckPrefixBody(BookTwoActivity$2$1 listener, int position, JoinPoint joinPoint) {
		// position is used unchanged as the index into plateNumberPrefixList. For example,
		// position 2 takes the third entry's name.
		String prefix = BookTwoActivity.access$3(BookTwoActivity$2.access$0(listener.parent_2)).plateNumberPrefixList.get(position).name;
		// The name is set before dismiss is called, and each step looks up the activity again
		// through parent_2.
		BookTwoActivity.access$4(BookTwoActivity$2.access$0(listener.parent_2)).setText(prefix);
        BookTwoActivity.access$2(BookTwoActivity$2.access$0(listener.parent_2)).dismiss();
		
	}

}
