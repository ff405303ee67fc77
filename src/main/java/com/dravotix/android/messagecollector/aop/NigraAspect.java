/*
 * Around advice for each method carrying @DataCollector. It runs the method first, then turns the
 * annotation's page and method into a data point and reports it through NCMediator.onEvent. The
 * lookup key is page + match rule + method in the mediator's data map. The value found is either a
 * bare code, sent as an Operation, or code + rule + "page", sent as a Page event. The mediator is
 * fetched on the first advised call, and the static block builds the instance that aspectOf hands
 * out.
 */
package com.dravotix.android.messagecollector.aop;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dravotix.android.messagecollector.BaseNCType;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.annotation.DataCollector;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 封装的AOP 编程
 */
@Aspect
public class NigraAspect {
    public static final String POINTCUT_CONTROLLER = "execution(* *.*(..)) && @annotation(dc)";//@annotation(dc)表示方法上存在@DataCollector注解
    /**
     * Filled from NCMediator.shareInstance() on first use in recordMediator; a value set
     * beforehand is kept.
     */
    public NCMediator ncMediator;

    /**
     * 定义切点: 所有标记了DataCollector的注解方法
     */
    @Pointcut("execution(* *.*(..)) && @annotation(dc)")
    public void pointcutController(DataCollector dc) {
    }

    /**
     * Picks the Context to report against. An Activity receiver is used itself, and a Fragment
     * gives its host Activity, which is null while the Fragment is detached. Any other receiver,
     * including the null receiver of a static method, gives null.
     */
    private Context getContext(Object object) {
        /**
         * 当前对象是Activity就返回Activity，是Fragment就返回其所在的Activity，否则返回null
         */
        Context mContext = null;
        if (object instanceof Activity) {
            mContext = (Activity) object;
        } else if (object instanceof Fragment) {
            mContext = ((Fragment) object).getActivity();
        }
        return mContext;
    }

    /**
     * 获得描述
     */
    private String getDescByCode(String code) {
        // Description for a data-point code, or null when the map has none; callers substitute an
        // empty string.
        return ncMediator.getDescMap().get(code);
    }

    @Around(value = "pointcutController(dc)")
    public Object recordMediator(ProceedingJoinPoint joinPoint, DataCollector dc) throws Throwable {
        // The advised method always runs first and its return value is passed back unchanged; if
        // it throws, nothing is recorded.
        Object res = joinPoint.proceed();//result是方法的返回值,not null/null
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String key, value, pageName = "", pageAction = "";
        // Both annotation attributes must be non-empty, otherwise no event is sent.
        if (TextUtils.isEmpty(dc.method()) || TextUtils.isEmpty(dc.page()))
            return res;
        pageName = dc.page();
        pageAction = dc.method();
        Log.d("DataCollection", "切入点：page:" + pageName + " method:" + pageAction);
        if (ncMediator == null)
            ncMediator = NCMediator.shareInstance();
        if (ncMediator.getDataMap() == null) {
            Log.d("DataCollection", "DataMap is null");
            return res;
        }
        // For example, page "Home", rule "_" and method "onPay" look up the key "Home_onPay".
        if (ncMediator.getDataMap().containsKey(pageName + ncMediator.getMatchRule() + pageAction)) {
            value = ncMediator.getDataMap().get(pageName + ncMediator.getMatchRule() + pageAction);
            String result = pageName + " 中的 " + pageAction + "方法， " + "对应点： " + value;
            // A receiver that yields no Context stops the event, even though the key matched.
            Context mContext = getContext(joinPoint.getThis());
            if (mContext == null) {
                Log.d("DataCollection", "数据点：" + value + "对应的类不是Activity或者ViewModel");
                return res;
            }
            if (value != null) {
                /**如果以有指定的Page 和 Operation 可以分开采集区分；没有指定则为Operation*/
                if (value.indexOf(ncMediator.getMatchRule()) > 0) {
                    key = value.split(ncMediator.getMatchRule())[0];
                    if ("page".equals(value.split(ncMediator.getMatchRule())[1])) {
                        NCMediator.onEvent(mContext, new NCMessage(pageName, key, BaseNCType.Page, getDescByCode(key) != null ? getDescByCode(key) : ""));
                    } else {
                        NCMediator.onEvent(mContext, new NCMessage(pageName, key, BaseNCType.Operation, getDescByCode(key) != null ? getDescByCode(key) : ""));
                    }
                    Log.d("DataCollection", result + " ,描叙： " + getDescByCode(key));
                } else {
                    NCMediator.onEvent(mContext, new NCMessage(pageName, value, BaseNCType.Operation, getDescByCode(value) != null ? getDescByCode(value) : ""));
                    Log.d("DataCollection", result + " ,描叙： " + getDescByCode(value));
                }
            } else {
                Log.d("DataCollection", pageName + "的" + pageAction + "方法出现解析异常 , " + "请确认NCMediator的配置是否符合规则 ");
            }
        } else {
            Log.d("DataCollection", pageName + ncMediator.getMatchRule() + pageAction + "not contained");
        }
        return res;
    }

    private static Throwable initFailureCause;
    private static NigraAspect perSingletonInstance;

    private static void postClinit() {
        perSingletonInstance = new NigraAspect();
    }

    /**
     * Returns the instance built in the static block; if building it failed, throws
     * NoAspectBoundException carrying that cause.
     */
    public static NigraAspect aspectOf() {
        if (perSingletonInstance == null) {
            throw new NoAspectBoundException("com.dravotix.android.messagecollector.aop.NigraAspect", initFailureCause);
        } else {
            return perSingletonInstance;
        }
    }

    /**
     * True once the static block has built the instance.
     */
    public static boolean hasAspect() {
        return perSingletonInstance != null;
    }

    /**
     * Records a construction failure instead of failing class initialisation, so aspectOf can
     * report the cause.
     */
    static
    {
        try{postClinit();}catch(Throwable e)
        {initFailureCause=e;}
    }
}
