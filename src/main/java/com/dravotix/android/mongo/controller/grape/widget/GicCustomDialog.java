/*
 * Builds small fixed-layout dialogs. The int func given at construction chooses, in onCreate,
 * which layout is set and which views get click handlers. The end of setup and every click go to a
 * single GicCustomDialogListener; two constructors replace it with adapters for a yes/no
 * DialogCallBack or a plate-prefix OnVlpConfirmListener. onCreate, showDialog, windowDeploy and
 * each setup method build an AspectJ join point and pass it to a static ...Advice method. That
 * method runs the matching ...Body method first, and then sends and logs an NCMediator event if
 * GAConfig.GACMap has an entry for that method. Callers normally use showDialog(x, y), which
 * positions the window and shows it; Android runs onCreate on the first show.
 */
package com.dravotix.android.mongo.controller.grape.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.controller.grape.adapter.VlpPrefixAdapter;
import com.dravotix.android.mongo.service.models.PlateNumberPrefix;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * The listener field must be non-null by the first show, because onCreateBody ends by calling its
 * onInitDown for every func, including ones no case matches.
 */
public class GicCustomDialog extends Dialog {
	/**
	 * 接口
	 */
	public interface GicCustomDialogListener{
		/**
		 * 初始化完成,回调:设置对话框内部控件侦听器, 
		 * @param func 对话框功能id,以区分不同对话框
		 */
		public void onInitDown(int func);
		/**
		 * 对话框左键被点击
		 * @param func 对话框功能id,以区分不同对话框
		 */
		public void onNegativeClick(int func);
		/**
		 * 对话框右键被点击
		 * @param func 对话框功能id,以区分不同对话框
		 */
		public void onPositiveClick(int func);
	}
	/**
	 * The answer of a dialog that only asks yes or no: YES for the confirm button, NO for cancel; the dialog then
	 * closes.
	 */
	public interface DialogCallBack {
		int YES = 1;
		int NO = 0;

		/**
		 * Called only after the adapter has already dismissed the dialog, with YES or NO depending
		 * on which view was clicked.
		 */
		void callBack(int resultCode);

		/** The dialog's layout is in place: a callback may fill its texts. */
		default void onInitDown(GicCustomDialog dialog) {
		}
	}

	/** The plate prefix picked in the FUNC_VLP dialog. */
	public interface OnVlpConfirmListener {
		/**
		 * Receives the name field of the tapped prefix entry, after the dialog has been dismissed.
		 */
		void confirm(String vlp);
	}

	/**
	 * Passes a null listener to the main constructor and then installs an adapter, so the dialog
	 * never runs with a null listener.
	 */
	public GicCustomDialog(Context context, int func, final DialogCallBack callBack) {
		this(context, func, (GicCustomDialogListener) null);
		this.listener = new GicCustomDialogListener() {
			public void onInitDown(int func) {
				// Runs at the end of onCreate, after the layout for func is set, so the callback
				// can use findViewById on the dialog it is given.
				callBack.onInitDown(GicCustomDialog.this);
			}

			public void onNegativeClick(int func) {
				// The dismiss comes before the callback, so the dialog is already closed when
				// callBack runs.
				dismiss();
				callBack.callBack(DialogCallBack.NO);
			}

			public void onPositiveClick(int func) {
				dismiss();
				callBack.callBack(DialogCallBack.YES);
			}
		};
	}

