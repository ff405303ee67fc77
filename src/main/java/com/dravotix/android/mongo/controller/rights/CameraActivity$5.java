/*
 * Handles a click on the camera screen by restarting the camera preview, showing the photo layout
 * and hiding both thigh views, then reporting the click to NCMediator. onClick builds a join point
 * from the static part prepared at class load. performClickWithTrace runs performClick first, then
 * looks up this method's key in GAConfig.GACMap to decide which event, if any, to send.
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

class CameraActivity$5 implements View.OnClickListener {
    /**
     * Filled once by the static initializer; onClick needs it set to build each join point.
     */
    private static JoinPoint.StaticPart onClickPart;
    final CameraActivity activity;

    CameraActivity$5(final CameraActivity activity) {
        this.activity = activity;
    }

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("CameraActivity.java", CameraActivity$5.class);
        // The declaring type given here becomes className in performClickWithTrace, so the lookup
        // key is this class name followed by "@onClick".
        onClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.rights.CameraActivity$5", "android.view.View", "v", "", "void"), 124);
    }

    private static final Object performClickWithTrace(CameraActivity$5 obj, View view, JoinPoint joinPoint, TraceAspect tTraceAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // The click's own work runs before any tracing, so the screen changes happen even when
        // GACMap has no entry for this method.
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
                // "A12@page" gives code "A12" and a Page event, and "A12@tap" gives an Operation
                // event. A value with no @, or one starting with @ (indexOf 0), is sent whole as
                // an Operation code.
                if (codeDesc.indexOf("@") > 0) {
                    String code = codeDesc.split("@")[0];
                    if("page".equals(codeDesc.split("@")[1])){
                        NCMediator.onEvent(new NCMessage(code,NCType.Page, tTraceAspect.getDescByCode(code)));
                    }else{
                        NCMediator.onEvent(new NCMessage(code,NCType.Operation, tTraceAspect.getDescByCode(code)));
                    }
                    LogUtils.e("TraceAspect",msgStr+" = "+tTraceAspect.getDescByCode(code));
                } else {
                    NCMediator.onEvent(new NCMessage(codeDesc,NCType.Operation, tTraceAspect.getDescByCode(codeDesc)));
                    LogUtils.e("TraceAspect",msgStr+" = "+tTraceAspect.getDescByCode(codeDesc));
                }
            }else{
                // Reached only when the key is present but mapped to null.
                String msg = className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ";
                LogUtils.e("TraceAspect", msg);
            }
        }
        return res;
    }

    private static final void performClick(CameraActivity$5 obj, View view, JoinPoint joinPoint) {
        // access$9 runs on the activity before the preview restarts.
        CameraActivity.access$9(obj.activity);
        obj.activity.camera.startPreview();
        obj.activity.photoLay.setVisibility(View.VISIBLE);
        obj.activity.rightThigh.setVisibility(View.INVISIBLE);
        obj.activity.leftThigh.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(final View view) {
        JoinPoint joinPoint = Factory.makeJP(onClickPart, this, this, view);
        performClickWithTrace(this, view, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
