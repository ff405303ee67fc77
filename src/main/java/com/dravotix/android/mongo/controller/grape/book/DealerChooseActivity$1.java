/*
 * Handles a pick from DealerChooseActivity's city popup, then reports a tracking event for that
 * click. onPopupClick wraps its two ints in an AspectJ join point and hands it to the advice
 * method. The advice first runs the handler body, then looks up a code for "class@method" in
 * GAConfig.GACMap and posts an NCMessage through NCMediator. The handler body either routes to
 * GicMainLocationActivity, or dismisses the popup, updates the activity through its access methods
 * and starts a "getDealerList" task with a progress indicator.
 */
package com.dravotix.android.mongo.controller.grape.book;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.GicMainLocationActivity;
import com.dravotix.android.mongo.controller.grape.widget.PopupAreaWindow;

import java.util.HashMap;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DealerChooseActivity$1 implements PopupAreaWindow.PopupClickListener {
    /**
     * Static description of the onPopupClick execution, set once by ajc$preClinit during class
     * initialization and shared by every instance; each call builds a fresh join point from it.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    /**
     * Activity this listener acts on; every state change in the handler body goes through it.
     */
    final /* synthetic */ DealerChooseActivity activity;

    static {
        // Must run before any onPopupClick call, because Factory.makeJP reads ajc$tjp_0 and the
        // field would otherwise still be null.
        ajc$preClinit();
    }

    DealerChooseActivity$1(DealerChooseActivity dealerChooseActivity) {
        this.activity = dealerChooseActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DealerChooseActivity.java", DealerChooseActivity$1.class);
        // Records the method as public (modifier 1), taking int id and int position and returning
        // void; the advice later reads the declaring type and name back from this signature to
        // build its lookup key.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPopupClick",
                "com.dravotix.android.mongo.controller.grape.book.DealerChooseActivity$1", "int:int", "id:position", "",
                "void"), 82);
    }

    @Override
    public void onPopupClick(int id, int position) {
        // Boxes both ints with Conversions so they appear as the join point's arguments; the same
        // point object is passed both as thisJoinPoint and as the proceeding join point.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(id),
                Conversions.intObject(position));
        onPopupClick_aroundBody1$advice(this, id, position, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Runs the click handler, then reports the GA event configured for this method.
    private static final Object onPopupClick_aroundBody1$advice(DealerChooseActivity$1 ajc$this, int id, int position,
            JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first and the advice never calls proceed, so the event is sent only after
        // the body returns; if the body throws, nothing is reported.
        onPopupClick_aroundBody0(ajc$this, id, position, joinPoint);
        // Stays null, so the advice always returns null and onPopupClick ignores the value.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The key has the form "<class>@<method>", for example
        // "com.dravotix.android.mongo.controller.grape.book.DealerChooseActivity$1@onPopupClick".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // containsKey can be true while the mapped value is null; that case skips sending and
            // falls to the error log in the else branch.
            if (code != null) {
                // indexOf > 0 requires an "@" after at least one character: "X1@page" sends "X1"
                // as a Page event, "X1@tap" sends "X1" as an Operation event, and "X1" or "@X1" is
                // sent whole as an Operation.
                if (code.indexOf("@") > 0) {
                    String GACode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(GACode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                                GACode)));
                    }
                    // Logs at error level as "<class> - <method> & <code> = <description>",
                    // calling getDescByCode a second time for the text.
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            GACode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)));
                    LogUtils.e("TraceAspect",
                            new StringBuilder(String.valueOf(log)).append(" = ")
                            .append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(ajc$aspectInstance,
                            code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect",
                        new StringBuilder(String.valueOf(className)).append("\u7684").append(methodName)
                        .append("\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ")
                        .toString());
            }
        }
        return object;
    }

    private static final void onPopupClick_aroundBody0(DealerChooseActivity$1 ajc$this, int id, int position,
            JoinPoint point) {
        // A position of -1 opens GicMainLocationActivity without a result code and returns at
        // once, skipping the dismiss and the reload below.
        if (position == -1) {
            Route.route().nextController(ajc$this.activity, GicMainLocationActivity.class.getName(), Route.WITHOUT_RESULTCODE);
            return;
        }
        DealerChooseActivity.access$0(ajc$this.activity).dismiss();
        DealerChooseActivity.access$1(ajc$this.activity, true);
        DealerChooseActivity.access$2(ajc$this.activity, 1);
        // Position 0 passes null to access$3; any other position maps to resultCity index position
        // - 1, so position 2 selects element 1.
        if (position == 0) {
            DealerChooseActivity.access$3(ajc$this.activity, null);
        } else {
            DealerChooseActivity.access$3(ajc$this.activity, DealerChooseActivity.access$4(ajc$this.activity).resultCity.get(position - 1));
        }
        // Read after the three access calls above, so the request parameters are built from the
        // values just passed in.
        HashMap<String, Object> param = ajc$this.activity.getParams_2();
        ajc$this.activity.doTask("getDealerList", param);
        // Shown after the task is started.
        ajc$this.activity.showProgress();
    }
}
