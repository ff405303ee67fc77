/*
 * Builds one page view per car in a list and feeds them to a ViewPager, with tap handlers on each
 * page for binding the car, opening regulation alerts and making the car the default. Every
 * adapter and page-change method, plus initView and the two dialog helpers, is split three ways: a
 * thin entry that builds an AspectJ join point, an Advice method that runs the Body and then
 * reports the call to NCMediator when GAConfig.GACMap holds a code for it, and the Body with the
 * real logic. Pages are inflated once during construction, so datas and sources stay
 * index-aligned, and each clickable view carries its page index as its tag. Selecting a page moves
 * the highlighted dot in segmentLayout and writes the index into the activity's pos and into
 * CXBUserCenter.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.car.BindingActivity;
import com.dravotix.android.mongo.controller.car.CarActivity;
import com.dravotix.android.mongo.controller.car.RegulationActivity;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.service.models.UserVelModelInfo;
import com.dravotix.android.mongo.util.DialogUtils;
import com.dravotix.android.mongo.widget.CustomizeDialog;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the pager's adapter and, once there are two or more pages, also as its page-change
 * listener; both roles share datas for the page views and segmentLayout for the dot row.
 */
public class MyCarPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Static join-point descriptors, one per traced method; they stay null until the static
     * initializer runs and are then shared by every instance, each call wrapping one of them in a
     * fresh JoinPoint that carries this and the call's arguments.
     */
    private static JoinPoint.StaticPart initViewPoint = null;
    private static JoinPoint.StaticPart getCountPoint = null;
    private static JoinPoint.StaticPart isViewFromObjectPoint = null;
    private static JoinPoint.StaticPart instantiateItemPoint = null;
    private static JoinPoint.StaticPart destroyItemPoint = null;
    private static JoinPoint.StaticPart onPageScrollStateChangedPoint = null;
    private static JoinPoint.StaticPart onPageScrolledPoint = null;
    private static JoinPoint.StaticPart onPageSelectedPoint = null;
    private static JoinPoint.StaticPart showRegulation1Point = null;
    private static JoinPoint.StaticPart showRegulation2Point = null;
    /**
     * Holds the last dialog opened by showRegulation1 or showRegulation2; each call replaces the
     * reference with a new dialog.
     */
    private CustomizeDialog noticeDialog;
    /**
     * Page views, one per entry of sources and in the same order, filled only by initViewBody; a
     * view's index here is the index its listeners read back from their tags to find the car in
     * sources.
     */
    private ArrayList<View> datas = new ArrayList<>();
    /**
     * Opens the binding screen for the tapped page's car; the result comes back to the activity
     * under request code 1001.
     */
    private View.OnClickListener iconOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the Integer page index set in initViewBody, read back through its string
            // form.
            int pos = Integer.parseInt(v.getTag().toString());
            // Looks the car up by page index in sources, which works because datas and sources
            // share their order.
            UserVelModelInfo result = MyCarPagerAdapter.this.sources.get(pos);
            Intent intent = new Intent(MyCarPagerAdapter.this.activity, (Class<?>) BindingActivity.class);
            intent.putExtra("velModelID", result.velModels.velModelId);
            // The full car record is attached only when the certification state string contains
            // "2"; contains is a substring test, so it matches wherever "2" appears in the string.
            if (result.velCertificationState.contains("2")) {
                intent.putExtra("carInfo", result);
            }
            // The page index travels as ItemNo alongside the model id, whether or not carInfo was
            // attached.
            intent.putExtra("ItemNo", pos);
            MyCarPagerAdapter.this.activity.startActivityForResult(intent, 1001);
        }
    };
    /**
     * Handles each page's regulation button: cars with a car number go straight to
     * RegulationActivity, and the rest get the set-up prompt from showRegulation2.
     */
    public View.OnClickListener regulationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = Integer.parseInt(v.getTag().toString());
            UserVelModelInfo result = MyCarPagerAdapter.this.sources.get(pos);
            // carNo is the same field initViewBody checks to highlight this button, so a
            // highlighted button opens the screen and a plain one shows the prompt.
            if (!TextUtils.isEmpty(result.vehicleInfo.carNo)) {
                Intent i = new Intent(MyCarPagerAdapter.this.activity, (Class<?>) RegulationActivity.class);
                i.putExtra("carno", result.vehicleInfo.carNo);
                i.putExtra("velModels", result.velModels);
                i.putExtra("result", result.vehicleInfo);
                MyCarPagerAdapter.this.activity.startActivity(i);
                // Returning here keeps the prompt from also opening after the screen starts.
                return;
            }
            MyCarPagerAdapter.this.showRegulation2(result);
        }
    };
    /**
     * Makes the tapped page's car the default; the same listener also serves the alert raised by
     * RegulationNoticeHandler, whose button carries the car's index as its tag.
     */
    public View.OnClickListener defaultOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = Integer.parseInt(v.getTag().toString());
            // Stores the index in the activity and in CXBUserCenter before setDefaultCar; these
            // are the same two places onPageSelectedBody writes, so both point at the car being
            // made default.
            MyCarPagerAdapter.this.activity.pos = pos;
            UserVelModelInfo result = MyCarPagerAdapter.this.sources.get(pos);
            CXBUserCenter.getInstance().setItem(pos);
            // setDefaultCar receives the chosen car's model id and plate, not its index.
            MyCarPagerAdapter.this.activity.setDefaultCar(result.velModels.velModelId, result.velModels.licensePlate);
        }
    };
    /**
     * Hosting activity: the Context for inflating views and building Intents, the starter of
     * screens, and the holder of pos, setDefaultCar and fetchRegulation.
     */
    private CarActivity activity;
    private ViewPager viewpager;
    /**
     * The caller's list, kept by reference; pages are built from it only in the constructor, so
     * later changes to it add or remove no pages, though the listeners still look entries up in it
     * by index.
     */
    private List<UserVelModelInfo> sources;
    /**
     * Row that receives one dot per page when there are at least two pages.
     */
    private LinearLayout segmentLayout;

    static {
        ajc$preClinit();
    }

    /**
     * Each makeSJP describes one method: its kind, modifier flags (1 public, 2 private, as in
     * java.lang.reflect.Modifier), name, declaring class, colon-separated parameter types and
     * names, and return type; MethodSignature later reads these to build the GAConfig lookup key.
     */
    private static void ajc$preClinit() {
        // The Factory is tied to this class, so every descriptor names MyCarPagerAdapter as its
        // declaring type.
        Factory factory = new Factory("MyCarPagerAdapter.java", MyCarPagerAdapter.class);
        initViewPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "initView", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "", "", "", "void"), 60);
        getCountPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "getCount", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "", "", "", "int"), 159);
        isViewFromObjectPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "isViewFromObject", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "android.view.View:java.lang.Object", "arg0:arg1", "", "boolean"), 164);
        instantiateItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "instantiateItem", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "android.view.ViewGroup:int", "container:position", "", "java.lang.Object"), 168);
        destroyItemPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "destroyItem", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "android.view.ViewGroup:int:java.lang.Object", "container:position:object", "", "void"), 175);
        onPageScrollStateChangedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPageScrollStateChanged", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "int", "arg0", "", "void"), 182);
        onPageScrolledPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPageScrolled", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "int:float:int", "arg0:arg1:arg2", "", "void"), 188);
        onPageSelectedPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "onPageSelected", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "int", "position", "", "void"), 194);
        showRegulation1Point = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showRegulation1", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "", "", "", "void"), 302);
        showRegulation2Point = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "showRegulation2", "com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter", "com.dravotix.android.mongo.service.models.UserVelModelInfo", "info", "", "void"), 329);
    }

    /**
     * Entry for page construction: wraps the call in a join point and hands it to initViewAdvice,
     * which runs initViewBody before any reporting.
     */
    private void initView() {
        // The join point carries this as both this and target, with no arguments; the advice reads
        // the method signature from it after casting it to ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(initViewPoint, this, this);
        initViewAdvice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * All four fields must be set before initView, because initViewBody reads sources, activity,
     * viewpager and segmentLayout; the pages therefore exist as soon as the constructor returns.
     */
    public MyCarPagerAdapter(CarActivity activity, ViewPager viewpager, List<UserVelModelInfo> datas, LinearLayout segmentLayout) {
        this.activity = activity;
        this.viewpager = viewpager;
        this.sources = datas;
        this.segmentLayout = segmentLayout;
        initView();
    }

    // Runs the body, then reports the call to the message collector when GAConfig maps this method to a code
    private static final Object initViewAdvice(MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        // The body runs first, so the report always follows the body's side effects, and a body
        // that throws skips the report.
        initViewBody(myCarPagerAdapter, pjp);
        Object ret = null;
        // The signature comes from the static descriptor, so className is always this class's name
        // and methodName is the traced method's name.
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        // The lookup key joins the class name and method name with "@", for example
        // com.dravotix.android.mongo.controller.adapter.MyCarPagerAdapter@initView; a method with
        // no key is not reported at all.
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            // A key that is present with a null value reaches the else branch below, which only
            // logs a configuration message.
            if (code != null) {
                // A value is either a bare code or code@kind. indexOf > 0 needs at least one
                // character before the first "@". So "A1@page" gives mCode "A1", sent as a Page
                // event; "A1@tap" is sent as an Operation; "@page" and "A1" take the else branch
                // and are sent whole as an Operation.
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        // getDescByCode on the aspect instance supplies the description attached
                        // to the event and, below, to the log line.
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    // Logged at error level under the TraceAspect tag whenever an event is sent.
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        // Always null, because initView returns nothing and its entry method ignores the result.
        return ret;
    }

    /**
     * Same reporting as initViewAdvice, run after destroyItemBody has removed the page view;
     * returns null.
     */
    private static final Object destroyItemAdvice(MyCarPagerAdapter myCarPagerAdapter, ViewGroup container, int position, Object object, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        destroyItemBody(myCarPagerAdapter, container, position, object, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * The count is boxed with Conversions.intObject so it can pass through the Object return, and
     * getCount unboxes it; each call is reported whenever GAConfig holds the getCount key.
     */
    private static final Object getCountAdvice(MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        Object ret = Conversions.intObject(getCountBody(myCarPagerAdapter, pjp));
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Returns the page view from instantiateItemBody unchanged, after the same reporting as
     * initViewAdvice.
     */
    private static final Object instantiateItemAdvice(MyCarPagerAdapter myCarPagerAdapter, ViewGroup container, int position, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        Object ret = instantiateItemBody(myCarPagerAdapter, container, position, pjp);
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Boxes the identity test's result for the Object return; isViewFromObject unboxes it with
     * Conversions.booleanValue.
     */
    private static final Object isViewFromObjectAdvice(MyCarPagerAdapter myCarPagerAdapter, View arg0, Object arg1, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        Object ret = Conversions.booleanObject(isViewFromObjectBody(myCarPagerAdapter, arg0, arg1, pjp));
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * The body is empty, so a call here has an effect only when GAConfig holds a key for
     * onPageScrollStateChanged, in which case the call is reported.
     */
    private static final Object onPageScrollStateChangedAdvice(MyCarPagerAdapter myCarPagerAdapter, int arg0, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        onPageScrollStateChangedBody(myCarPagerAdapter, arg0, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * The body is also empty; with a configured key, every scroll callback sends an event and
     * writes a log line.
     */
    private static final Object onPageScrolledAdvice(MyCarPagerAdapter myCarPagerAdapter, int arg0, float arg1, int arg2, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        onPageScrolledBody(myCarPagerAdapter, arg0, arg1, arg2, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Runs onPageSelectedBody, then reports; this path serves both pager swipes and the first call
     * made directly from initViewBody.
     */
    private static final Object onPageSelectedAdvice(MyCarPagerAdapter myCarPagerAdapter, int position, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        onPageSelectedBody(myCarPagerAdapter, position, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Reports showRegulation1 after its dialog is shown; the dialog's confirm runs later, outside
     * this advice.
     */
    private static final Object showRegulation1Advice(MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        showRegulation1Body(myCarPagerAdapter, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Same pattern for showRegulation2, whose only argument is the car record.
     */
    private static final Object showRegulation2Advice(MyCarPagerAdapter myCarPagerAdapter, UserVelModelInfo info, JoinPoint thisJoinPoint, TraceAspect inst, ProceedingJoinPoint pjp) {
        showRegulation2Body(myCarPagerAdapter, info, pjp);
        Object ret = null;
        MethodSignature ms = (MethodSignature) pjp.getSignature();
        String className = ms.getDeclaringType().getName();
        String methodName = ms.getName();
        if (GAConfig.GACMap.containsKey(className + "@" + methodName)) {
            String code = GAConfig.GACMap.get(className + "@" + methodName);
            String logDesc = className + " - " + methodName + " & " + code;
            if (code != null) {
                if (code.indexOf("@") > 0) {
                    String mCode = code.split("@")[0];
                    if ("page".equals(code.split("@")[1])) {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    } else {
                        NCMediator.onEvent(new NCMessage(mCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode)));
                    }
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, mCode));
                } else {
                    NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code)));
                    LogUtils.e("TraceAspect", logDesc + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(inst, code));
                }
            } else {
                LogUtils.e("TraceAspect", className + "的" + methodName + "方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ");
            }
        }
        return ret;
    }

    /**
     * Builds one page per entry in sources, in list order; then, for two or more pages, builds the
     * dot row and hooks up page-change events. With an empty list, no pages or dots are created
     * and getCount returns 0.
     */
    private static final void initViewBody(MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint) {
        int size = myCarPagerAdapter.sources.size();
        for (int i = 0; i < size; i++) {
            UserVelModelInfo result = myCarPagerAdapter.sources.get(i);
            // Inflated with a null root, so the view has no parent until instantiateItemBody adds
            // it to the pager.
            View content = LayoutInflater.from(myCarPagerAdapter.activity).inflate(R.layout.layout_mycar_item, (ViewGroup) null);
            // Added at index i before being filled in, which keeps datas aligned with sources.
            myCarPagerAdapter.datas.add(content);
            AutoloadImageView icon = (AutoloadImageView) content.findViewById(R.id.item_icon);
            icon.setOnClickListener(myCarPagerAdapter.iconOnClickListener);
            // The tag is the page index i, which iconOnClickListener parses back to find the car
            // in sources.
            icon.setTag(Integer.valueOf(i));
            TextView name = (TextView) content.findViewById(R.id.item_name);
            // A velModelId of 0 or 999999 leaves out the model name: with brand "B", series "S"
            // and model "M" the text is "B  S" in that case and "B  S  M" otherwise; the same test
            // picks the brand logo over the cover image below.
            String carName = result.velModels.velModelId == 0 || result.velModels.velModelId == 999999 ? result.velModels.velBrandName + "  " + result.velModels.velSeriesName : result.velModels.velBrandName + "  " + result.velModels.velSeriesName + "  " + result.velModels.velModelName;
            if (result.velModels.velModelId == 0 || result.velModels.velModelId == 999999) {
                icon.loadImage(result.velModels.velBrandLogoUrl, R.drawable.default_image_icon);
            } else {
                icon.loadImage(result.velModels.velCoverImg, R.drawable.default_image_icon);
            }
            // Length is checked after joining. A 9-character brand, a 12-character series and a
            // 15-character model give 9+2+12+2+15 = 40, which is over 30, so the text becomes
            // brand, two spaces, series and "..."; the shortened text is used as it is, whatever
            // its length.
            if (carName.length() > 30) {
                carName = result.velModels.velBrandName + "  " + result.velModels.velSeriesName + "...";
            }
            name.setText(carName);
            TextView label01 = (TextView) content.findViewById(R.id.item_label_01);
            // The certified label shows only when the state string contains "3"; otherwise it is
            // set to GONE, so it takes no space in the layout.
            if (result.velCertificationState.contains("3")) {
                label01.setVisibility(View.VISIBLE);
                label01.setText("已认证");
            } else {
                label01.setVisibility(View.GONE);
            }
            TextView label02 = (TextView) content.findViewById(R.id.item_label_02);
            // A non-empty plate is shown upper-cased; an empty or null plate shows a fixed prompt
            // text instead.
            if (!TextUtils.isEmpty(result.velModels.licensePlate)) {
                label02.setText(result.velModels.licensePlate.toUpperCase());
            } else {
                label02.setText("请输入车牌");
            }
            View button01 = content.findViewById(R.id.item_btn_03);
            TextView label = (TextView) content.findViewById(R.id.item_label_03);
            // Cars with a car number get the highlighted background and white text (-1 is the ARGB
            // value for opaque white); the others keep the layout's default look.
            if (!TextUtils.isEmpty(result.vehicleInfo.carNo)) {
                button01.setBackgroundResource(R.drawable.my_car_mind_03);
                label.setTextColor(-1);
            }
            // Tag and listener are set in both cases, so every page's regulation button is wired;
            // regulationOnClickListener picks its branch at tap time.
            button01.setTag(Integer.valueOf(i));
            button01.setOnClickListener(myCarPagerAdapter.regulationOnClickListener);
            View button02 = content.findViewById(R.id.item_btn_04);
            TextView label2 = (TextView) content.findViewById(R.id.item_label_04);
            // The current default car's button is highlighted and gets no tag or listener here, so
            // only the other cars are wired to defaultOnClickListener.
            if (result.isDefault.equals("1")) {
                button02.setBackgroundResource(R.drawable.my_car_mind_03);
                label2.setTextColor(-1);
            } else {
                button02.setTag(Integer.valueOf(i));
                button02.setOnClickListener(myCarPagerAdapter.defaultOnClickListener);
            }
        }
        // A single page gets no dots, and the adapter is not registered as the pager's listener.
        if (size >= 2) {
            for (int i2 = 0; i2 < size; i2++) {
                ImageView imageView = new ImageView(myCarPagerAdapter.viewpager.getContext());
                imageView.setImageResource(R.drawable.bind_car_dots_normal);
                // -2 is LayoutParams.WRAP_CONTENT for both width and height; 6-pixel margins on
                // each side leave 12 pixels between neighbouring dots.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
                params.leftMargin = 6;
                params.rightMargin = 6;
                imageView.setLayoutParams(params);
                myCarPagerAdapter.segmentLayout.addView(imageView);
            }
            // Registered only after all dots exist, since onPageSelectedBody indexes segmentLayout
            // by page position.
            myCarPagerAdapter.viewpager.setOnPageChangeListener(myCarPagerAdapter);
            // Calls the public onPageSelected, not the body, so the first highlight goes through
            // the traced path; for a new pager the current item is 0, so dot 0 is selected and the
            // activity's pos becomes 0.
            myCarPagerAdapter.onPageSelected(myCarPagerAdapter.viewpager.getCurrentItem());
        }
    }

    /**
     * Wraps position as an Integer in the join point's argument array; destroyItemBody finds the
     * view to remove by position in datas, which is the same view instantiateItem returned as
     * object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        JoinPoint makeJP = Factory.makeJP(destroyItemPoint, this, this, new Object[]{container, Conversions.intObject(position), object});
        destroyItemAdvice(this, container, position, object, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The page count is datas.size(), which is fixed once the constructor has finished.
     */
    @Override
    public int getCount() {
        JoinPoint makeJP = Factory.makeJP(getCountPoint, this, this);
        // Unboxes the Integer the advice returned.
        return Conversions.intValue(getCountAdvice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    private static final int getCountBody(MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint) {
        return myCarPagerAdapter.datas.size();
    }

    /**
     * Returns the page view itself as the page key, which isViewFromObject then matches by
     * identity.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        JoinPoint makeJP = Factory.makeJP(instantiateItemPoint, this, this, container, Conversions.intObject(position));
        return instantiateItemAdvice(this, container, position, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        JoinPoint makeJP = Factory.makeJP(isViewFromObjectPoint, this, this, arg0, arg1);
        return Conversions.booleanValue(isViewFromObjectAdvice(this, arg0, arg1, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP));
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        JoinPoint makeJP = Factory.makeJP(onPageScrollStateChangedPoint, this, this, Conversions.intObject(arg0));
        onPageScrollStateChangedAdvice(this, arg0, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        JoinPoint makeJP = Factory.makeJP(onPageScrolledPoint, this, this, new Object[]{Conversions.intObject(arg0), Conversions.floatObject(arg1), Conversions.intObject(arg2)});
        onPageScrolledAdvice(this, arg0, arg1, arg2, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPageSelected(int position) {
        JoinPoint makeJP = Factory.makeJP(onPageSelectedPoint, this, this, Conversions.intObject(position));
        onPageSelectedAdvice(this, position, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Adds the prebuilt view for this position at child index 0 of the pager, so paging inflates
     * nothing, and returns that same view as the key.
     */
    private static final Object instantiateItemBody(MyCarPagerAdapter myCarPagerAdapter, ViewGroup container, int position, JoinPoint thisJoinPoint) {
        ((ViewPager) container).addView(myCarPagerAdapter.datas.get(position), 0);
        return myCarPagerAdapter.datas.get(position);
    }

    /**
     * Removes the view kept for this position; the view stays in datas, so instantiateItemBody can
     * add the same instance again later.
     */
    private static final void destroyItemBody(MyCarPagerAdapter myCarPagerAdapter, ViewGroup container, int position, Object object, JoinPoint thisJoinPoint) {
        ((ViewPager) container).removeView(myCarPagerAdapter.datas.get(position));
    }

    /**
     * An identity comparison is enough because instantiateItemBody returns the page view itself as
     * the key.
     */
    private static final boolean isViewFromObjectBody(MyCarPagerAdapter myCarPagerAdapter, View arg0, Object arg1, JoinPoint thisJoinPoint) {
        return arg0 == arg1;
    }

    /**
     * No work on scroll-state changes; only reporting, if configured, happens through the advice.
     */
    private static final void onPageScrollStateChangedBody(MyCarPagerAdapter myCarPagerAdapter, int arg0, JoinPoint thisJoinPoint) {
    }

    private static final void onPageScrolledBody(MyCarPagerAdapter myCarPagerAdapter, int arg0, float arg1, int arg2, JoinPoint thisJoinPoint) {
    }

    /**
     * Resets every dot, then highlights the one at position. For three pages and position 2, dots
     * 0 and 1 show the normal image and dot 2 the selected one.
     */
    private static final void onPageSelectedBody(MyCarPagerAdapter myCarPagerAdapter, int position, JoinPoint thisJoinPoint) {
        int count = myCarPagerAdapter.segmentLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView imager = (ImageView) myCarPagerAdapter.segmentLayout.getChildAt(i);
            imager.setImageResource(R.drawable.bind_car_dots_normal);
        }
        // With fewer than two pages the row is empty and this guard skips the highlight, while pos
        // and CXBUserCenter are still updated below.
        if (position < myCarPagerAdapter.segmentLayout.getChildCount()) {
            ImageView imager2 = (ImageView) myCarPagerAdapter.segmentLayout.getChildAt(position);
            imager2.setImageResource(R.drawable.bind_car_dots_selected);
        }
        // The activity's pos and CXBUserCenter's item track the visible page;
        // defaultOnClickListener writes the same pair.
        myCarPagerAdapter.activity.pos = position;
        CXBUserCenter.getInstance().setItem(position);
    }

    /**
     * Entry for the first dialog helper; its advice shows the dialog and then reports.
     */
    private void showRegulation1() {
        JoinPoint makeJP = Factory.makeJP(showRegulation1Point, this, this);
        showRegulation1Advice(this, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Creates a type 12 dialog on the pager's context; its confirm asks the activity to
     * fetchRegulation, and the anonymous handler captures the final adapter parameter.
     */
    private static final void showRegulation1Body(final MyCarPagerAdapter myCarPagerAdapter, JoinPoint thisJoinPoint) {
        myCarPagerAdapter.noticeDialog = new CustomizeDialog(myCarPagerAdapter.viewpager.getContext(), new CustomizeDialog.NoticeHandler() {
            @Override
            public void handleConfirm() {
                myCarPagerAdapter.activity.fetchRegulation();
            }
        }, 12);
        // showDialog(0, 0) displays the dialog; fetchRegulation runs only when the user confirms.
        myCarPagerAdapter.noticeDialog.showDialog(0, 0);
    }

    /**
     * Entry for the prompt shown when a car has no car number; the car record is also stored as
     * the join point's argument.
     */
    private void showRegulation2(UserVelModelInfo info) {
        JoinPoint makeJP = Factory.makeJP(showRegulation2Point, this, this, info);
        showRegulation2Advice(this, info, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * Uses the activity as the context and a RegulationNoticeHandler bound to the tapped car, so
     * confirming acts on that car rather than on whichever page is visible by then.
     */
    private static final void showRegulation2Body(MyCarPagerAdapter myCarPagerAdapter, UserVelModelInfo info, JoinPoint thisJoinPoint) {
        myCarPagerAdapter.noticeDialog = new CustomizeDialog(myCarPagerAdapter.activity, myCarPagerAdapter.new RegulationNoticeHandler(info), 13);
        myCarPagerAdapter.noticeDialog.showDialog(0, 0);
        // A NoticeHandler has no onInitDown, so the question is set once the dialog is shown (built).
        myCarPagerAdapter.noticeDialog.setNoticeContent("提示", "这辆爱车还未设置违章提醒，现在去设置吗？", Gravity.CENTER);
    }

    /**
     * Inner, non-static class, so it can reach the adapter's activity, sources and
     * defaultOnClickListener; it keeps the car it was built for.
     */
    class RegulationNoticeHandler implements CustomizeDialog.NoticeHandler {
        private final UserVelModelInfo info;

        RegulationNoticeHandler(UserVelModelInfo userVelModelInfo) {
            this.info = userVelModelInfo;
        }

        @Override
        public void handleConfirm() {
            // A state containing "1" or "3", for example "3", opens a CarActivity filled with the
            // car's brand, model, series, cover image and plate, and then returns; any other
            // state, such as "2", falls through to the alert below.
            if (this.info.velCertificationState.contains("1") || this.info.velCertificationState.contains("3")) {
                Intent carIntent = new Intent(MyCarPagerAdapter.this.activity, CarActivity.class);
                carIntent.putExtra("brandName", this.info.velModels.velBrandName);
                carIntent.putExtra("modelName", this.info.velModels.velModelName);
                carIntent.putExtra("seriesName", this.info.velModels.velSeriesName);
                carIntent.putExtra("coverImg", this.info.velModels.velCoverImg);
                carIntent.putExtra("licensePlate", this.info.velModels.licensePlate);
                MyCarPagerAdapter.this.activity.startActivity(carIntent);
                return;
            }
            // The alert's button reuses defaultOnClickListener, so it is tagged with this car's
            // page index.
            DialogUtils.alert(MyCarPagerAdapter.this.activity, MyCarPagerAdapter.this.defaultOnClickListener, 9, MyCarPagerAdapter.this.activity.getString(R.string.my_car_auth_tips), MyCarPagerAdapter.this.sources.indexOf(this.info), 3, MyCarPagerAdapter.this.activity.getString(R.string.mine_setting_return_now), MyCarPagerAdapter.this.activity.getString(R.string.mine_setting_car_rest));
        }
    }

    /** The car pages' activity, for the woven dialog listeners (CancelMonitorDialogListener). */
    static CarActivity access$1(MyCarPagerAdapter adapter) {
        return adapter.activity;
    }
}
