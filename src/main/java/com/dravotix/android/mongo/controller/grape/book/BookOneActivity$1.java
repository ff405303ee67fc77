/*
 * Handles the three callbacks of a custom dialog shown by the enclosing BookOneActivity, and after
 * each one runs a TraceAspect tracking step. On init, the dialog's edit and description views are
 * looked up, the edit field is pre-filled from access$7 and the cursor is put at the end. A
 * positive click parses the field, passes the result to access$6 and access$8, then dismisses the
 * dialog; a negative click only dismisses it. Each public callback builds a join point from a
 * static part created at class load and hands it to its Advice method. That method runs the
 * matching Body method first, then looks up GAConfig.GACMap to choose which NCMediator event to
 * send.
 */
package com.dravotix.android.mongo.controller.grape.book;

import android.text.Editable;
import android.text.Selection;
import android.widget.EditText;
import android.widget.TextView;

import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.controller.grape.widget.GicCustomDialog;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

class BookOneActivity$1 implements GicCustomDialog.GicCustomDialogListener {
    /**
     * Static join-point parts for onPositiveClick, onNegativeClick and onInitDown, filled by
     * ajc$preClinit at class load; the Advice methods read the declaring type and method name from
     * them to build the GACMap key.
     */
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_0;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_1;
    private static /* synthetic */ JoinPoint.StaticPart ajc$tjp_2;
    /**
     * Assigned in onInitDownBody from the dialog's gic_dialog_vkt_desc view.
     */
    private TextView dialog_vkt_desc;
    /**
     * Enclosing activity; every access$ call below reaches the activity's state through this
     * reference.
     */
    final /* synthetic */ BookOneActivity this$0;

    BookOneActivity$1(BookOneActivity bookOneActivity) {
        this.this$0 = bookOneActivity;
    }