	/** The FUNC_VLP dialog: the provinces' plate prefixes in a grid; the one tapped is handed on and the dialog closes. */
	public GicCustomDialog(Context context, int func, final OnVlpConfirmListener vlpListener) {
		// Same pattern as the DialogCallBack constructor: a null listener is replaced right away
		// by an adapter built around vlpListener.
		this(context, func, (GicCustomDialogListener) null);
		this.listener = new GicCustomDialogListener() {
			// Runs after initVlpDialogBody has set dialog_choose_abbr, which holds the grid. The
			// context must be a PanelActivity whose myModel() is a BookTwoModel, or the casts
			// throw ClassCastException.
			public void onInitDown(int func) {
				// The prefixes are those the booking page (its model) fetched before it opened this dialog.
				final PlateNumberPrefix prefixes = ((com.dravotix.android.mongo.module.grape.c.BookTwoModel) ((PanelActivity<?>) context).myModel()).plateNumberPrefix;
				((GridView) findViewById(R.id.gv_car_place_simple_choose)).setAdapter(new VlpPrefixAdapter(context, prefixes, new VlpPrefixAdapter.VlpPrefixListener() {
					// position is used directly as an index into prefixes.plateNumberPrefixList;
					// for example, a tap on the third cell passes 2 and confirms that entry's
					// name.
					public void onCheckPrefix(int position) {
						dismiss();
						vlpListener.confirm(prefixes.plateNumberPrefixList.get(position).name);
					}
				}));
			}

			// initVlpDialogBody wires no buttons, so with FUNC_VLP nothing in this class calls
			// these two; they only close the dialog and report nothing.
			public void onNegativeClick(int func) {
				dismiss();
			}

			public void onPositiveClick(int func) {
				dismiss();
			}
		};
	}

