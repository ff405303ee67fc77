package com.dravotix.android.mongo.controller.mycenter;

import android.app.NotificationManager;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.widget.CustomizeDialog;
import com.dravotix.android.mongo.widget.ProgressDialog;
import com.dravotix.torque.database.OBDDevice;
import com.dravotix.torque.torque.model.Firmware;
import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Activity for a device firmware update: it shows device details and an upgrade button, and
 * reports progress through a dialog and a notification. Its clicks arrive through
 * View.OnClickListener.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {
    private static final int NOTIFICATION = 10001;//设置通知栏的通知，防止不同页面的通知相同，这儿给一个设置一个标记，用来区分通知
    private static final JoinPoint.StaticPart ajc$tjp_0 = null;
    private static final JoinPoint.StaticPart ajc$tjp_1 = null;
    private static final JoinPoint.StaticPart ajc$tjp_10 = null;
    private static final JoinPoint.StaticPart ajc$tjp_11 = null;
    private static final JoinPoint.StaticPart ajc$tjp_12 = null;
    private static final JoinPoint.StaticPart ajc$tjp_13 = null;
    private static final JoinPoint.StaticPart ajc$tjp_14 = null;
    private static final JoinPoint.StaticPart ajc$tjp_15 = null;
    private static final JoinPoint.StaticPart ajc$tjp_16 = null;
    private static final JoinPoint.StaticPart ajc$tjp_17 = null;
    private static final JoinPoint.StaticPart ajc$tjp_18 = null;
    private static final JoinPoint.StaticPart ajc$tjp_19 = null;
    private static final JoinPoint.StaticPart ajc$tjp_2 = null;
    private static final JoinPoint.StaticPart ajc$tjp_20 = null;
    private static final JoinPoint.StaticPart ajc$tjp_21 = null;
    private static final JoinPoint.StaticPart ajc$tjp_22 = null;
    static final JoinPoint.StaticPart ajc$tjp_23 = null;
    static final JoinPoint.StaticPart ajc$tjp_24 = null;
    static final JoinPoint.StaticPart ajc$tjp_25 = null;
    static final JoinPoint.StaticPart ajc$tjp_26 = null;
    static final JoinPoint.StaticPart ajc$tjp_27 = null;
    static final JoinPoint.StaticPart ajc$tjp_28 = null;
    static final JoinPoint.StaticPart ajc$tjp_29 = null;
    private static final JoinPoint.StaticPart ajc$tjp_3 = null;
    static final JoinPoint.StaticPart ajc$tjp_30 = null;
    static final JoinPoint.StaticPart ajc$tjp_31 = null;
    static final JoinPoint.StaticPart ajc$tjp_32 = null;
    static final JoinPoint.StaticPart ajc$tjp_33 = null;
    static final JoinPoint.StaticPart ajc$tjp_34 = null;
    static final JoinPoint.StaticPart ajc$tjp_35 = null;
    static final JoinPoint.StaticPart ajc$tjp_36 = null;
    static final JoinPoint.StaticPart ajc$tjp_37 = null;
    static final JoinPoint.StaticPart ajc$tjp_38 = null;
    static final JoinPoint.StaticPart ajc$tjp_39 = null;
    private static final JoinPoint.StaticPart ajc$tjp_4 = null;
    static final JoinPoint.StaticPart ajc$tjp_40 = null;
    static final JoinPoint.StaticPart ajc$tjp_41 = null;
    static final JoinPoint.StaticPart ajc$tjp_42 = null;
    static final JoinPoint.StaticPart ajc$tjp_43 = null;
    static final JoinPoint.StaticPart ajc$tjp_44 = null;
    static final JoinPoint.StaticPart ajc$tjp_45 = null;
    static final JoinPoint.StaticPart ajc$tjp_46 = null;
    static final JoinPoint.StaticPart ajc$tjp_47 = null;
    static final JoinPoint.StaticPart ajc$tjp_48 = null;
    static final JoinPoint.StaticPart ajc$tjp_49 = null;
    private static final JoinPoint.StaticPart ajc$tjp_5 = null;
    static final JoinPoint.StaticPart ajc$tjp_50 = null;
    static final JoinPoint.StaticPart ajc$tjp_51 = null;
    static final JoinPoint.StaticPart ajc$tjp_52 = null;
    static final JoinPoint.StaticPart ajc$tjp_53 = null;
    static final JoinPoint.StaticPart ajc$tjp_54 = null;
    static final JoinPoint.StaticPart ajc$tjp_55 = null;
    static final JoinPoint.StaticPart ajc$tjp_56 = null;
    private static final JoinPoint.StaticPart ajc$tjp_6 = null;
    private static final JoinPoint.StaticPart ajc$tjp_7 = null;
    private static final JoinPoint.StaticPart ajc$tjp_8 = null;
    private static final JoinPoint.StaticPart ajc$tjp_9 = null;
    /**
     * Static, so every instance of this activity shares one thread. Scheduled tasks run one at a
     * time, in the order they become due.
     */
    private final static ScheduledExecutorService worker;
    private CustomizeDialog customizeDialog;
    private OBDDevice device;
    private ProgressDialog dialog;
    private TextView downloadTextView;
    private String downloadUrl;
    private File file;
    private String fileName;
    private Firmware firmware;
    private String hardwareVersion;
    private TextView hardwareVersionTextView;
    private NotificationManager notificationManager;
    private String preSn;
    private NotificationCompat.Builder progressNotification;
    private String sdkVersion;
    private String sn;
    private TextView snTextView;
    private String softwareVersion;
    private TextView softwareVersionTextView;
    private Button upgradeButton;
    private TextView upgradeTextView;
    private LinearLayout upgrade_ll;
    /**
     * Starts at 0 for each new instance. It is read through access$16 and set through access$15.
     */
    private int pro = 0;
    private boolean isLastVersion = false;
    /**
     * Each instance gets its own handler, built with a reference to this activity.
     */
    private Handler handler = new UpdateOtaActivity$1(this);

    static {
        // This call comes before the executor is created, so the join point setup is finished
        // before any other static state exists.
        ajc$preClinit();
        worker = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Every call goes through TraceAspect's around advice instead of running the body directly.
     * The four strings are packed into an Object array in parameter order, so the join point's
     * arguments line up with sn, prdVersion, version and userId.
     */
    private void UpdateOtaResult(String sn, String prdVersion, String version, String userId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, new Object[]{sn, prdVersion, version, userId});
        // The same join point object is passed both as a JoinPoint and as a ProceedingJoinPoint.
        // The cast only works if the object from makeJP also implements ProceedingJoinPoint;
        // otherwise it throws ClassCastException.
        UpdateOtaResult_aroundBody33$advice(this, sn, prdVersion, version, userId, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * The access$N methods below are static and package-visible, and each takes the activity as
     * its first argument. Each builds a join point with null for this and target, because no
     * instance method is being called, and then hands off to TraceAspect advice. Keep each one
     * paired with its own ajc$tjp_N field, because that field identifies the join point to the
     * aspect.
     */
    static OBDDevice access$0(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_23, null, null, arg0);
        // The advice returns Object, so the result is cast back to the declared type. A mismatch
        // here fails at run time, not at compile time.
        return (OBDDevice) _access$0_aroundBody47$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$1(UpdateOtaActivity arg0, OBDDevice arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_24, null, null, arg0, arg1);
        _access$1_aroundBody49$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static String access$10(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_33, null, null, arg0);
        return (String) _access$10_aroundBody67$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static TextView access$11(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_34, null, null, arg0);
        return (TextView) _access$11_aroundBody69$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static ProgressDialog access$12(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_35, null, null, arg0);
        return (ProgressDialog) _access$12_aroundBody71$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static Firmware access$13(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_36, null, null, arg0);
        return (Firmware) _access$13_aroundBody73$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Four string arguments exceed the makeJP overloads that take one or two arguments, so an
     * Object array is built. Its order must match the parameter order.
     */
    static void access$14(UpdateOtaActivity arg0, String arg1, String arg2, String arg3, String arg4) {
        JoinPoint point = Factory.makeJP(ajc$tjp_37, null, null, new Object[]{arg0, arg1, arg2, arg3, arg4});
        _access$14_aroundBody75$advice(arg0, arg1, arg2, arg3, arg4, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$15(UpdateOtaActivity arg0, int arg1) {
        // The int is boxed with Conversions.intObject so it can travel as a join point argument.
        JoinPoint point = Factory.makeJP(ajc$tjp_38, null, null, arg0, Conversions.intObject(arg1));
        _access$15_aroundBody77$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static int access$16(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_39, null, null, arg0);
        // Conversions.intValue unboxes the advice's Object result back to an int. The boxing at
        // access$15 and the unboxing here must agree on the type.
        return Conversions.intValue(_access$16_aroundBody79$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point));
    }

    static void access$17(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_40, null, null, arg0);
        _access$17_aroundBody81$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static void access$18(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_41, null, null, arg0);
        _access$18_aroundBody83$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static Handler access$19(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_42, null, null, arg0);
        return (Handler) _access$19_aroundBody85$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$2(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_25, null, null, arg0, arg1);
        _access$2_aroundBody51$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static CustomizeDialog access$20(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_43, null, null, arg0);
        return (CustomizeDialog) _access$20_aroundBody87$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$21(UpdateOtaActivity arg0, ProgressDialog arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_44, null, null, arg0, arg1);
        _access$21_aroundBody89$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static LinearLayout access$22(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_45, null, null, arg0);
        return (LinearLayout) _access$22_aroundBody91$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$23(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_46, null, null, arg0);
        _access$23_aroundBody93$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static boolean access$24(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_47, null, null, arg0);
        // The boolean comes back boxed from the advice and is unboxed with
        // Conversions.booleanValue.
        return Conversions.booleanValue(_access$24_aroundBody95$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point));
    }

    static void access$25(UpdateOtaActivity arg0, Firmware arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_48, null, null, arg0, arg1);
        _access$25_aroundBody97$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static void access$26(UpdateOtaActivity arg0, boolean arg1) {
        // The boolean argument is boxed with Conversions.booleanObject, the same way the int is
        // boxed in access$15.
        JoinPoint point = Factory.makeJP(ajc$tjp_49, null, null, arg0, Conversions.booleanObject(arg1));
        _access$26_aroundBody99$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static Button access$27(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_50, null, null, arg0);
        return (Button) _access$27_aroundBody101$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static TextView access$28(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_51, null, null, arg0);
        return (TextView) _access$28_aroundBody103$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$29(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_52, null, null, arg0, arg1);
        _access$29_aroundBody105$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static void access$3(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_26, null, null, arg0, arg1);
        _access$3_aroundBody53$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static String access$30(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_53, null, null, arg0);
        return (String) _access$30_aroundBody107$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$31(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_54, null, null, arg0, arg1);
        _access$31_aroundBody109$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static String access$32(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_55, null, null, arg0);
        return (String) _access$32_aroundBody111$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$33(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_56, null, null, arg0);
        _access$33_aroundBody113$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static TextView access$4(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_27, null, null, arg0);
        return (TextView) _access$4_aroundBody55$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static String access$5(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_28, null, null, arg0);
        return (String) _access$5_aroundBody57$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static void access$6(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_29, null, null, arg0, arg1);
        _access$6_aroundBody59$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static String access$7(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_30, null, null, arg0);
        return (String) _access$7_aroundBody61$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    static TextView access$8(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_31, null, null, arg0);
        return (TextView) _access$8_aroundBody63$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    static void access$9(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_32, null, null, arg0, arg1);
        _access$9_aroundBody65$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
