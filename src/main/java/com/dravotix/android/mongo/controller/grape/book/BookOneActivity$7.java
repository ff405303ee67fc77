/*
 * Runs the three button callbacks of a custom dialog shown by BookOneActivity, and sends a
 * configured event for each call. Each public callback wraps its int in a join point and hands it
 * to a static advice method. That method first runs the matching Impl body, then builds a
 * "class@method" key from the join point's signature and looks it up in GAConfig.GACMap; only a
 * mapped key produces an NCMessage through NCMediator and a log line. The static initializer must
 * fill the four join point static parts before any callback runs, because every advice reads its
 * signature from them.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.os.Handler;
import android.widget.TextView;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.module.grape.order.OrderActivity;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BookOneActivity$7 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * Built once in ajc$preClinit; each callback passes its own static part to Factory.makeJP, so
     * the advice reads the signature of the method that was actually called.
     */
    private static JoinPoint.StaticPart positiveClickPoint;
    private static JoinPoint.StaticPart negativeClickPoint;
    private static JoinPoint.StaticPart initDownPoint;
    static JoinPoint.StaticPart accessPoint;
    /**
     * The outer activity, set once in the constructor; every Impl body reaches the activity and
     * its dialog through this field.
     */
    final BookOneActivity this$0;

    static {
        // Runs before any instance exists, so the static parts are already set when the first join
        // point is built from them.
        ajc$preClinit();
    }

    BookOneActivity$7(BookOneActivity bookOneActivity) {
        this.this$0 = bookOneActivity;
    }

    /**
     * Builds a join point with no this or target and the listener as its only argument, then goes
     * through accessAdvice, which returns the outer activity.
     */
    static BookOneActivity access$0(BookOneActivity$7 this_) {
        JoinPoint makeJP = Factory.makeJP(accessPoint, null, null, this_);
        return (BookOneActivity) accessAdvice(this_, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onPositiveClick(int func) {
        // Conversions.intObject boxes func because join point arguments are objects; the listener
        // is both this and target. The advice reads only the joinPoint parameter, so passing the
        // same object twice is harmless.
        JoinPoint makeJP = Factory.makeJP(positiveClickPoint, this, this, Conversions.intObject(func));
        onPositiveClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNegativeClick(int func) {
        JoinPoint makeJP = Factory.makeJP(negativeClickPoint, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onInitDown(int func) {
        JoinPoint makeJP = Factory.makeJP(initDownPoint, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * The join point is unused; the result is simply the stored outer activity.
     */
    private static final BookOneActivity accessImpl(BookOneActivity$7 this_, JoinPoint jp) {
        return this_.this$0;
    }

    /**
     * The dialog is dismissed before routing and finish(), so it is not left showing on a
     * finishing activity. WITHOUT_RESULTCODE opens OrderActivity without a result code, and
     * finish() then drops the booking screen from the back stack.
     */
    private static final void onPositiveClickImpl(BookOneActivity$7 this_, int func, JoinPoint jp) {
        BookOneActivity.access$23(this_.this$0).dismiss();
        Route.route().nextController(this_.this$0, OrderActivity.class.getName(), Route.WITHOUT_RESULTCODE);
        this_.this$0.finish();
    }

    private static final void onNegativeClickImpl(BookOneActivity$7 this_, int func, JoinPoint jp) {
        BookOneActivity.access$23(this_.this$0).dismiss();
        // The no-argument Handler binds to the calling thread's Looper, so the posted runnable
        // runs on that same thread about 100 ms after the dismiss.
        new Handler().postDelayed(new BookOneActivity$7$1(this_), 100L);
    }

    private static final void onInitDownImpl(BookOneActivity$7 this_, int func, JoinPoint jp) {
        // The dialog's layout must contain all three ids as TextViews: a missing id makes
        // findViewById return null and the setText calls below fail, and a different view type
        // makes the cast fail.
        TextView mGicTVLoactionMsg = (TextView) BookOneActivity.access$23(this_.this$0).findViewById(R.id.gic_tv_message);
        TextView mGicTVLocationSetting = (TextView) BookOneActivity.access$23(this_.this$0).findViewById(R.id.gic_dialog_confirm);
        TextView mGicTVLocationOk = (TextView) BookOneActivity.access$23(this_.this$0).findViewById(R.id.gic_dialog_cancel);
        // Fixed message and button labels; the confirm view is held in mGicTVLocationSetting and
        // the cancel view in mGicTVLocationOk.
        mGicTVLoactionMsg.setText("您还有1个未处理完的订单\n请先处理后再继续预约");
        mGicTVLocationSetting.setText("查看订单");
        mGicTVLocationOk.setText("好");
    }

    // Builds the static join point descriptions used by the trace advice below.
    private static void ajc$preClinit() {
        // The class and method names in these signature strings become the GACMap key in the
        // advice methods, so renaming a callback or the class without updating them silently stops
        // its event.
        Factory factory = new Factory("BookOneActivity.java", BookOneActivity$7.class);
        positiveClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7", "int", "func", "", "void"), 742);
        negativeClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7", "int", "func", "", "void"), 749);
        initDownPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7", "int", "func", "", "void"), 761);
        // Unlike the callbacks, this signature takes the listener as its parameter and returns
        // BookOneActivity.
        accessPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1008", "access$0", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7", "arg0", "", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity"), 739);
    }

    // Runs the accessor, then reports the GA event configured for it, if any.
    static final Object accessAdvice(BookOneActivity$7 _this, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // The body runs first, so the activity is returned whether or not an event is configured.
        BookOneActivity obj = accessImpl(_this, joinPoint);
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String keyName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        // The lookup key is the declaring class name, "@", and the method name, for example
        // "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$7@access$0". Methods
        // without an entry are not reported.
        if (GAConfig.GACMap.containsKey(keyName)) {
            // The mapped value is either "code@kind" or a bare code. For example, "B01@page" gives
            // modelCode "B01" and NCType.Page, "B01@tap" gives "B01" with NCType.Operation, and
            // "B01" alone takes the else branch as an Operation. Because indexOf must be greater
            // than 0, "@page" also takes the else branch and is sent whole as the code.
            keyName = GAConfig.GACMap.get(keyName);
            // Log prefix in the form "Class - method & mappedValue".
            String recordStr = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(keyName).toString();
            // A key that is present but mapped to null reaches the else branch, which logs a
            // configuration message instead of sending anything.
            if (keyName != null) {
                if (keyName.indexOf("@") > 0) {
                    String modelCode = keyName.split("@")[0];
                    NCMessage message;
                    // Only the text between the first and second "@" is compared, and any kind
                    // other than "page" counts as an operation.
                    if ("page".equals(keyName.split("@")[1])) {
                        // The description comes from TraceAspect's getDescByCode through its
                        // inline accessor, using the code without the kind.
                        message = new NCMessage(modelCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    } else {
                        message = new NCMessage(modelCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    }
                    // Every event that is sent is logged at error level under the tag
                    // "TraceAspect", and the description is looked up a second time for the log
                    // text.
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                } else {
                    NCMessage message2 = new NCMessage(keyName, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                    NCMediator.onEvent(message2);
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                }
            } else {
                // The logged text names the class and the method whose mapping could not be used.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    // Runs the click handler, then reports the GA event configured for it, if any.
    private static final Object onPositiveClickAdvice(BookOneActivity$7 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // The handler runs before any reporting and outside any try block, so an exception from
        // the dismiss, route or finish call skips the event. The returned null is discarded
        // because the callback is void.
        onPositiveClickImpl(_this, func, joinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String keyName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        if (GAConfig.GACMap.containsKey(keyName)) {
            keyName = GAConfig.GACMap.get(keyName);
            String recordStr = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(keyName).toString();
            if (keyName != null) {
                if (keyName.indexOf("@") > 0) {
                    String modelCode = keyName.split("@")[0];
                    NCMessage message;
                    if ("page".equals(keyName.split("@")[1])) {
                        message = new NCMessage(modelCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    } else {
                        message = new NCMessage(modelCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    }
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                } else {
                    NCMessage message2 = new NCMessage(keyName, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                    NCMediator.onEvent(message2);
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    /**
     * Same flow as onPositiveClickAdvice, around the dismiss-and-post body of onNegativeClick.
     */
    private static final Object onNegativeClickAdvice(BookOneActivity$7 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // The event is sent once the runnable is posted, not after it has run 100 ms later.
        onNegativeClickImpl(_this, func, joinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String keyName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        if (GAConfig.GACMap.containsKey(keyName)) {
            keyName = GAConfig.GACMap.get(keyName);
            String recordStr = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(keyName).toString();
            if (keyName != null) {
                if (keyName.indexOf("@") > 0) {
                    String modelCode = keyName.split("@")[0];
                    NCMessage message;
                    if ("page".equals(keyName.split("@")[1])) {
                        message = new NCMessage(modelCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    } else {
                        message = new NCMessage(modelCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    }
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                } else {
                    NCMessage message2 = new NCMessage(keyName, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                    NCMediator.onEvent(message2);
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        return obj;
    }

    /**
     * Same flow as onPositiveClickAdvice, around the text setup of onInitDown.
     */
    private static final Object onInitDownAdvice(BookOneActivity$7 _this, int func, JoinPoint thisJoinPoint, TraceAspect aspectOf, ProceedingJoinPoint joinPoint) {
        // The labels are already set when the event is reported, and a failure in findViewById or
        // setText prevents the report.
        onInitDownImpl(_this, func, joinPoint);
        Object obj = null;
        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();
        String keyName = new StringBuilder(String.valueOf(className)).append("@").append(methodName).toString();
        if (GAConfig.GACMap.containsKey(keyName)) {
            keyName = GAConfig.GACMap.get(keyName);
            String recordStr = new StringBuilder(String.valueOf(className)).append(" - ").append(methodName).append(" & ").append(keyName).toString();
            if (keyName != null) {
                if (keyName.indexOf("@") > 0) {
                    String modelCode = keyName.split("@")[0];
                    NCMessage message;
                    if ("page".equals(keyName.split("@")[1])) {
                        message = new NCMessage(modelCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    } else {
                        message = new NCMessage(modelCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                        NCMediator.onEvent(message);
                    }
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, modelCode));
                } else {
                    NCMessage message2 = new NCMessage(keyName, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                    NCMediator.onEvent(message2);
                    LogUtils.e("TraceAspect", recordStr + " = " + TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspectOf, keyName));
                }
            } else {
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(className)).append("的").append(methodName).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
            }
        }
        // Always null, because onInitDown returns void.
        return obj;
    }
}
