/*
 * Handles a click that starts a capture: it restarts the preview, marks the activity as capturing
 * and asks the camera to autofocus with the activity's callback, then shows the photo layout and
 * hides both thigh views. onClick wraps the call in a join point built from a static part set up
 * at class load. performClickWithTrace runs the click first, then checks GAConfig.GACMap for
 * "com.dravotix.android.mongo.controller.rights.CameraActivity$6@onClick" to send a Page or
 * Operation event to NCMediator.
 */
package com.dravotix.android.mongo.controller.rights;

import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

class CameraActivity$6 implements View.OnClickListener {

    /**
     * Set once in the static initializer, before any instance can receive a click.
     */
    private static JoinPoint.StaticPart onClickPart;
    final CameraActivity activity;

    CameraActivity$6(final CameraActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CameraActivity.java", CameraActivity$6.class);
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.rights.CameraActivity$6", "android.view.View", "v", "", "void"), 137);
    }

    private static final Object performClickWithTrace(CameraActivity$6 obj, View view, JoinPoint joinPoint, TraceAspect tTraceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        performClick(obj, view, proceedingJoinPoint);
        Object res = null;
        MethodSignature codeSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        String className = codeSignature.getDeclaringType().getName() ;
        String methodName = codeSignature.getName();
        //如果包含该方法
        if (GAConfig.GACMap.containsKey(className+"@"+methodName)) {
            String codeDesc = GAConfig.GACMap.get(className+"@"+methodName);
            String msgStr = className +" - "+ methodName + " & " + codeDesc;
            if (codeDesc != null) {
                if (codeDesc.indexOf("@") > 0) {
                    String code = codeDesc.split("@")[0];
                    // Only the text between the first and second @ is compared with "page", so
                    // "B7@page@x" gives code "B7" and still a Page event.
                    if("page".equals(codeDesc.split("@")[1])){
                        NCMediator.onEvent(new NCMessage(code,NCType.Page, tTraceAspect.getDescByCode(code)));
                    }else{
                        NCMediator.onEvent(new NCMessage(code,NCType.Operation, tTraceAspect.getDescByCode(code)));
                    }
                    // Logged at error level under the tag TraceAspect for both Page and Operation
                    // events.
                    LogUtils.e("TraceAspect",msgStr+" = "+tTraceAspect.getDescByCode(code));
                } else {
                    NCMediator.onEvent(new NCMessage(codeDesc,NCType.Operation, tTraceAspect.getDescByCode(codeDesc)));
                    LogUtils.e("TraceAspect",msgStr+" = "+tTraceAspect.getDescByCode(codeDesc));
                }
            }else{
                String msg = className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ";
                LogUtils.e("TraceAspect", msg);
            }
        }
        return res;
    }
    private static final void performClick(CameraActivity$6 obj, View view, JoinPoint joinPoint) {
        // isCapturing is set to true before autoFocus is requested, so it is already set by the
        // time autoFocusCallback runs.
        obj.activity.camera.startPreview();
        obj.activity.isCapturing = true;
        obj.activity.camera.autoFocus(obj.activity.autoFocusCallback);
        obj.activity.photoLay.setVisibility(View.VISIBLE);
        obj.activity.rightThigh.setVisibility(View.INVISIBLE);
        obj.activity.leftThigh.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(final View view) {
        // A new join point is made per click, with this listener as both this and target and the
        // clicked view as its only argument.
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
        performClickWithTrace(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

}
