/*
 * Intercepts every method annotated with DataCollector and, after that method returns, turns its
 * page and method values into an analytics event. It builds a lookup key from page, the mediator's
 * match rule and method, and reads the data point stored under that key in NCMediator's data map.
 * That value is split into a code and a type, and the resulting NCMessage is sent through
 * NCMediator.onEvent. The Activity that provides the Context is resolved from the advised object.
 * A single aspect instance is created when the class loads and is reached through aspectOf.
 */
package com.dravotix.android.messagecollector;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.dravotix.android.messagecollector.annotation.DataCollector;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class NigraAspect {
    /**
     * Matches execution of any method carrying the DataCollector annotation and binds that
     * annotation to dc.
     */
    public static final String POINTCUT_CONTROLLER = "execution(* *.*(..)) && @annotation(dc)";
    /**
     * Filled lazily from NCMediator.shareInstance on the first advised call that has both page and
     * method set.
     */
    public NCMediator ncMediator;

    public static Throwable ajc$initFailureCause;

    public static NigraAspect ajc$perSingletonInstance;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable e) {
            // If creating the instance fails, the cause is kept so aspectOf can report it instead
            // of returning null.
            ajc$initFailureCause = e;
        }
    }

    private Context getContext(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment) {
            // A Fragment not attached to an Activity yields null here, so no event is sent for it.
            return ((Fragment) target).getActivity();
        }
        return null;
    }

    public static NigraAspect aspectOf() {
        NigraAspect aspect = ajc$perSingletonInstance;
        if (aspect == null) {
            throw new NoAspectBoundException("com.dravotix.android.messagecollector.NigraAspect", ajc$initFailureCause);
        }
        return aspect;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    public static void ajc$postClinit() {
        ajc$perSingletonInstance = new NigraAspect();
    }


    @Pointcut(POINTCUT_CONTROLLER)
    public void pointcutController(final DataCollector dc) {
    }

    @Around("pointcutController(dc)")
    public Object recordMediator(ProceedingJoinPoint joinPoint, DataCollector dc) throws Throwable {
        // The advised method runs first, and its result is returned unchanged on every path below,
        // so tracking never alters the call's outcome.
        Object ret = joinPoint.proceed();

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        // Annotations with an empty page or method are not tracked at all.
        if (!TextUtils.isEmpty(dc.method()) && !TextUtils.isEmpty(dc.page())) {
            String page = dc.page();
            String method = dc.method();
            Log.d("DataCollection", "切入点：page:" + page + " method:" + method);
            if (ncMediator == null) {
                ncMediator = NCMediator.shareInstance();
            }
            if (ncMediator.getDataMap() == null) {
                Log.d("DataCollection", "DataMap is null");
                return ret;
            }
            if (ncMediator.getDataMap().containsKey(page + ncMediator.getMatchRule() + dc.method())) {
                String dataPoint = ncMediator.getDataMap().get(page + ncMediator.getMatchRule() + dc.method());
                String msg = page + " 中的 " + method + "方法， 对应点： " +dataPoint;
                Context context = getContext(joinPoint.getThis());
                if (context == null) {
                    Log.d("DataCollection", "数据点：" + dataPoint + "对应的类不是Activity或者ViewModel");
                    return ret;
                }
                if (dataPoint != null) {
                    // data point format: code + matchRule + type
                    int index = dataPoint.indexOf(ncMediator.getMatchRule());
                    // An index above zero means the rule follows at least one character of code;
                    // with rule "_", "A01_page" gives code "A01" and type "page".
                    if (index > 0) {
                        String dataCode = dataPoint.split(ncMediator.getMatchRule())[0];
                        // The -1 limit keeps a trailing empty piece, so "A01_" yields type "" and
                        // becomes an Operation rather than failing on index 1.
                        String type = dataPoint.split(ncMediator.getMatchRule(), -1)[1];
                        if ("page".equals(type))
                            NCMediator.onEvent(context, new NCMessage(page, dataCode, NCType.Page, getDescByCode(dataCode) != null ? getDescByCode(dataCode) : ""));
                        else
                            NCMediator.onEvent(context, new NCMessage(page, dataCode, NCType.Operation, getDescByCode(dataCode) != null ? getDescByCode(dataCode) : ""));
                        Log.d("DataCollection", msg + " ,描叙： " + getDescByCode(dataCode));
                    } else {
                        // With no rule in the value, the whole data point is used as the code and
                        // sent as an Operation.
                        NCMediator.onEvent(context, new NCMessage(page, dataPoint, NCType.Operation, getDescByCode(dataPoint) != null ? getDescByCode(dataPoint) : ""));
                        Log.d("DataCollection", msg + " ,描叙： " + getDescByCode(dataPoint));
                    }
                } else
                    Log.d("DataCollection", page + "的" + method + "方法出现解析异常 , 请确认NCMediator的配置是否符合规则 ");
            } else {
                Log.d("DataCollection", page + ncMediator.getMatchRule() + dc.method() + "not contained");
            }
        }
        return ret;
    }

    /**
     * Returns null when no description map is loaded or the code has no entry; callers substitute
     * an empty string.
     */
    private String getDescByCode(String dataPoint) {
        if (ncMediator.getDescMap() == null) {
            return null;
        }
        return ncMediator.getDescMap().get(dataPoint);
    }
}
