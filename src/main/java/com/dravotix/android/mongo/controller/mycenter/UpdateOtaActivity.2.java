package com.dravotix.android.mongo.controller.mycenter;

import android.view.View;

import com.dravotix.android.mongo.aop.TraceAspect;
import com.dravotix.android.mongo.base.CommonBaseActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Screen that implements View.OnClickListener itself. Each traced method builds a JoinPoint from
 * one of the static parts below and hands it to TraceAspect advice instead of running its body
 * directly.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {
    /**
     * Each field holds the fixed description of one traced method and is filled only by
     * ajc$preClinit. The numeric suffix does not follow the order of the methods in the class: for
     * example, ajc$tjp_10 describes checkFirmwareUpdate and ajc$tjp_9 describes downloadFirmware.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    private static JoinPoint.StaticPart ajc$tjp_10;
    private static JoinPoint.StaticPart ajc$tjp_11;
    private static JoinPoint.StaticPart ajc$tjp_12;
    private static JoinPoint.StaticPart ajc$tjp_13;
    private static JoinPoint.StaticPart ajc$tjp_14;
    private static JoinPoint.StaticPart ajc$tjp_15;
    private static JoinPoint.StaticPart ajc$tjp_16;
    private static JoinPoint.StaticPart ajc$tjp_17;
    private static JoinPoint.StaticPart ajc$tjp_18;
    private static JoinPoint.StaticPart ajc$tjp_19;
    private static JoinPoint.StaticPart ajc$tjp_2;
    private static JoinPoint.StaticPart ajc$tjp_20;
    private static JoinPoint.StaticPart ajc$tjp_21;
    private static JoinPoint.StaticPart ajc$tjp_22;
    /**
     * These fields are package-private instead of private. All of them describe the access$N
     * members registered below, not the named methods.
     */
    static JoinPoint.StaticPart ajc$tjp_23;
    static JoinPoint.StaticPart ajc$tjp_24;
    static JoinPoint.StaticPart ajc$tjp_25;
    static JoinPoint.StaticPart ajc$tjp_26;
    static JoinPoint.StaticPart ajc$tjp_27;
    static JoinPoint.StaticPart ajc$tjp_28;
    static JoinPoint.StaticPart ajc$tjp_29;
    private static JoinPoint.StaticPart ajc$tjp_3;
    static JoinPoint.StaticPart ajc$tjp_30;
    static JoinPoint.StaticPart ajc$tjp_31;
    static JoinPoint.StaticPart ajc$tjp_32;
    static JoinPoint.StaticPart ajc$tjp_33;
    static JoinPoint.StaticPart ajc$tjp_34;
    static JoinPoint.StaticPart ajc$tjp_35;
    static JoinPoint.StaticPart ajc$tjp_36;
    static JoinPoint.StaticPart ajc$tjp_37;
    static JoinPoint.StaticPart ajc$tjp_38;
    static JoinPoint.StaticPart ajc$tjp_39;
    private static JoinPoint.StaticPart ajc$tjp_4;
    static JoinPoint.StaticPart ajc$tjp_40;
    static JoinPoint.StaticPart ajc$tjp_41;
    static JoinPoint.StaticPart ajc$tjp_42;
    static JoinPoint.StaticPart ajc$tjp_43;
    static JoinPoint.StaticPart ajc$tjp_44;
    static JoinPoint.StaticPart ajc$tjp_45;
    static JoinPoint.StaticPart ajc$tjp_46;
    static JoinPoint.StaticPart ajc$tjp_47;
    static JoinPoint.StaticPart ajc$tjp_48;
    static JoinPoint.StaticPart ajc$tjp_49;
    private static JoinPoint.StaticPart ajc$tjp_5;
    static JoinPoint.StaticPart ajc$tjp_50;
    static JoinPoint.StaticPart ajc$tjp_51;
    static JoinPoint.StaticPart ajc$tjp_52;
    static JoinPoint.StaticPart ajc$tjp_53;
    static JoinPoint.StaticPart ajc$tjp_54;
    static JoinPoint.StaticPart ajc$tjp_55;
    static JoinPoint.StaticPart ajc$tjp_56;
    private static JoinPoint.StaticPart ajc$tjp_6;
    private static JoinPoint.StaticPart ajc$tjp_7;
    private static JoinPoint.StaticPart ajc$tjp_8;
    private static JoinPoint.StaticPart ajc$tjp_9;

    /**
     * Builds the static join point descriptors used by the trace aspect.
     */
    private static void ajc$preClinit() {
        // The file name and class given here are attached to every static part this Factory
        // builds. All 57 descriptors in this class share this one Factory.
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity.class);
        // Each makeMethodSig call takes, in order: a modifier string, the method name, the
        // declaring type, the parameter types joined by ':', the parameter names joined by ':',
        // the exception types (empty here), and the return type. The trailing int passed to
        // makeSJP is the location reported with the join point. If a method's name, parameters or
        // return type change, its entry here must change too, or the trace shows a stale
        // signature.
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "reconnectDeviceAfterDeviceRestart",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 195);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onCreate", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "android.os.Bundle", "savedInstanceState", "", "void"), 240);
        ajc$tjp_10 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "checkFirmwareUpdate",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "java.lang.String:java.lang.String",
                "sn:sdkVersion", "", "void"), 404);
        ajc$tjp_11 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getSDKVersion",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "java.lang.String"), 455);
        ajc$tjp_12 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "upgradeFireware",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 459);
        ajc$tjp_13 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "downloadBinFile",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "java.lang.String", "path", "", "void"),
                500);
        ajc$tjp_14 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "showNotification",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 554);
        ajc$tjp_15 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "matchDevice",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 573);
        // This method takes four String parameters: sn, prdVersion, version and userId. access$14
        // (ajc$tjp_37) is registered with the same four String types after the instance and with
        // the same location value, 618.
        ajc$tjp_16 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "UpdateOtaResult",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "java.lang.String:java.lang.String:java.lang.String:java.lang.String", "sn:prdVersion:version:userId",
                "", "void"), 618);
        ajc$tjp_17 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onResume", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "", "", "", "void"), 677);
        ajc$tjp_18 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onBackPressed",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 682);
        ajc$tjp_19 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onStop", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "", "", "", "void"), 690);
        ajc$tjp_2 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getDeviceInfo",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 267);
        // The type list and the name list must have the same number of ':'-separated entries and
        // line up one to one. Here that is int to requestCode, int to resultCode, and
        // android.content.Intent to data.
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "int:int:android.content.Intent",
                "requestCode:resultCode:data", "", "void"), 696);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "upgradeFailed",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 712);
        // This is the only entry with a modifier string of "9". Its return type is registered as
        // the raw java.util.List, with no element type.
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMountPathList",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "java.util.List"), 747);
        // In every access$N entry, arg0 is a UpdateOtaActivity instance and any further args
        // follow it. Several entries repeat the location value of a named method: access$17 uses
        // 195, like reconnectDeviceAfterDeviceRestart. access$18 uses 712, like upgradeFailed.
        // access$23 uses 393, like downloadFirmware. access$33 uses 459, like upgradeFireware.
        ajc$tjp_23 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$0",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "",
                "com.dravotix.torque.database.OBDDevice"), 66);
        ajc$tjp_24 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$1",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:com.dravotix.torque.database.OBDDevice",
                "arg0:arg1", "", "void"), 66);
        ajc$tjp_25 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$2",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 70);
        ajc$tjp_26 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$3",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 69);
        ajc$tjp_27 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$4",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.widget.TextView"),
                63);
        ajc$tjp_28 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$5",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "java.lang.String"), 69);
        ajc$tjp_29 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$6",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 67);
        // The first parameter type is com.dravotix.android.mcore.mvvm.taskpool.TaskToken, so a change
        // to that class's package also requires changing this entry.
        ajc$tjp_3 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "requestFailedHandle",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mcore.mvvm.taskpool.TaskToken:int:java.lang.String", "token:errorCode:errorMsg", "",
                "void"), 293);
        ajc$tjp_30 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$7",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "java.lang.String"), 67);
        ajc$tjp_31 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$8",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.widget.TextView"),
                63);
        ajc$tjp_32 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$9",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 68);
        ajc$tjp_33 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$10",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "java.lang.String"), 68);
        ajc$tjp_34 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$11",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.widget.TextView"),
                63);
        ajc$tjp_35 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$12",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "",
                "com.dravotix.android.mongo.widget.ProgressDialog"), 81);
        ajc$tjp_36 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$13",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "",
                "com.dravotix.torque.torque.model.Firmware"), 75);
        ajc$tjp_37 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$14",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String:java.lang.String:java.lang.String:java.lang.String",
                "arg0:arg1:arg2:arg3:arg4", "", "void"), 618);
        ajc$tjp_38 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$15",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:int", "arg0:arg1", "", "void"), 76);
        ajc$tjp_39 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$16",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "int"), 76);
        ajc$tjp_4 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "alreadyBindBaseViewModel",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 300);
        ajc$tjp_40 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$17",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "void"), 195);
        ajc$tjp_41 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$18",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "void"), 712);
        ajc$tjp_42 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$19",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.os.Handler"), 87);
        ajc$tjp_43 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$20",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "",
                "com.dravotix.android.mongo.widget.CustomizeDialog"), 80);
        ajc$tjp_44 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$21",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:com.dravotix.android.mongo.widget.ProgressDialog",
                "arg0:arg1", "", "void"), 81);
        ajc$tjp_45 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$22",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "",
                "android.widget.LinearLayout"), 64);
        ajc$tjp_46 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$23",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "void"), 393);
        ajc$tjp_47 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$24",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "boolean"), 82);
        ajc$tjp_48 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$25",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:com.dravotix.torque.torque.model.Firmware",
                "arg0:arg1", "", "void"), 75);
        ajc$tjp_49 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$26",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:boolean", "arg0:arg1", "", "void"), 82);
        ajc$tjp_5 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "refreshData",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mcore.mvvm.taskpool.TaskToken", "token", "", "void"), 306);
        ajc$tjp_50 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$27",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.widget.Button"),
                65);
        ajc$tjp_51 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$28",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "android.widget.TextView"),
                63);
        ajc$tjp_52 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$29",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 72);
        ajc$tjp_53 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$30",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "java.lang.String"), 72);
        ajc$tjp_54 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$31",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity:java.lang.String", "arg0:arg1", "",
                "void"), 73);
        ajc$tjp_55 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$32",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "java.lang.String"), 70);
        ajc$tjp_56 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1008", "access$33",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "arg0", "", "void"), 459);
        ajc$tjp_6 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "initViews", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "", "", "", "void"), 319);
        ajc$tjp_7 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity",
                "android.view.View", "view", "", "void"), 331);
        ajc$tjp_8 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "showUpgradeDialog",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 346);
        ajc$tjp_9 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "downloadFirmware",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 393);
    }

    /**
     * Runs the firmware-update check through TraceAspect. The advice receives this instance
     * together with sn and sdkVersion.
     */
    private void checkFirmwareUpdate(String sn, String sdkVersion) {
        // The JoinPoint pairs ajc$tjp_10 with this instance as both "this" and target, plus sn and
        // sdkVersion in that order. The order has to match the "sn:sdkVersion" names registered
        // for ajc$tjp_10, or the aspect will report each value under the wrong parameter name.
        JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, sn, sdkVersion);
        // The same JoinPoint object is passed twice, once as itself and once cast to
        // ProceedingJoinPoint. The advice decides whether and when the real body runs, so any work
        // added here runs before the aspect sees the call.
        checkFirmwareUpdate_aroundBody21$advice(this, sn, sdkVersion, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Runs the firmware download through TraceAspect. The advice receives a JoinPoint that carries
     * no arguments.
     */
    private void downloadFirmware() {
        // There are no arguments here, matching the empty parameter lists in ajc$tjp_9. ajc$tjp_9
        // must already have been set by ajc$preClinit, or the JoinPoint is built from a null
        // static part.
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
        downloadFirmware_aroundBody19$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }
}
