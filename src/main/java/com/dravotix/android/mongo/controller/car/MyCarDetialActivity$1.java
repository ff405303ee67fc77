package com.dravotix.android.mongo.controller.car;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * Click handler for the car detail buttons. Every click goes through adviceOnClick, so it is both
 * handled and reported to NCMediator.
 */
class MyCarDetialActivity$1 implements View.OnClickListener {
    private static JoinPoint.StaticPart joinPointStaticPart = null;
    final MyCarDetialActivity activity;

    MyCarDetialActivity$1(MyCarDetialActivity activity) {
        this.activity = activity;
    }

    // 构建 onClick 方法的静态连接点，供 TraceAspect 使用
    private static void initJoinPoints() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$1.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$1", "android.view.View", "v", "", "void"), 385);
    }

    static {
        // Runs when the class loads, so joinPointStaticPart is set before the first onClick builds
        // a join point from it.
        MyCarDetialActivity$1.initJoinPoints();
    }

    @Override
    public void onClick(View v) {
        // The join point holds this as both this and target, and the clicked view as its only
        // argument.
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, v);
        MyCarDetialActivity$1.adviceOnClick(this, v, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object adviceOnClick(MyCarDetialActivity$1 target, View v, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The click is handled before the lookup. If the handling throws, no event is sent.
        MyCarDetialActivity$1.onClickBody(target, v, joinPoint);

        Object obj = null;
        // AOP切面：将切出的方法与GAConfig进行匹配，找到对应的GACode，然后组装数据发送到统计
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String declaringType = signature.getDeclaringType().getName();
        String resourceName = signature.getName();
        // The key is the declaring class name, "@", then the method name. Renaming this class or
        // onClick stops it matching GAConfig. A key absent from the map sends and logs nothing.
        if (GAConfig.GACMap.containsKey(declaringType + "@" + resourceName)) {
            String code = GAConfig.GACMap.get(declaringType + "@" + resourceName);
            String logMessage = declaringType + " - " + resourceName + " & " + code;
            // A key that is present but mapped to null only logs the error below.
            if (code != null) {
                // 形如 code@type，type 为 page 时记为页面事件
                if (code.indexOf("@") > 0) {
                    // indexOf > 0 needs text before the "@". A code starting with "@" is sent
                    // whole as an operation. For example, "A1@page" sends "A1" as a page event,
                    // and "A1@tap" sends "A1" as an operation.
                    String gaCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(gaCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode)));
                    }
                    LogUtils.e("TraceAspect", logMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, gaCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                    LogUtils.e("TraceAspect", logMessage + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code));
                }
            } else { //异常
                LogUtils.e("TraceAspect", declaringType + "的" + resourceName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null. The result carries nothing.
        return obj;
    }

    private static final void onClickBody(MyCarDetialActivity$1 target, View v, JoinPoint joinPoint) {
        // Ids not listed below do nothing.
        switch (v.getId()) {
            case R.id.my_car_photo:
                Intent i = new Intent(Intent.ACTION_PICK,
                        null);
                i.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // The activity's result handler must check request code 11 to receive the picked
                // image.
                target.activity.startActivityForResult(i, 11);
                break;
            case R.id.my_car_btn_01_tv3:
                MyCarDetialActivity.access$5(target.activity);
                break;

            case R.id.my_car_btn_02:
                MyCarDetialActivity.access$1(target.activity);
                break;

            case R.id.my_car_btn_04://颜色
                target.activity.showToast(" 车色");
                break;
            case R.id.selectCityBtn://城市
                MyCarDetialActivity.access$2(target.activity);
                break;
            case R.id.my_car_btn_05:
                MyCarDetialActivity.access$3(target.activity);
                break;
            case R.id.my_car_btn_07:
                MyCarDetialActivity.access$4(target.activity);
                break;
            case R.id.my_car_btn_01:
                MyCarDetialActivity.access$0(target.activity);
                break;
        }
    }
}
