/*
 * Listens to a custom dialog opened by BookTwoActivity. Each of its three callbacks packs its
 * `func` argument into a JoinPoint and hands it to a matching static advice method, which first
 * runs the callback's body and then reports an event. Only onInitDown's body does work: it finds a
 * GridView through the outer activity and gives it a VlpPrefixAdapter. Reporting looks up
 * "<declaring class>@<method>" in GAConfig.GACMap and, for a listed method, sends an NCMessage to
 * NCMediator and writes a log line. The static join-point parts are filled once, in the static
 * initializer, and every callback reads them.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.widget.GridView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Callbacks are instance methods, but their work lives in static helpers that take the instance as
 * `me`. They reach the creating activity through `outer`.
 */
class BookTwoActivity$2 implements GicCustomDialog.GicCustomDialogListener {

	/**
	 * Static descriptions of each intercepted method, filled by ajc$preClinit. Factory.makeJP
	 * pairs them with the live arguments on each call.
	 */
	private static JoinPoint.StaticPart onPositiveClickJp;
	private static JoinPoint.StaticPart onNegativeClickJp;
	private static JoinPoint.StaticPart onInitDownJp;
	/**
	 * Package-visible rather than private, unlike the three above; within this class it is read
	 * only by access$0.
	 */
	static JoinPoint.StaticPart accessOuterJp;

	static {
		// Must run during class initialisation, before any callback or access$0 builds a JoinPoint
		// from the fields above.
		ajc$preClinit();
	}

	/**
	 * The activity that created this listener. It is passed to the grid adapter and used to reach
	 * the grid view.
	 */
	final BookTwoActivity outer;
	/**
	 * Set only by onInitDownBody; it stays null until onInitDown has run at least once.
	 */
	private android.widget.GridView vlpGridView;

	BookTwoActivity$2(BookTwoActivity bookTwoActivity) {
		outer = bookTwoActivity;
	}