    /**
     * The class string and method names given here become paClazz and paFunc in the Advice
     * methods, so they decide which GACMap entry a callback reports under.
     */
    private static /* synthetic */ void ajc$preClinit() {
        Factory factory = new Factory("BookOneActivity.java", BookOneActivity$1.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onPositiveClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$1", "int", "func", "", "void"), 440);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onNegativeClick", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$1", "int", "func", "", "void"), 452);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onInitDown", "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$1", "int", "func", "", "void"), 457);
    }

    static {
        // Runs when the class loads, so the static parts are set before any callback can build a
        // join point from them.
        ajc$preClinit();
    }

    @Override
    public void onPositiveClick(int func) {
        // The join point boxes func as an Integer argument; the same object is passed both as
        // thisJoinPoint and, cast, as the ProceedingJoinPoint.
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, Conversions.intObject(func));
        // TraceAspect.aspectOf() supplies the aspect instance, which the Advice method uses only
        // for getDescByCode lookups.
        onPositiveClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onNegativeClick(int func) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, Conversions.intObject(func));
        onNegativeClickAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    @Override
    public void onInitDown(int func) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_2, this, this, Conversions.intObject(func));
        onInitDownAdvice(this, func, makeJP, TraceAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    private static final void onPositiveClickBody(BookOneActivity$1 self, int func, JoinPoint point) {
        // Reads the current text of the dialog's edit field, reached through access$5.
        String money = BookOneActivity.access$5(self.this$0).getText().toString();
        // Empty text is passed on as "-1". Otherwise the text goes through an int and back, so
        // "250" stays "250" and "007" becomes "7"; text that is not an int throws
        // NumberFormatException before the dialog is dismissed.
        if (money == null || money.equals("")) {
            BookOneActivity.access$6(self.this$0, String.valueOf(-1));
        } else {
            BookOneActivity.access$6(self.this$0, String.valueOf(Integer.valueOf(money).intValue()));
        }
        BookOneActivity.access$8(self.this$0, BookOneActivity.access$7(self.this$0));
        // Dismissal comes last, so if any earlier step throws, the dialog stays open.
        BookOneActivity.access$9(self.this$0).dismiss();
    }

    // Runs the body, then reports the tracking event configured for this method
    private static final Object onPositiveClickAdvice(BookOneActivity$1 self, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs before any tracking, so an event is sent only after the body returns
        // normally; if the body throws, nothing is reported.
        onPositiveClickBody(self, func, joinPoint);
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        String paClazz = methodSignature.getDeclaringType().getName();
        String paFunc = methodSignature.getName();
        // The lookup key is "<declaring class>@<method>", e.g.
        // "com.dravotix.android.mongo.controller.grape.book.BookOneActivity$1@onPositiveClick". A
        // method without an entry reports nothing.
        String key = new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString();
        if (!GAConfig.GACMap.containsKey(key)) {
            // With no entry the method returns null at once; the public callback is void, so the
            // value is discarded.
            return null;
        }
        // A key that is present but maps to null skips both event branches and reaches the error
        // log at the end.
        String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString());
        // Log prefix, e.g. "…BookOneActivity$1 - onPositiveClick & A12@page".
        String per = new StringBuilder(String.valueOf(paClazz)).append(" - ").append(paFunc).append(" & ").append(code).toString();
        if (code != null) {
            // indexOf > 0 needs at least one character before the @; a value such as "@x" takes
            // the else branch and is sent whole as an Operation code.
            if (code.indexOf("@") > 0) {
                // "A12@page" gives tmpCode "A12" and a Page event, while "A12@click" gives an
                // Operation event; any text after a second @ is ignored. A value ending in "@"
                // leaves split with one element, so index 1 throws.
                String tmpCode = code.split("@")[0];
                String pageOrOper = code.split("@")[1];
                if ("page".equals(pageOrOper)) {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                } else {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                }
                // Logs the class, method, configured value and the description looked up for
                // tmpCode at error level.
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)).toString());
            } else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
            }
        } else {
            // The message says this class's method has a configuration parse error and asks for
            // the GAConfig entry to be checked against its format.
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(paClazz)).append("的").append(paFunc).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }
        return null;
    }

    private static final void onNegativeClickBody(BookOneActivity$1 self, int func, JoinPoint point) {
        // Only dismisses the dialog; nothing is read from the edit field and neither access$6 nor
        // access$8 is called.
        BookOneActivity.access$9(self.this$0).dismiss();
    }

    // Runs the body, then reports the tracking event configured for this method
    private static final Object onNegativeClickAdvice(BookOneActivity$1 self, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // Same order as the positive path: body first, then tracking under the key
        // "…BookOneActivity$1@onNegativeClick".
        onNegativeClickBody(self, func, joinPoint);
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        String paClazz = methodSignature.getDeclaringType().getName();
        String paFunc = methodSignature.getName();
        String key = new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString();
        // A missing key sends nothing; the rest mirrors onPositiveClickAdvice, including the
        // page/operation split on "@".
        if (!GAConfig.GACMap.containsKey(key)) {
            return null;
        }
        String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString());
        String per = new StringBuilder(String.valueOf(paClazz)).append(" - ").append(paFunc).append(" & ").append(code).toString();
        if (code != null) {
            if (code.indexOf("@") > 0) {
                String tmpCode = code.split("@")[0];
                String pageOrOper = code.split("@")[1];
                if ("page".equals(pageOrOper)) {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                } else {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                }
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)).toString());
            } else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
            }
        } else {
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(paClazz)).append("的").append(paFunc).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }
        return null;
    }

    private static final void onInitDownBody(BookOneActivity$1 self, int func, JoinPoint point) {
        // Both views are looked up on the dialog returned by access$9, so its content must already
        // be in place; otherwise findViewById returns null and later calls on the field fail.
        BookOneActivity.access$10(self.this$0, (EditText) BookOneActivity.access$9(self.this$0).findViewById(R.id.gic_dialog_vkt_edit));
        self.dialog_vkt_desc = (TextView) BookOneActivity.access$9(self.this$0).findViewById(R.id.gic_dialog_vkt_desc);
        // access$7 must parse as an int. A negative value such as "-1" leaves the field as it is,
        // while "120" is written into it.
        if (Integer.valueOf(BookOneActivity.access$7(self.this$0)).intValue() >= 0) {
            BookOneActivity.access$5(self.this$0).setText(BookOneActivity.access$7(self.this$0));
        }
        Editable etext = BookOneActivity.access$5(self.this$0).getText();
        if (etext != null) {
            // Puts the cursor after the last character; for "120" the selection is at index 3.
            Selection.setSelection(etext, etext.length());
        }
    }

    // Runs the body, then reports the tracking event configured for this method
    private static final Object onInitDownAdvice(BookOneActivity$1 self, int func, JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        // The body runs first, then tracking under "…BookOneActivity$1@onInitDown" if that key is
        // configured.
        onInitDownBody(self, func, joinPoint);
        Signature signature = joinPoint.getSignature();
        MethodSignature methodSignature = (MethodSignature) signature;
        String paClazz = methodSignature.getDeclaringType().getName();
        String paFunc = methodSignature.getName();
        String key = new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString();
        if (!GAConfig.GACMap.containsKey(key)) {
            return null;
        }
        String code = GAConfig.GACMap.get(new StringBuilder(String.valueOf(paClazz)).append("@").append(paFunc).toString());
        String per = new StringBuilder(String.valueOf(paClazz)).append(" - ").append(paFunc).append(" & ").append(code).toString();
        if (code != null) {
            // Same "code@page" split as in the other Advice methods; a value with no @ is reported
            // whole as an Operation.
            if (code.indexOf("@") > 0) {
                String tmpCode = code.split("@")[0];
                String pageOrOper = code.split("@")[1];
                if ("page".equals(pageOrOper)) {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Page, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                } else {
                    NCMediator.onEvent(new NCMessage(tmpCode, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)));
                }
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, tmpCode)).toString());
            } else {
                NCMediator.onEvent(new NCMessage(code, NCType.Operation, TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)));
                LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(per)).append(" = ").append(TraceAspect.ajc$inlineAccessMethod$com_dravotix_android_mongo_aop_TraceAspect$com_dravotix_android_mongo_aop_TraceAspect$getDescByCode(aspect, code)).toString());
            }
        } else {
            // Reached only when the key exists but its value is null.
            LogUtils.e("TraceAspect", new StringBuilder(String.valueOf(paClazz)).append("的").append(paFunc).append("方法出现解析异常 - 请确认GAConfig的配置是否符合规则 ").toString());
        }
        return null;
    }
}
