/*
 * Handles a tap on a dealer row: the chosen DealerNew goes into a result Intent and the activity
 * finishes, returning it to its caller. onItemClick packs all four listener arguments into an
 * AspectJ join point and calls the advice. The advice runs this body first and only then looks up
 * "class@onItemClick" in GAConfig.GACMap to post a Page or Operation NCMessage through NCMediator.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.service.models.DealerNew;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class DealerChooseActivity$4 implements AdapterView.OnItemClickListener {
    /**
     * Static join point description shared by all instances, assigned once by ajc$preClinit.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    final /* synthetic */ DealerChooseActivity activity;

    static {
        // Runs at class initialization so ajc$tjp_0 is set before the first onItemClick.
        ajc$preClinit();
    }

    DealerChooseActivity$4(DealerChooseActivity dealerChooseActivity) {
        this.activity = dealerChooseActivity;
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("DealerChooseActivity.java", DealerChooseActivity$4.class);
        // Lists the four parameter types and names in order, colon-separated, matching the
        // argument array built in onItemClick.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onItemClick",
                "com.dravotix.android.mongo.controller.grape.book.DealerChooseActivity$4",
                "android.widget.AdapterView:android.view.View:int:long", "parent:view:position:id", "", "void"), 138);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position and id are boxed with Conversions so every argument fits the Object array.
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this,
                new Object[]{parent, view, Conversions.intObject(position), Conversions.longObject(id)});
        onItemClick_aroundBody1$advice(this, parent, view, position, id, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    // Runs the item click handler, then reports the GA event configured for this method.
    private static final Object onItemClick_aroundBody1$advice(DealerChooseActivity$4 ajc$this, AdapterView parent,
            View view, int position, long id, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance,
            ProceedingJoinPoint joinPoint) {
        // The body, including finish, runs before any tracking; the advice never calls proceed,
        // and if the body throws, no event is posted.
        onItemClick_aroundBody0(ajc$this, parent, view, position, id, joinPoint);
        // Left null; the advice always returns null.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName)
                .toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@")
                    .append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ")
                    .append(code).toString();
            // A key present with a null value produces only the error log in the else branch.
            if (code != null) {
                // "D9@page" gives a Page event for "D9", "D9@pick" an Operation for "D9"; without
                // an "@" past the first character the whole code is sent as an Operation.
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
                    // Error-level log combining class, method, code and getDescByCode's
                    // description.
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

    private static final void onItemClick_aroundBody0(DealerChooseActivity$4 ajc$this, AdapterView parent, View view,
            int position, long id, JoinPoint point) {
        // Row positions sit one above indexes in the list from access$6: position 1 selects
        // element 0, position 3 selects element 2. The cast throws if the element is not a
        // DealerNew.
        DealerNew dealerNew = (DealerNew) DealerChooseActivity.access$6(ajc$this.activity).get(position - 1);
        Intent intent = new Intent();
        // Stored under the key "dealerNew", which the caller must read back; putExtra only accepts
        // DealerNew because it matches a Serializable or Parcelable overload.
        intent.putExtra("dealerNew", dealerNew);
        // -1 is Activity.RESULT_OK, so the caller receives a successful result carrying this
        // intent.
        ajc$this.activity.setResult(-1, intent);
        // Called after setResult so the result is in place when the activity closes.
        ajc$this.activity.finish();
    }
}