	/**
	 * Returns `outer`, but routes the access through accessOuterAdvice, so a read can be reported
	 * just like a callback. Because the method is static, the join point records null for this and
	 * target and passes `me` as its only argument.
	 */
	static BookTwoActivity access$0(BookTwoActivity$2 me) {
		JoinPoint joinPoint = Factory.makeJP(accessOuterJp, null, null, me);
		return (BookTwoActivity) accessOuterAdvice(me, joinPoint, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Each signature gives modifiers, name, declaring type, parameter type, parameter name,
	 * declared exceptions and return type. These are the values that pjp.getSignature() returns to
	 * the advice methods when they build the GACMap key.
	 */
	private static void ajc$preClinit() {
		org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory(
				"BookTwoActivity.java", BookTwoActivity$2.class);
		onPositiveClickJp = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onPositiveClick",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2", "int", "func", "", "void"), 254);
		onNegativeClickJp = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onNegativeClick",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2", "int", "func", "", "void"), 259);
		onInitDownJp = factory.makeSJP("method-execution", factory
				.makeMethodSig("1", "onInitDown",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2", "int", "func", "", "void"), 264);
		accessOuterJp = factory.makeSJP("method-execution", factory
				.makeMethodSig("1008", "access$0",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2", "arg0", "",
						"com.dravotix.android.mongo.controller.grape.book.BookTwoActivity"), 249);
	}

	/**
	 * The int is boxed with Conversions.intObject because join-point arguments are Objects.
	 */
	@Override
	public void onInitDown(int func) {
		JoinPoint joinPoint = Factory.makeJP(onInitDownJp, this, this,
				Conversions.intObject(func));
		onInitDownAdvice(this, func, joinPoint, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Same path as onInitDown, but its body is empty, so only the reporting step has an effect.
	 */
	@Override
	public void onNegativeClick(int func) {
		JoinPoint joinPoint = Factory.makeJP(onNegativeClickJp, this, this,
				Conversions.intObject(func));
		onNegativeClickAdvice(this, func, joinPoint, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	/**
	 * Same path again; the positive button has no behaviour beyond optional reporting.
	 */
	@Override
	public void onPositiveClick(int func) {
		JoinPoint joinPoint = Factory.makeJP(onPositiveClickJp, this, this,
				Conversions.intObject(func));
		onPositiveClickAdvice(this, func, joinPoint, TraceAspect.aspectOf(),
				(ProceedingJoinPoint) joinPoint);
	}

	/**
	 * The body runs first, so the caller always gets the outer activity back, whether or not the
	 * method is listed in GACMap and whichever branch below is taken. Reporting is only a side
	 * effect.
	 */
	static final Object accessOuterAdvice(BookTwoActivity$2 me,
			JoinPoint joinPoint, TraceAspect aspect,
			ProceedingJoinPoint pjp) {
		BookTwoActivity object = accessOuterBody(me, pjp);
		MethodSignature methodSignature = (MethodSignature) pjp
				.getSignature();
		String clz = methodSignature.getDeclaringType().getName();
		String method = methodSignature.getName();
		// Only methods listed in GAConfig.GACMap under "<declaring class>@<method>" are reported,
		// for example
		// "com.dravotix.android.mongo.controller.grape.book.BookTwoActivity$2@onPositiveClick". Any
		// other method returns right after its body has run.
		if (!GAConfig.GACMap.containsKey(clz + "@" + method)) {
			return object;
		}
		// Worked cases: "P1@page" gives key "P1" and NCType.Page. "P1@tap" gives key "P1" and
		// NCType.Operation. "P1", with no '@', uses the whole value as key and NCType.Operation.
		// "@x" has indexOf 0, which is not greater than 0, so it also takes the whole-value branch
		// with key "@x".
		String assembly = GAConfig.GACMap.get(clz + "@" + method);
		// Log prefix, for example "...BookTwoActivity$2 - onPositiveClick & P1@page". The value is
		// appended even when it is null.
		String console = (new StringBuilder(String.valueOf(clz))).append(" - ").append(method).append(" & ").append(assembly).toString();
		if (assembly != null) {
			if (assembly.indexOf("@") > 0) {
				String key = assembly.split("@")[0];
				if ("page".equals(assembly.split("@")[1])) {
					// The message description comes from TraceAspect's getDescByCode, reached
					// through the aspect's inline accessor with the aspect instance.
					NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				} else {
					NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				}
				// Logged at error level under tag "TraceAspect", as the prefix, then " = ", then
				// the description. This line runs after either event branch.
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)).toString());
			} else {
				// Without '@', the map value itself serves both as event key and as the code
				// passed to getDescByCode.
				NCMediator.onEvent(new NCMessage(assembly, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)));
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)).toString());
			}
		} else {
			// Reached when GACMap holds the key but maps it to null. No event is sent; only a
			// fixed message built from the class and method names is logged.
			LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(clz))).append("\u7684").append(method).append(
			"\u65B9\u6CD5\u51FA\u73B0\u89E3\u6790\u5F02\u5E38 - \u8BF7\u786E\u8BA4GAConfig\u7684\u914D\u7F6E\u662F\u5426\u7B26\u5408\u89C4\u5219 ").toString());
		}
		return object;
	}

	/**
	 * Same reporting as accessOuterAdvice, but it returns null because the intercepted callback is
	 * void. No caller uses the result.
	 */
	private static final Object onInitDownAdvice(BookTwoActivity$2 me,
			int func, JoinPoint joinPoint, TraceAspect aspect,
			ProceedingJoinPoint pjp) {
		// The body runs before the lookup, so the grid is set up even for unlisted methods. If the
		// body throws, nothing is reported.
		onInitDownBody(me, func, pjp);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) pjp
				.getSignature();
		String clz = methodSignature.getDeclaringType().getName();
		String method = methodSignature.getName();
		if (!GAConfig.GACMap.containsKey(clz + "@" + method)) {
			return object;
		}
		String assembly = GAConfig.GACMap.get(clz + "@" + method);
		String console = (new StringBuilder(String.valueOf(clz))).append(" - ").append(method).append(" & ").append(assembly).toString();
		if (assembly != null) {
			if (assembly.indexOf("@") > 0) {
				String key = assembly.split("@")[0];
				if ("page".equals(assembly.split("@")[1])) {
					NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				} else {
					NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				}
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)).toString());
			} else {
				NCMediator.onEvent(new NCMessage(assembly, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)));
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)).toString());
			}
		} else {
			LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(clz))).append("\u7684").append(method).append(
			"\u65B9\u6CD5\u51FA\u73B0\u89E3\u6790\u5F02\u5E38 - \u8BF7\u786E\u8BA4GAConfig\u7684\u914D\u7F6E\u662F\u5426\u7B26\u5408\u89C4\u5219 ").toString());
		}
		return object;
	}

	private static final Object onNegativeClickAdvice(BookTwoActivity$2 me,
			int func, JoinPoint joinPoint, TraceAspect aspect,
			ProceedingJoinPoint pjp) {
		// Runs the empty body, then reports only if "<class>@onNegativeClick" is a key in GACMap.
		onNegativeClickBody(me, func, pjp);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) pjp
				.getSignature();
		String clz = methodSignature.getDeclaringType().getName();
		String method = methodSignature.getName();
		if (!GAConfig.GACMap.containsKey(clz + "@" + method)) {
			return object;
		}
		String assembly = GAConfig.GACMap.get(clz + "@" + method);
		String console = (new StringBuilder(String.valueOf(clz))).append(" - ").append(method).append(" & ").append(assembly).toString();
		if (assembly != null) {
			if (assembly.indexOf("@") > 0) {
				String key = assembly.split("@")[0];
				if ("page".equals(assembly.split("@")[1])) {
					NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				} else {
					NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				}
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)).toString());
			} else {
				NCMediator.onEvent(new NCMessage(assembly, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)));
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)).toString());
			}
		} else {
			LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(clz))).append("\u7684").append(method).append(
			"\u65B9\u6CD5\u51FA\u73B0\u89E3\u6790\u5F02\u5E38 - \u8BF7\u786E\u8BA4GAConfig\u7684\u914D\u7F6E\u662F\u5426\u7B26\u5408\u89C4\u5219 ").toString());
		}
		return object;
	}

	private static final Object onPositiveClickAdvice(BookTwoActivity$2 me,
			int func, JoinPoint joinPoint, TraceAspect aspect,
			ProceedingJoinPoint pjp) {
		// Same as the negative case, with the key built from onPositiveClick.
		onPositiveClickBody(me, func, pjp);
		Object object = null;
		MethodSignature methodSignature = (MethodSignature) pjp
				.getSignature();
		String clz = methodSignature.getDeclaringType().getName();
		String method = methodSignature.getName();
		if (!GAConfig.GACMap.containsKey(clz + "@" + method)) {
			return object;
		}
		String assembly = GAConfig.GACMap.get(clz + "@" + method);
		String console = (new StringBuilder(String.valueOf(clz))).append(" - ").append(method).append(" & ").append(assembly).toString();
		if (assembly != null) {
			if (assembly.indexOf("@") > 0) {
				String key = assembly.split("@")[0];
				if ("page".equals(assembly.split("@")[1])) {
					NCMediator.onEvent(new NCMessage(key, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				} else {
					NCMediator.onEvent(new NCMessage(key, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)));
				}
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, key)).toString());
			} else {
				NCMediator.onEvent(new NCMessage(assembly, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)));
				LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(console))).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, assembly)).toString());
			}
		} else {
			LogUtils.e("TraceAspect", (new StringBuilder(String.valueOf(clz))).append("\u7684").append(method).append(
			"\u65B9\u6CD5\u51FA\u73B0\u89E3\u6790\u5F02\u5E38 - \u8BF7\u786E\u8BA4GAConfig\u7684\u914D\u7F6E\u662F\u5426\u7B26\u5408\u89C4\u5219 ").toString());
		}
		return object;
	}

	/**
	 * The real work of access$0: it reads the field directly, with no further interception.
	 */
	private static final BookTwoActivity accessOuterBody(BookTwoActivity$2 me,
			JoinPoint joinPoint) {
		return me.outer;
	}

	/**
	 * Deliberately empty. A positive click only triggers the reporting in onPositiveClickAdvice.
	 */
	private static final void onPositiveClickBody(BookTwoActivity$2 me,
			int func, JoinPoint joinPoint) {

	}

	/**
	 * Empty as well; negative clicks are only reported.
	 */
	private static final void onNegativeClickBody(BookTwoActivity$2 me,
			int func, JoinPoint joinPoint) {

	}

	private static final void onInitDownBody(BookTwoActivity$2 me, int func,
			JoinPoint joinPoint) {
		// Finds the grid by id through the object that access$2 returns for the outer activity,
		// and casts it to GridView. If the id is not found, findViewById returns null and the next
		// line throws.
		me.vlpGridView = (GridView) BookTwoActivity.access$2(me.outer).findViewById(R.id.gv_car_place_simple_choose);
		// The adapter gets the activity as its first argument, the data that access$3 returns, and
		// a BookTwoActivity$2$1 built with this listener. Each call to onInitDown replaces both
		// the stored grid and its adapter.
		me.vlpGridView.setAdapter(new VlpPrefixAdapter(me.outer, BookTwoActivity.access$3(me.outer), new BookTwoActivity$2$1(me)));
	}

}
