/*
 * Listens for the outcome of a social share post started from CommentActivity and shows a toast on
 * that activity. Each callback, onStart and onComplete, packs its arguments into an AspectJ join
 * point and hands it to a matching advice method. The advice first runs the callback's real body,
 * then looks up a class@method key in GAConfig.GACMap to send a tracking event through NCMediator
 * and log it. The join point static parts are built once in the static initializer and shared by
 * every instance, so they must exist before any callback fires.
 */
package com.dravotix.android.mongo.controller.grape.order;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class CommentActivity$1 implements SocializeListeners.SnsPostListener {
    /* synthetic */ private static JoinPoint.StaticPart ajc$tjp_0;
    /* synthetic */ private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * The CommentActivity this listener belongs to; set once in the constructor and used by the
     * onComplete body to show its toasts.
     */
    final /* synthetic */ CommentActivity this$0;

    static {
        // Must run before any callback: the static parts it fills are read by makeJP and by the
        // signature lookup in the advice, and without them that lookup would hit null.
        CommentActivity$1.ajc$preClinit();
    }

    CommentActivity$1(CommentActivity activity) {
        super();
        this.this$0 = activity;
    }

    private static /* synthetic */ void ajc$preClinit() {
        // The method name and declaring type given to makeMethodSig below are what the advice
        // later joins into the GAConfig key, so they must match the real class and callback names.
        Factory factory = new Factory("CommentActivity.java", CommentActivity$1.class);
        CommentActivity$1.ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onStart",
                "com.dravotix.android.mongo.controller.grape.order.CommentActivity$1", "", "", "", "void"), 276);
        // Parameter types and parameter names are colon-separated lists in the same order, three
        // entries each here, for platform, stCode and entity.
        CommentActivity$1.ajc$tjp_1 =
                factory.makeSJP("method-execution", factory.makeMethodSig("1", "onComplete", "com.dravotix.android.mongo" +
                                ".controller.grape.order.CommentActivity$1", "com.umeng.socialize.bean" +
                                ".SHARE_MEDIA:int:com.umeng.socialize.bean.SocializeEntity", "platform:stCode:entity",
                        "", "void"), 281);
    }

    @Override  // com.umeng.socialize.controller.listener.SocializeListeners$SnsPostListener
    public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
        // stCode is boxed with Conversions.intObject because the join point's argument array holds
        // objects only.
        JoinPoint point = Factory.makeJP(CommentActivity$1.ajc$tjp_1, this, this, new Object[]{
                platform, Conversions.intObject(stCode), entity});
        // The same point is passed both as a plain JoinPoint and as a ProceedingJoinPoint; the
        // cast works only because the object from makeJP also implements ProceedingJoinPoint, and
        // the advice reads only the cast copy.
        onComplete_aroundBody3$advice(this, platform, stCode, entity, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    private static final void onComplete_aroundBody2(CommentActivity$1 listener, SHARE_MEDIA platform, int stCode,
            SocializeEntity entity, JoinPoint point) {
        // Status 200 is the only success case; any other value, such as 201 or 500, takes the
        // failure toast.
        if(stCode == 200) {
            listener.this$0.showToast("分享成功");
        }
        else {
            listener.this$0.showToast("分享失败");
        }
    }

    @Override  // com.umeng.socialize.controller.listener.SocializeListeners$SnsPostListener
    public void onStart() {
        JoinPoint point = Factory.makeJP(CommentActivity$1.ajc$tjp_0, this, this);
        // onStart has no arguments, so makeJP is called without an argument list.
        onStart_aroundBody1$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Empty body, so starting a post has no visible effect and only the tracking added by the
     * advice happens.
     */
    private static final void onStart_aroundBody0(CommentActivity$1 listener, JoinPoint point) {
    }

    // Runs the original body, then reports the tracking event mapped in GAConfig for this method.
    private static final Object onComplete_aroundBody3$advice(CommentActivity$1 listener, SHARE_MEDIA platform,
                                                              int stCode, SocializeEntity entity,
                                                              JoinPoint thisJoinPoint, TraceAspect aspect,
                                                              ProceedingJoinPoint joinPoint) {
        // The body runs first, so the toast appears before any event is sent; if the body throws,
        // the exception leaves before the lookup and nothing is reported.
        onComplete_aroundBody2(listener, platform, stCode, entity, joinPoint);
        // Stays null because onComplete returns void, and the public callback ignores it.
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // The key is "class@method", for example
        // "com.dravotix.android.mongo.controller.grape.order.CommentActivity$1@onComplete". A method
        // with no entry reports nothing.
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            // containsKey passed, yet the mapped value may still be null; the check below sends
            // that case to the error log instead of sending an event.
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            String tag = "TraceAspect";
            if(code != null) {
                // indexOf > 0 needs a non-empty part before the first '@'. For '1001@page', gaCode
                // is '1001' and the event type is Page; for '1001@share' it is Operation. A value
                // starting with '@' fails this test and is sent whole as an Operation code.
                if(code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the second field is compared, and only against 'page'; any text after a
                    // further '@' is ignored.
                    if("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }

                    // Logs the class, method and raw map value followed by the description for
                    // gaCode, for example '...CommentActivity$1 - onComplete & 1001@page = ' plus
                    // that description.
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                }
                else {
                    // A value with no '@' always becomes an Operation event, using the whole value
                    // as its code.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }
            else {
                // Reached only when the key exists but maps to null.
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }

    // Runs the original body, then reports the tracking event mapped in GAConfig for this method.
    private static final Object onStart_aroundBody1$advice(CommentActivity$1 listener, JoinPoint thisJoinPoint,
                                                           TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same flow as the onComplete advice, but the body is empty, so only the lookup and event
        // remain; the key here ends in '@onStart'.
        onStart_aroundBody0(listener, joinPoint);
        Object result = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        if(GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            String tag = "TraceAspect";
            if(code != null) {
                if(code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation,
                                TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }

                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                }
                else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation,
                            TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e(tag, log + " = "
                            + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            }
            else {
                LogUtils.e(tag, className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }

        return result;
    }
}
