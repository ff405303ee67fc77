package com.dravotix.android.mongo.controller.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.torque.database.OBDDevice;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Each method here only builds an AspectJ join point and passes it, with the TraceAspect instance,
 * to the matching advice method. The work itself is done by the ..._aroundBody methods that the
 * advice calls, so behaviour changes belong there and not in these wrappers.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {

    /**
     * Each wrapper builds its join point from the static part with the matching name. The advice
     * reads the method name from that join point's signature, so each static part must stay paired
     * with its own method, or events will be recorded under the wrong name.
     */
    private static final JoinPoint.StaticPart reconnectDeviceAfterDeviceRestartPoint = null;
    private static final JoinPoint.StaticPart onCreatePoint = null;
    private static final JoinPoint.StaticPart getSDKVersionPoint = null;
    private static final JoinPoint.StaticPart upgradeFirewarePoint = null;
    private static final JoinPoint.StaticPart downloadBinFilePoint = null;
    private static final JoinPoint.StaticPart showNotificationPoint = null;
    private static final JoinPoint.StaticPart matchDevicePoint = null;
    private static final JoinPoint.StaticPart onResumePoint = null;
    private static final JoinPoint.StaticPart onBackPressedPoint = null;
    private static final JoinPoint.StaticPart onStopPoint = null;
    private static final JoinPoint.StaticPart getDeviceInfoPoint = null;
    private static final JoinPoint.StaticPart onActivityResultPoint = null;
    private static final JoinPoint.StaticPart upgradeFailedPoint = null;
    private static final JoinPoint.StaticPart getMountPathListPoint = null;
    private static final JoinPoint.StaticPart requestFailedHandlePoint = null;
    private static final JoinPoint.StaticPart alreadyBindBaseViewModelPoint = null;
    private static final JoinPoint.StaticPart refreshDataPoint = null;
    private static final JoinPoint.StaticPart initViewsPoint = null;
    private static final JoinPoint.StaticPart onClickPoint = null;
    private static final JoinPoint.StaticPart showUpgradeDialogPoint = null;

    /*****************************************************************************************************/
    /*                                                View&Widget                                        */
    /*****************************************************************************************************/

    private void initViews() {
        // The join point is created before the advice runs so the advice can read this method's
        // signature. The cast to ProceedingJoinPoint holds because Factory.makeJP returns the
        // AspectJ runtime's JoinPointImpl, which implements both interfaces.
        JoinPoint point = Factory.makeJP(initViewsPoint, this, this);
        // aspectOf returns the single TraceAspect instance that every wrapper in this class
        // shares.
        TraceAspect t = TraceAspect.aspectOf();
        initViews_aroundBody13$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                View&Widget                                        */
    /*****************************************************************************************************/


    /*****************************************************************************************************/
    /*                                                GetDeviceInfo                                      */
    /*****************************************************************************************************/

    private void getDeviceInfo() {
        JoinPoint point = Factory.makeJP(getDeviceInfoPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        getDeviceInfo_aroundBody5$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    private void matchDevice() {
        JoinPoint point = Factory.makeJP(matchDevicePoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        matchDevice_aroundBody31$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    private void reconnectDeviceAfterDeviceRestart() {
        JoinPoint point = Factory.makeJP(reconnectDeviceAfterDeviceRestartPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        reconnectDeviceAfterDeviceRestart_aroundBody1$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                GetDeviceInfo                                      */
    /*****************************************************************************************************/

    public static List<String> getMountPathList() {
        // This method is static, so the join point has no this or target and both are passed as
        // null. It also passes no activity to the advice, unlike the instance wrappers.
        JoinPoint point = Factory.makeJP(getMountPathListPoint, null, null);
        TraceAspect t = TraceAspect.aspectOf();
        // The advice returns Object, so the result is cast back to the declared list type here.
        return (List<String>) getMountPathList_aroundBody45$advice(point, t, (ProceedingJoinPoint) point);
    }

    private String getSDKVersion() {
        JoinPoint point = Factory.makeJP(getSDKVersionPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        return (String) getSDKVersion_aroundBody23$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                Upgrade                                            */
    /*****************************************************************************************************/

    private void upgradeFireware() {
        JoinPoint point = Factory.makeJP(upgradeFirewarePoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        upgradeFireware_aroundBody25$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    private void showUpgradeDialog() {
        JoinPoint point = Factory.makeJP(showUpgradeDialogPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        showUpgradeDialog_aroundBody17$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    private void upgradeFailed() {
        JoinPoint point = Factory.makeJP(upgradeFailedPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        upgradeFailed_aroundBody43$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    public void downloadBinFile(String path) {
        // The path goes into the join point's arguments for the advice to see, and is also passed
        // directly so the body receives the same value.
        JoinPoint point = Factory.makeJP(downloadBinFilePoint, this, this, path);
        TraceAspect t = TraceAspect.aspectOf();
        downloadBinFile_aroundBody27$advice(this, path, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                Upgrade                                            */
    /*****************************************************************************************************/


    /*****************************************************************************************************/
    /*                                                Notification                                       */
    /*****************************************************************************************************/

    public void showNotification() {
        JoinPoint point = Factory.makeJP(showNotificationPoint, this, this);
        TraceAspect t =  TraceAspect.aspectOf();
        showNotification_aroundBody29$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                Notification                                       */
    /*****************************************************************************************************/

    @Override
    public void alreadyBindBaseViewModel() {
        JoinPoint point = Factory.makeJP(alreadyBindBaseViewModelPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        alreadyBindBaseViewModel_aroundBody9$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Join point arguments are an Object array, so the two ints are boxed with
        // Conversions.intObject. The array order must match the parameter order: requestCode,
        // resultCode, then data.
        JoinPoint point = Factory.makeJP(onActivityResultPoint, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        TraceAspect t = TraceAspect.aspectOf();
        onActivityResult_aroundBody41$advice(this, requestCode, resultCode, data, point, t,
                (ProceedingJoinPoint) point);
    }

    @Override
    public void onBackPressed() {
        JoinPoint point = Factory.makeJP(onBackPressedPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onBackPressed_aroundBody37$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(onClickPoint, this, this, view);
        TraceAspect t = TraceAspect.aspectOf();
        onClick_aroundBody15$advice(this, view, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        JoinPoint point = Factory.makeJP(onCreatePoint, this, this, savedInstanceState);
        TraceAspect t = TraceAspect.aspectOf();
        onCreate_aroundBody3$advice(this, savedInstanceState, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onResume() {
        JoinPoint point = Factory.makeJP(onResumePoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onResume_aroundBody35$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onStop() {
        JoinPoint point = Factory.makeJP(onStopPoint, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onStop_aroundBody39$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void refreshData(TaskToken token) {
        JoinPoint point = Factory.makeJP(refreshDataPoint, this, this, token);
        TraceAspect t = TraceAspect.aspectOf();
        refreshData_aroundBody11$advice(this, token, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        // The array order must match the parameter order: token, boxed errorCode, then errorMsg.
        JoinPoint point = Factory.makeJP(requestFailedHandlePoint, this, this,
                new Object[]{token, Conversions.intObject(errorCode), errorMsg});
        TraceAspect t = TraceAspect.aspectOf();
        requestFailedHandle_aroundBody7$advice(this, token, errorCode, errorMsg, point, t,
                (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                postUpdateOta                                      */
    /*****************************************************************************************************/

    // Runs the original body, then sends the tracking event that GAConfig maps to this method, if any.
    private static final Object updateOtaResultAdvice(UpdateOtaActivity activity, String sn, String prdVersion,
            String version, String userId, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
            ProceedingJoinPoint joinPoint) {
        // The body runs before any tracking. If it throws, neither the event nor the log entry is
        // produced.
        UpdateOtaResult_aroundBody32(activity, sn, prdVersion, version, userId, joinPoint);
        // This advice always returns null, whatever the body does.
        Object object = null;
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        // The lookup key is the declaring class name, "@", and the method name. For example,
        // "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity@onResume". A method with
        // no entry in GAConfig.GACMap sends nothing and logs nothing.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            // Reaching here with a null code means the key exists but is mapped to null.
            if (code != null) {
                // A value such as "X@page" or "X@other" is split into a code and a kind. The test
                // is > 0 and not >= 0, so a value starting with "@" counts as having no kind and
                // goes to the else branch whole.
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    // Only the second segment decides the type, so "A@page@b" is still a Page
                    // event. The match is exact and case-sensitive. Any other kind, including
                    // "Page", becomes an Operation event.
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode));
                } else {
                    // With no kind given, the entire value is both the event code and the key for
                    // getDescByCode.
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
                }
            } else {
                // The key is mapped to null, so no event is sent and only this message is logged.
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return object;
    }

    /*****************************************************************************************************/
    /*                                                postUpdateOta                                      */
    /*****************************************************************************************************/

    static final Object _access$0_aroundBody47$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // Tracking follows the same rules as updateOtaResultAdvice, but here the body's result is
        // kept. It is returned unchanged, so adding or removing a GACMap entry never changes what
        // the caller receives.
        OBDDevice object = _access$0_aroundBody46(activity, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return object;
    }

    /**
     * The same tracking rules apply. The String result of the body is returned unchanged after any
     * event is sent.
     */
    static final Object _access$10_aroundBody67$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first. If it throws, no event is sent and nothing is logged.
        String object = _access$10_aroundBody66(activity, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return object;
    }

    /**
     * The same tracking rules apply. The TextView result of the body is returned unchanged after
     * any event is sent.
     */
    static final Object _access$11_aroundBody69$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body runs first. If it throws, no event is sent and nothing is logged.
        TextView object = _access$11_aroundBody68(activity, joinPoint);
        MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
        String className = methodSignature.getDeclaringType().getName();
        String methodName = methodSignature.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String log = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode)));
                    }
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code)));
                    LogUtils.e("TraceAspect", log + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectInstance, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "\u7684" + methodName + "\u65b9\u6cd5\u51fa\u73b0\u89e3\u6790\u5f02\u5e38 - \u8bf7\u786e\u8ba4GAConfig\u7684\u914d\u7f6e\u662f\u5426\u7b26\u5408\u89c4\u5219 ");
            }
        }
        return object;
    }

}
