package com.dravotix.android.mongo.controller.car;

import android.graphics.Color;
import android.widget.TextView;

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

class MyCarDetialActivity$4 implements Runnable {
    private static JoinPoint.StaticPart joinPointStaticPart = null;

    final MyCarDetialActivity activity;

    MyCarDetialActivity$4(MyCarDetialActivity activity) {
        this.activity = activity;
    }

    // 构建 run 方法的静态连接点，供 TraceAspect 使用
    private static void initJoinPoints() {
        Factory factory = new Factory("MyCarDetialActivity.java", MyCarDetialActivity$4.class);
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "run", "com.dravotix.android.mongo.controller.car.MyCarDetialActivity$4", "", "", "", "void"), 1149);
    }

    static {
        // Sets joinPointStaticPart on class load, before makeJP in run reads it.
        MyCarDetialActivity$4.initJoinPoints();
    }

    @Override
    public void run() {
        JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this);
        MyCarDetialActivity$4.adviceRun(this, joinPoint, TraceAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    private static final Object adviceRun(MyCarDetialActivity$4 target, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The text is updated before tracking. If the update throws, no event is sent.
        MyCarDetialActivity$4.runBody(target, joinPoint);


        Object obj = null;
        // AOP切面：将切出的方法与GAConfig进行匹配，找到对应的GACode，然后组装数据发送到统计
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String declaringType = signature.getDeclaringType().getName();
        String resourceName = signature.getName();
        // Renaming the class or run changes the key, and the event stops without error.
        if (GAConfig.GACMap.containsKey(declaringType + "@" + resourceName)) {
            String code = GAConfig.GACMap.get(declaringType + "@" + resourceName);
            String logMessage = declaringType + " - " + resourceName + " & " + code;
            // A null mapping leads only to the error log.
            if (code != null) {
                // 形如 code@type，type 为 page 时记为页面事件
                if (code.indexOf("@") > 0) {
                    // A leading "@" skips this split. For example, "D4@page" sends "D4" as a page
                    // event.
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
        // Always null.
        return obj;
    }

    private static final void runBody(MyCarDetialActivity$4 target, JoinPoint joinPoint) {
        // Changes a view, so this Runnable must run on the main thread. The layout must hold
        // my_car_btn_03_tv2 as a TextView.
        TextView tv = (TextView) target.activity.findViewById(R.id.my_car_btn_03_tv2);
        // access$9 is read at run time, so the text shows its current getABBR value.
        tv.setText(MyCarDetialActivity.access$9(target.activity).getABBR());
        tv.setTextColor(Color.BLACK);
    }
}
