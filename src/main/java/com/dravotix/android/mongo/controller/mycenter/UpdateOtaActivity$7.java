/*
 * A Torque Completion held by UpdateOtaActivity whose successful response carries a Firmware
 * object. onResult stores that firmware and branches on the result code read through access$13.
 * Code 0 sets a flag, hides two views, shows a third and dismisses the pending UI. Code 1 stores a
 * URL, derives the file name after its last '/', and starts a thread running UpdateOtaActivity$7$1
 * to download it. onError dismisses the object from access$12 and toasts the error text. onResult,
 * onError and the static access$0 accessor each pass through an around method that runs the body
 * first and then reports any GA event configured for className@methodName.
 */
package com.dravotix.android.mongo.controller.mycenter;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.Firmware;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class UpdateOtaActivity$7 extends Completion {
    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart onErrorPart;
    private static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart onResultPart;
    /**
     * Not private, and unlike the other two it describes the static access$0 method, so its join
     * point carries no this or target.
     */
    static /* synthetic */ org.aspectj.lang.JoinPoint.StaticPart activityAccessPart;
    /**
     * The enclosing activity; every body method reads or changes activity state through it.
     */
    final /* synthetic */ UpdateOtaActivity this$0;

    static {
        // Fills all three static parts before any callback or access$0 call can read them.
        preClinit();
    }

    UpdateOtaActivity$7(UpdateOtaActivity updateOtaActivity) {
        this.this$0 = updateOtaActivity;
    }

    // Traced accessor for the enclosing activity, used by the download runnable.
    static /* synthetic */ UpdateOtaActivity access$0(UpdateOtaActivity$7 completion) {
        // this and target are null and the completion is the only argument. Because the accessor
        // is traced, each activity lookup made by the runnable can send its own event if GACMap
        // has a key ending in "@access$0".
        JoinPoint point = Factory.makeJP(activityAccessPart, null, null, completion);
        return (UpdateOtaActivity) _access$0_aroundBody5$advice(completion, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static /* synthetic */ void preClinit() {
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity$7.class);
        // Each static part records one method's modifiers, name, declaring type, parameter types
        // and names, and return type, so the around method can read the name back for its key.
        onResultPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onResult", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7", "com.dravotix.torque.torque.model.TorqueResponse", "object", "", "void"), 407);
        onErrorPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onError", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7", "com.dravotix.torque.torque.model.TorqueError", "error", "", "void"), 448);
        activityAccessPart = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7", "arg0", "", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity"), 405);
    }

    @Override
    public void onError(TorqueError torqueError) {
        // The error goes into the join point as its argument and separately into the around
        // method, which passes it straight to the body.
        JoinPoint point = Factory.makeJP(onErrorPart, this, this, torqueError);
        onError_aroundBody3$advice(this, torqueError, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    @Override
    public void onResult(TorqueResponse torqueResponse) {
        JoinPoint point = Factory.makeJP(onResultPart, this, this, torqueResponse);
        onResult_aroundBody1$advice(this, torqueResponse, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    // Fetches the activity, then reports the GA event configured for the accessor, if any.
    static final /* synthetic */ Object _access$0_aroundBody5$advice(UpdateOtaActivity$7 completion, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The activity is fetched before reporting and returned unchanged, so the event never
        // alters what the caller receives.
        UpdateOtaActivity activity = _access$0_aroundBody4(completion, proceedingJoinPoint);
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // For the accessor the key is
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity$7@access$0".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // The parse rule matches the other around methods. Text before the first '@' is
                // the code, and a second part equal to "page" makes a Page event while anything
                // else makes an Operation. Without an '@' past index 0, the whole value is an
                // Operation code.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                // Reached only when the key maps to null; it logs a configuration parse error for
                // this class and method.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的") + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return activity;
    }

    // Runs the body, then reports the GA event configured for this method, if any.
    private static final /* synthetic */ Object onError_aroundBody3$advice(UpdateOtaActivity$7 completion, TorqueError torqueError, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The error body runs first, so the dismissal and toast happen before any event. An
        // exception from the body skips reporting.
        onError_aroundBody2(completion, torqueError, proceedingJoinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Looked up as "…UpdateOtaActivity$7@onError". Each callback has its own key, so errors
        // and results can map to different codes.
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的") + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null because onError returns nothing.
        return obj;
    }

    // Runs the body, then reports the GA event configured for this method, if any.
    private static final /* synthetic */ Object onResult_aroundBody1$advice(UpdateOtaActivity$7 completion, TorqueResponse torqueResponse, JoinPoint joinPoint, TraceAspect traceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The result body runs first, so for code 1 the download thread has already started when
        // the event is sent.
        onResult_aroundBody0(completion, torqueResponse, proceedingJoinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Looked up as "…UpdateOtaActivity$7@onResult".
        if (GAConfig.GACMap.containsKey(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString())) {
            String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString());
            String log = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(code).toString();
            if (code != null) {
                // For a value such as "P2@page", a Page event is sent for "P2" and its description
                // is looked up again for the log line.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, gaCode)).toString());
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)));
                    LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(log)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(traceAspect, code)).toString());
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的") + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null because onResult returns nothing.
        return obj;
    }

    private static final /* synthetic */ UpdateOtaActivity _access$0_aroundBody4(UpdateOtaActivity$7 completion, JoinPoint joinPoint) {
        // A plain read of the enclosing activity; all tracing for access$0 happens in its around
        // method.
        return completion.this$0;
    }

    private static final /* synthetic */ void onError_aroundBody2(UpdateOtaActivity$7 completion, TorqueError torqueError, JoinPoint joinPoint) {
        // The object from access$12 is dismissed before the toast, whose text is the error's
        // getmInfo value.
        UpdateOtaActivity.access$12(completion.this$0).dismiss();
        completion.this$0.showToast(torqueError.getmInfo());
    }

    private static final /* synthetic */ void onResult_aroundBody0(UpdateOtaActivity$7 completion, TorqueResponse torqueResponse, JoinPoint joinPoint) {
        // The response object is cast to Firmware before anything else runs, so a response holding
        // another type throws here and no branch executes.
        UpdateOtaActivity.access$25(completion.this$0, (Firmware) torqueResponse.getObject());
        // The code is read from what access$13 returns after the store above. Codes other than 0
        // and 1 fall to default and change nothing.
        switch (UpdateOtaActivity.access$13(completion.this$0).getResultCode()) {
            case 0:
                // Sets the flag via access$26, hides the views from access$22 and access$27 (8 is
                // View.GONE) and shows the one from access$28 (0 is View.VISIBLE). It then
                // dismisses the object from access$12 and calls dismissProgress.
                UpdateOtaActivity.access$26(completion.this$0, true);
                UpdateOtaActivity.access$22(completion.this$0).setVisibility(8);
                UpdateOtaActivity.access$27(completion.this$0).setVisibility(8);
                UpdateOtaActivity.access$28(completion.this$0).setVisibility(0);
                UpdateOtaActivity.access$12(completion.this$0).dismiss();
                completion.this$0.dismissProgress();
                break;
            case 1:
                UpdateOtaActivity.access$29(completion.this$0, UpdateOtaActivity.access$13(completion.this$0).getUrl());
                // With "/fw/dev.bin", lastIndexOf gives 3 and substring(4) gives "dev.bin". With
                // no '/', lastIndexOf gives -1 and substring(0) keeps the whole string.
                int fileNameStart = UpdateOtaActivity.access$30(completion.this$0).lastIndexOf("/");
                UpdateOtaActivity.access$31(completion.this$0, UpdateOtaActivity.access$30(completion.this$0).substring(fileNameStart + 1));
                try {
                    // The download runs on a new thread so onResult returns at once. The catch
                    // covers only creating and starting the thread; exceptions inside run happen
                    // on that thread.
                    new Thread(new UpdateOtaActivity$7$1(completion)).start();
                }catch (Exception e ){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