	/** Whether the dialog's window takes focus (and so the keyboard of its entry field). */
	public void setFocusable(boolean focusable) {
		// getWindow() exists from construction, so the flag can be switched before or after the
		// dialog is shown.
		if (focusable) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		} else {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		}
	}

	/**
	 * 关于VIN码功能
	 */
	public final static int FUNC_VKT = 101;
	/**
	 * 关于车牌号功能
	 */
	public final static int FUNC_VLP = 102;
	/**
	 * 此项目维护失败
	 */
	public final static int FUNC_MAINT_FAILED = 103;
	/**
	 * 维护项目
	 */
	public final static int FUNC_MAINT_PROJECT = 104;
	/**
	 * GIC 确认对话框
	 */
	public final static int GIC_FUNC_DIALOG_CONFIRM = 4097;
	/**
	 * GIC 确定要使用优惠券对话框
	 */
	public final static int GIC_FUNC_DIALOG_CONFIRM_USE_COUPON = 4098;
	/**
	 * GIC 优惠券带标题信息2按钮对话框
	 */
	public final static int GIC_FUNC_DIALOG_CONFIRM_Title_MSG_2_BTN = 4099;
	/**
	 * GIC 优惠券不在有效日期内
	 */
	public final static int GIC_FUNC_DIALOG_CONFIRM_COUPON_NOT_IN_VALID_DATE = 4100;
	/**
	 * Chooses the layout in onCreateBody and is passed back unchanged in every listener call, so
	 * one listener can serve several dialogs.
	 */
	private int func;
	private Context context;
	/**
	 * Null until windowDeployBody stores getWindow() in it.
	 */
	private Window window = null;
	/**
	 * Gets onInitDown at the end of onCreate and the click calls wired by initCommonButtonBody and
	 * initOneButtonBody.
	 */
	private GicCustomDialogListener listener;

	// 执行AOP注入
	private static void initJoinPoints() {
		// Fills each static join-point part once; it runs from the static block, so the parts are
		// ready before any instance method can use them.
		Factory factory = new org.aspectj.runtime.reflect.Factory("GicCustomDialog.java", GicCustomDialog.class);
		// In each makeMethodSig call the modifier string is the java.lang.reflect.Modifier value
		// (4 protected, 2 private, 1 public), followed by the method name, declaring type,
		// parameter types, parameter names, exceptions and return type.
		onCreateJp = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "android.os.Bundle", "savedInstanceState", "", "void"), 49);
		initMaintFailedJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initMaintFailed", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 83);
		initGicCouponWithTitleMsg2BtnJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initGicCouponWithTitleMsg2Btn", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 181);
		initGicCouponNotInValidDateJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initGicCouponNotInValidDate", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 186);
		initOneButtonJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initOneButton", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 191);
		initVktDialogJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initVktDialog", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 89);
		initVlpDialogJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initVlpDialog", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 94);
		initMaintProjDialogJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initMaintProjDialog", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 98);
		initCommonButtonJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initCommonButton", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 110);
		// Parameter types and names are colon-separated, so "int:int" with "x:y" records
		// showDialog's two int parameters.
		showDialogJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showDialog", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "int:int", "x:y", "", "void"), 130);
		windowDeployJp = factory.makeSJP("method-execution", factory.makeMethodSig("1", "windowDeploy", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "int:int", "x:y", "", "void"), 138);
		initGicConfirmDialogViewsJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initGicConfirmDialogViews", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 171);
		initGicConfirmUseCouponJp = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initGicConfirmUseCoupon", "com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog", "", "", "", "void"), 176);
	}

	/**
	 * Runs the real setup in initMaintFailedBody and then reports it. The report uses the method
	 * signature from initMaintFailedJp, so the key is the fully qualified class name, '@' and
	 * "initMaintFailed". Because the body runs first, any events from calls it makes
	 * (initCommonButton here) are sent before this method's own event.
	 */
	private static final Object initMaintFailedAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		// Stays null; the wrapper ignores the return value.
		Object object = null;
		// 在AOP注入前执行的方法
		initMaintFailedBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// The lookup key is the declaring class name, '@', then the method name, e.g.
		// com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog@initMaintFailed. A
		// method with no key reports nothing.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			// containsKey has already passed, so a null here means the key is mapped to null,
			// which leads to the error log below.
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			// Used only in the log line, for example "...GicCustomDialog - initMaintFailed &
			// A1@page".
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				// An '@' after the first character means the value has the form code@kind.
				// "A1@page" gives code "A1" and a Page event; "A1@tap" gives "A1" and an Operation
				// event. A value with no '@', or with '@' first, is used whole as an Operation
				// code.
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					// The log is written at error level under the tag TraceAspect for both kinds,
					// with the aspect's description for the code.
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				// The log names the class and the method whose map entry is null.
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	private static final Object initVktDialogAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initVktDialogBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initVlpDialog after only the grid layout is set; the grid gets its adapter later, in
	 * the listener's onInitDown, once this event has been sent.
	 */
	private static final Object initVlpDialogAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initVlpDialogBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initMaintProjDialog; its body wires its own cancel area and does not call
	 * initCommonButton, so no nested event comes first.
	 */
	private static final Object initMaintProjDialogAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initMaintProjDialogBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * initCommonButton is called from inside other bodies, so its event comes first. For FUNC_VKT
	 * the order is initCommonButton, then initVktDialog, then onCreate.
	 */
	private static final Object initCommonButtonAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initCommonButtonBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * The body calls windowDeploy and then show. On the first show, the events for windowDeploy,
	 * then the onCreate chain, are all sent before showDialog's own event.
	 */
	private static final Object showDialogAdvice(GicCustomDialog _this, int x, int y, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		showDialogBody(_this, x, y, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		// Keys are per method, not per dialog type, so every func shares the single showDialog
		// entry.
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports windowDeploy after the position and animation have been applied. It runs both on its
	 * own and from inside showDialog.
	 */
	private static final Object windowDeployAdvice(GicCustomDialog _this, int x, int y, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		windowDeployBody(_this, x, y, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initGicConfirmDialogViews after the GIC_FUNC_DIALOG_CONFIRM layout and its two
	 * buttons are set.
	 */
	private static final Object initGicConfirmDialogViewsAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initGicConfirmDialogViewsBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initGicConfirmUseCoupon after the GIC_FUNC_DIALOG_CONFIRM_USE_COUPON layout and its
	 * two buttons are set.
	 */
	private static final Object initGicConfirmUseCouponAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initGicConfirmUseCouponBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initGicCouponWithTitleMsg2Btn after its layout and the two buttons from
	 * initCommonButton are set.
	 */
	private static final Object initGicCouponWithTitleMsg2BtnAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initGicCouponWithTitleMsg2BtnBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initGicCouponNotInValidDate. Its body calls initOneButton, so that event is sent
	 * first.
	 */
	private static final Object initGicCouponNotInValidDateAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initGicCouponNotInValidDateBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Reports initOneButton after only the confirm view has been wired.
	 */
	private static final Object initOneButtonAdvice(GicCustomDialog _this, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		initOneButtonBody(_this, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * onCreate's event is sent last in the creation chain, after the layout, buttons and
	 * listener.onInitDown are done, because onCreateBody runs in full first.
	 */
	private static final Object onCreateAdvice(GicCustomDialog _this, Bundle savedInstanceState, JoinPoint thisJoinPoint, TraceAspect task, ProceedingJoinPoint joinPoint) {
		Object object = null;
		// 在AOP注入前执行的方法
		onCreateBody(_this, savedInstanceState, joinPoint);
		MethodSignature signature = (MethodSignature) joinPoint.getSignature();
		String className = signature.getDeclaringType().getName();
		String methodName = signature.getName();
		if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
			String value = GAConfig.GACMap.get(className + "@" + methodName);
			String fingerprint = className + " - " + methodName + " & " + value;
			if (value != null) {
				if (value.indexOf("@") > 0) {
					String IDS = value.split("@")[0];
					if ("page".equals(value.split("@")[1])) {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Page, task.getDescByCode(IDS)));
					} else {
						NCMediator.onEvent(new NCMessage(IDS, NCType.Operation, task.getDescByCode(IDS)));
					}
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(IDS));
				} else {
					NCMediator.onEvent(new NCMessage(value, NCType.Operation, task.getDescByCode(value)));
					LogUtils.e("TraceAspect", fingerprint + " = " + task.getDescByCode(value));
				}
			} else {
				LogUtils.e("TraceAspect",  className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
			}
		}
		return object;
	}

	/**
	 * Each part is set once in initJoinPoints and shared by all instances; the instance wrappers
	 * build a new join point from it on every call.
	 */
	private static JoinPoint.StaticPart initMaintFailedJp;
	private static JoinPoint.StaticPart initVktDialogJp;
	private static JoinPoint.StaticPart initVlpDialogJp;
	private static JoinPoint.StaticPart initMaintProjDialogJp;
	private static JoinPoint.StaticPart initCommonButtonJp;
	private static JoinPoint.StaticPart showDialogJp;
	private static JoinPoint.StaticPart windowDeployJp;
	private static JoinPoint.StaticPart initGicConfirmDialogViewsJp;
	private static JoinPoint.StaticPart initGicConfirmUseCouponJp;
	private static JoinPoint.StaticPart initGicCouponWithTitleMsg2BtnJp;
	private static JoinPoint.StaticPart initGicCouponNotInValidDateJp;
	private static JoinPoint.StaticPart initOneButtonJp;
	private static JoinPoint.StaticPart onCreateJp;
	static {
		// This static block comes after the field declarations above, so they are never reset
		// after initJoinPoints has set them.
		initJoinPoints();
	}

	/**
	 * The pattern for every wrapper: make a join point with this dialog as both this and target,
	 * get the aspect, and run the advice, which calls the Body method.
	 */
	private void initMaintFailed() {
		JoinPoint thisJoinPoint = Factory.makeJP(initMaintFailedJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initMaintFailedAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initVktDialog() {
		JoinPoint thisJoinPoint = Factory.makeJP(initVktDialogJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initVktDialogAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initVlpDialog() {
		JoinPoint thisJoinPoint = Factory.makeJP(initVlpDialogJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initVlpDialogAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initMaintProjDialog() {
		JoinPoint thisJoinPoint = Factory.makeJP(initMaintProjDialogJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initMaintProjDialogAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initCommonButton() {
		JoinPoint thisJoinPoint = Factory.makeJP(initCommonButtonJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initCommonButtonAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Public entry for positioning and showing. x and y are boxed into the join point's arguments
	 * and also passed on directly to the body.
	 */
	public void showDialog(int x, int y) {
		JoinPoint thisJoinPoint = Factory.makeJP(showDialogJp, this, this, Conversions.intObject(x), Conversions.intObject(y));
		TraceAspect task = TraceAspect.aspectOf();
		showDialogAdvice(this, x, y, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Can also be called alone to move an already shown dialog; showDialog calls it before show.
	 */
	public void windowDeploy(int x, int y) {
		JoinPoint thisJoinPoint = Factory.makeJP(windowDeployJp, this, this, Conversions.intObject(x), Conversions.intObject(y));
		TraceAspect task = TraceAspect.aspectOf();
		windowDeployAdvice(this, x, y, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initGicConfirmDialogViews() {
		JoinPoint thisJoinPoint = Factory.makeJP(initGicConfirmDialogViewsJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initGicConfirmDialogViewsAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initGicConfirmUseCoupon() {
		JoinPoint thisJoinPoint = Factory.makeJP(initGicConfirmUseCouponJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initGicConfirmUseCouponAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initGicCouponWithTitleMsg2Btn() {
		JoinPoint thisJoinPoint = Factory.makeJP(initGicCouponWithTitleMsg2BtnJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initGicCouponWithTitleMsg2BtnAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initGicCouponNotInValidDate() {
		JoinPoint thisJoinPoint = Factory.makeJP(initGicCouponNotInValidDateJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initGicCouponNotInValidDateAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	private void initOneButton() {
		JoinPoint thisJoinPoint = Factory.makeJP(initOneButtonJp, this, this);
		TraceAspect task = TraceAspect.aspectOf();
		initOneButtonAdvice(this, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Applies the R.style.Dialog theme. A null listener is allowed here only if it is replaced
	 * before the first show, as the other two constructors do.
	 */
	public GicCustomDialog(Context context, int func, GicCustomDialogListener listener) {
		super(context, R.style.Dialog);
		this.context = context;
		this.func = func;
		this.listener = listener;
	}

	/**
	 * Goes through the join point like the other methods; the real work is in onCreateBody.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		JoinPoint thisJoinPoint = Factory.makeJP(onCreateJp, this, this, savedInstanceState);
		TraceAspect task = TraceAspect.aspectOf();
		onCreateAdvice(this, savedInstanceState, thisJoinPoint, task, (ProceedingJoinPoint) thisJoinPoint);
	}

	/**
	 * Exists because the static onCreateBody cannot call super.onCreate itself.
	 */
	private void superOnCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 按钮
	private static final void initCommonButtonBody(final GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// The current layout must contain both ids, or findViewById returns null and
		// setOnClickListener throws. Each caller calls setContentView first.
		TextView gic_dialog_cancel = (TextView) _this.findViewById(R.id.gic_dialog_cancel);
		TextView gic_dialog_confirm = (TextView) _this.findViewById(R.id.gic_dialog_confirm);
		gic_dialog_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Nothing here dismisses the dialog; closing on a click is up to the listener, as
				// the DialogCallBack adapter does.
				_this.listener.onNegativeClick(_this.func);
			}
		});
		gic_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				_this.listener.onPositiveClick(_this.func);
			}
		});
	}

	// 维护中未能执行的项目
	private static final void initMaintProjDialogBody(final GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// FUNC_MAINT_PROJECT has only a cancel area, which dismisses directly, so the listener
		// never gets a click call for this dialog.
		_this.setContentView(R.layout.dialog_gic_maintproj);
		RelativeLayout bt_cancel = (RelativeLayout)_this.findViewById(R.id.dialog_gic_maintproj_cancel);
		bt_cancel.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				_this.dismiss();
			}
		});
	}
	
	// 1.VIN码说明对话框(返回)按钮
	private static final void initVktDialogBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// The layout has to be set first so that initCommonButton can find gic_dialog_cancel and
		// gic_dialog_confirm.
		_this.setContentView(R.layout.dialog_gic_vkt);
		_this.initCommonButton();
	}

	// 维护中未能执行的项目
	private static final void initMaintFailedBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Same two-button setup as FUNC_VKT, with the dialog_gic_maint_failed layout.
		_this.setContentView(R.layout.dialog_gic_maint_failed);
		_this.initCommonButton();
	}
	
	// 2.选择缩略车牌号对话框
	private static final void initVlpDialogBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Only the layout is set; the grid is filled by the OnVlpConfirmListener adapter in
		// onInitDown, which runs right after.
		_this.setContentView(R.layout.dialog_choose_abbr);
	}
	
	// 创建
	private static final void onCreateBody(final GicCustomDialog _this, Bundle savedInstanceState, JoinPoint thisJoinPoint) {
		// super.onCreate runs first. Then the title feature is requested before any branch below
		// calls setContentView, because Android rejects window features once content has been
		// added.
		_this.superOnCreate(savedInstanceState);
		// 取消标题栏显示
		_this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Each case sets one layout. For example, GIC_FUNC_DIALOG_CONFIRM_COUPON_NOT_IN_VALID_DATE
		// sets its layout and wires only the confirm view.
		switch (_this.func) {
			case FUNC_VKT:
				_this.initVktDialog();
				break;
			case FUNC_VLP:
				_this.initVlpDialog();
				break;	
			case FUNC_MAINT_FAILED:
				_this.initMaintFailed();
				break;
			case FUNC_MAINT_PROJECT:
				_this.initMaintProjDialog();
				break;
			case GIC_FUNC_DIALOG_CONFIRM:
				_this.initGicConfirmDialogViews();
				break;
			case GIC_FUNC_DIALOG_CONFIRM_USE_COUPON:
				_this.initGicConfirmUseCoupon();
				break;
			case GIC_FUNC_DIALOG_CONFIRM_Title_MSG_2_BTN:
				_this.initGicCouponWithTitleMsg2Btn();
				break;
			case GIC_FUNC_DIALOG_CONFIRM_COUPON_NOT_IN_VALID_DATE:
				_this.initGicCouponNotInValidDate();
				break;
			// An unknown func, such as 0, gets no layout and no handlers, but still reaches
			// onInitDown below.
			default:
				break;
		}
		// Runs for every func after the layout is in place; this is where the adapters fill texts
		// or the plate-prefix grid.
		_this.listener.onInitDown(_this.func);
	}

	// 显示
	private static final void showDialogBody(GicCustomDialog _this, int x, int y, JoinPoint thisJoinPoint) {
		// Positioning is done before show, so the window opens at x, y with the set animation.
		_this.windowDeploy( x,  y);
		// 点击外面可以cancel
		_this.setCanceledOnTouchOutside(true);
        // The first show also triggers onCreate, so the layout and listener.onInitDown are done
        // before this returns.
        _this.show();
	}

	// 配置当前Dialog的参数信息
	private static final void windowDeployBody(GicCustomDialog _this, int x, int y, JoinPoint thisJoinPoint) {
		//弹出框 
		_this.window = _this.getWindow();
		// 设置窗口弹出动画
		_this.window.setWindowAnimations(R.style.DialogWindowAnim);
		// 设置窗口弹出位置
        WindowManager.LayoutParams wl = _this.window.getAttributes();
        // 根据x，y坐标设置窗口需要显示的位置(上下左右)
        wl.x = x; 
        // How x and y are applied depends on the window's gravity from its style; for example,
        // showDialog(0, 0) adds no offset.
        wl.y = y; 
        // getAttributes only hands back the parameters; the new x and y take effect when they are
        // set back on the window.
        _this.window.setAttributes(wl);
	}
	
	// GIC 确定取消提示框
	private static final void initGicConfirmDialogViewsBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Standard two-button confirm dialog; the clicks go to the listener with
		// GIC_FUNC_DIALOG_CONFIRM.
		_this.setContentView(R.layout.gic_dialog_confirm);
		_this.initCommonButton();
	}
	
	// GIC 使用优惠券提示框
	private static final void initGicConfirmUseCouponBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Two-button coupon confirmation, wired the same way as the confirm dialog.
		_this.setContentView(R.layout.dialog_gic_confirm_use_coupon);
		_this.initCommonButton();
	}
	
	// GIC 优惠券带标题信息2按钮提示框
	private static final void initGicCouponWithTitleMsg2BtnBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Two-button prompt with a title and message; its layout must hold both button ids used by
		// initCommonButton.
		_this.setContentView(R.layout.dialog_gic_prompt_title_msg_2_btn);
		_this.initCommonButton();
	}
	
	// GIC 优惠券不在有效期内提示框
	private static final void initGicCouponNotInValidDateBody(GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// This layout is expected to hold only gic_dialog_confirm, so initOneButton is used
		// instead of initCommonButton.
		_this.setContentView(R.layout.dialog_gic_prompt_coupon_not_in_valid_date);
		_this.initOneButton();
	}
		
	// 优惠券不在使用时段, 一个按钮
	private static final void initOneButtonBody(final GicCustomDialog _this, JoinPoint thisJoinPoint) {
		// Only the confirm id is looked up, so the layout needs no cancel view.
		TextView gic_dialog_confirm = (TextView) _this.findViewById(R.id.gic_dialog_confirm);
		gic_dialog_confirm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only onPositiveClick can come from this dialog; onNegativeClick is never called
				// for it.
				_this.listener.onPositiveClick(_this.func);
			}
		});
	}
}
