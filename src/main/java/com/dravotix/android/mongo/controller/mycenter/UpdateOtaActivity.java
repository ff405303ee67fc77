/*
 * Shows the serial number, hardware version and firmware version of the user's OBD box, and runs
 * an over-the-air firmware upgrade of it through the TorqueDevice singleton. An upgrade goes from
 * the button to a confirmation CustomizeDialog, then a server check for new firmware, a download
 * of the image to external storage and a Bluetooth discovery when the box is not connected. It
 * then runs the upgrade behind a ProgressDialog, tries to reconnect 45 seconds after progress
 * reaches 90, and reports the result to the server. SDK callbacks, the download thread and the
 * scheduled worker pass progress and failures to the handler as numbered messages, and the
 * handler's cases run on the main thread. The ProgressDialog's progress value is the shared
 * upgrade state, since several paths act only while it is not 100. Most methods, and the static
 * access$ accessors the handler uses, build an AspectJ join point and run their body inside
 * TraceAspect's around advice.
 */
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
import android.content.Intent;
import android.os.Bundle;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.messagecollector.NCMediator;
import com.dravotix.android.messagecollector.NCMessage;
import com.dravotix.android.messagecollector.NCType;
import com.dravotix.android.messagecollector.util.LogUtils;
import com.dravotix.android.mongo.base.GAConfig;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.torque.obd.Connector;
import com.dravotix.torque.obd.OBDDeviceController;
import com.dravotix.torque.torque.Completion;
import com.dravotix.torque.torque.model.TorqueError;
import com.dravotix.torque.torque.model.TorqueResponse;
import java.util.List;
import org.aspectj.lang.reflect.MethodSignature;
import android.app.Notification;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;
import com.dravotix.android.spruce.util.DeviceUtil;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.CommonUtil;
import com.dravotix.torque.constants.SDKConfig;
import com.dravotix.torque.constants.TorqueDefineType;
import com.dravotix.torque.torque.torquedevice.TorqueDevice;
import com.dravotix.torque.util.FilesUtil;
import com.umeng.socialize.utils.Log;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * Is both the activity and the click listener of its upgrade button. Its fields are written from
 * the main thread, from the download thread started in checkFirmwareUpdate and from the shared
 * worker thread. Many of them are read back by the handler through the static access$ accessors.
 */
public class UpdateOtaActivity extends CommonBaseActivity implements View.OnClickListener {


    /**
     * showNotification passes the literal 10001 to NotificationManager.notify instead of this
     * constant, so a change to one must be copied to the other to keep addressing the same
     * notification.
     */
    private static final int NOTIFICATION = 10001;//设置通知栏的通知，防止不同页面的通知相同，这儿给一个设置一个标记，用来区分通知
    /**
     * Static join point descriptors, one per traced method or accessor, are filled in by
     * ajc$preClinit from the static initializer. Each wrapper below reads its descriptor when it
     * builds a runtime join point, so all of them must be set before any traced method runs. The
     * numeric suffix only links a wrapper to its descriptor and says nothing about call order.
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
     * One scheduler thread is shared by all instances of this activity.
     * reconnectDeviceAfterDeviceRestart queues its reconnect task and its time-out task here, so
     * the two run one after the other and never at the same time, and neither runs on the main
     * thread.
     */
    private final static ScheduledExecutorService worker;
    /**
     * Confirmation dialog, created again by each call to showUpgradeDialog; its positive button
     * starts the upgrade.
     */
    private CustomizeDialog customizeDialog;
    /**
     * Box whose details are shown and whose serial is compared during discovery. Handler message 1
     * sets it from CXBUserCenter, or matchDevice replaces it with OBDDevice.getCurrentDevice().
     */
    private OBDDevice device;
    /**
     * Upgrade progress window created on the positive click. Its progress value also holds the
     * upgrade state: a successful result report or an SDK progress of 100 sets 100. The handler
     * cases, the connection listener and upgradeFailed test for 100 to tell a finished upgrade
     * from one still running, and onBackPressed is blocked while the window shows.
     */
    private ProgressDialog dialog;
    private TextView downloadTextView;
    /**
     * Image address from the latest firmware check; its last path segment becomes fileName.
     */
    private String downloadUrl;
    /**
     * Downloaded image in the firmware folder on external storage. It stays null until
     * downloadBinFile creates it, and upgradeFireware takes its path.
     */
    private File file;
    /**
     * Name of the image file, taken from downloadUrl after its last slash.
     */
    private String fileName;
    /**
     * Result of the latest server firmware check. After a successful upgrade its version is shown
     * and sent in the result report.
     */
    private Firmware firmware;
    /**
     * Raw hardware version, or the model name that handler message 1 maps it to; it is sent as
     * prdVersion in the result report.
     */
    private String hardwareVersion;
    private TextView hardwareVersionTextView;
    private NotificationManager notificationManager;
    /**
     * Serial of the box taken from CXBUserCenter when handler message 1 found no device yet.
     * matchDevice continues the upgrade only on a box with this serial, or on a box with the
     * previous serial when this is null.
     */
    private String preSn;
    /**
     * Builder for the download notification made by showNotification, which starts it with a
     * maximum of 100 and a progress of 0.
     */
    private NotificationCompat.Builder progressNotification;
    /**
     * SDK version read from SDKConfig and sent with the firmware check.
     */
    private String sdkVersion;
    /**
     * Box serial sent with the firmware check and with the result report.
     */
    private String sn;
    private TextView snTextView;
    private String softwareVersion;
    private TextView softwareVersionTextView;
    private Button upgradeButton;
    private TextView upgradeTextView;
    private LinearLayout upgrade_ll;
    /**
     * Last upgrade progress from handler message 12, rounded to a whole percent; a value of
     * exactly 90 starts the reconnect.
     */
    private int pro = 0;
    /**
     * Set to true once the server reports the box already runs the latest firmware. matchDevice
     * does not continue an upgrade while it is true.
     */
    private boolean isLastVersion = false;
    /** While set, closing the upgrade window does not count as a failed upgrade (UpdateOtaDismissListener). */
    boolean openBleStatus;
    /** Read by UpdateOtaResultCallback and UpdateOtaDismissListener. */
    Handler handler = new Handler() {
        // The Handler is built with no Looper argument, so it binds to the Looper of the thread
        // that constructs the activity, which is the main thread. Messages sent from SDK
        // callbacks, the download thread and the worker therefore run these cases on that thread,
        // where views and dialogs may be changed.
        @Override
        public void handleMessage(Message msg) {
            // Every message first closes the base class progress indicator, including codes that
            // have no case, such as 6 from the reconnect time-out. This pairs with the
            // showProgress call in getDeviceInfo.
            UpdateOtaActivity.this.dismissProgress();
            switch (msg.what) {
                // Message 1 carries no data; it fills the device fields and the three text views.
                case 1:
                    // When there is no device yet, the user center's device is taken and its
                    // serial copied to preSn. preSn is written only here, so it stays null when
                    // matchDevice set the device first.
                    if (UpdateOtaActivity.access$0(UpdateOtaActivity.this) == null) {
                        UpdateOtaActivity.access$1(UpdateOtaActivity.this, CXBUserCenter.getInstance().getOBDDevice());
                        if (!(UpdateOtaActivity.access$0(UpdateOtaActivity.this) == null || UpdateOtaActivity.access$0(UpdateOtaActivity.this).getSn() == null)) {
                            UpdateOtaActivity.access$2(UpdateOtaActivity.this, UpdateOtaActivity.access$0(UpdateOtaActivity.this).getSn());
                        }
                    }
                    // Serial, hardware version and firmware version are each shown only when the
                    // device returns them non-null; a null value leaves that view unchanged.
                    if (UpdateOtaActivity.access$0(UpdateOtaActivity.this) != null) {
                        if (UpdateOtaActivity.access$0(UpdateOtaActivity.this).getSn() != null) {
                            UpdateOtaActivity.access$3(UpdateOtaActivity.this, UpdateOtaActivity.access$0(UpdateOtaActivity.this).getSn());
                            UpdateOtaActivity.access$4(UpdateOtaActivity.this).setText(UpdateOtaActivity.access$5(UpdateOtaActivity.this));
                        }
                        if (UpdateOtaActivity.access$0(UpdateOtaActivity.this).getHardwareVersion() != null) {
                            UpdateOtaActivity.access$6(UpdateOtaActivity.this, UpdateOtaActivity.access$0(UpdateOtaActivity.this).getHardwareVersion());
                            // Two raw hardware strings are shown under model names: "V2.0" becomes
                            // "EST531" and "V20150201" becomes "EST530", and any other value is
                            // shown as it is. Message 2 later sends this mapped string as
                            // prdVersion.
                            if ("V2.0".equals(UpdateOtaActivity.access$7(UpdateOtaActivity.this))) {
                                UpdateOtaActivity.access$6(UpdateOtaActivity.this, "EST531");
                            } else if ("V20150201".equals(UpdateOtaActivity.access$7(UpdateOtaActivity.this))) {
                                UpdateOtaActivity.access$6(UpdateOtaActivity.this, "EST530");
                            }
                            UpdateOtaActivity.access$8(UpdateOtaActivity.this).setText(UpdateOtaActivity.access$7(UpdateOtaActivity.this));
                        }
                        if (UpdateOtaActivity.access$0(UpdateOtaActivity.this).getFirmwareVersion() != null) {
                            UpdateOtaActivity.access$9(UpdateOtaActivity.this, UpdateOtaActivity.access$0(UpdateOtaActivity.this).getFirmwareVersion());
                            // The first character is dropped whenever a V appears anywhere in the
                            // version, so "V3.1.2" is shown as "3.1.2".
                            if (UpdateOtaActivity.access$10(UpdateOtaActivity.this).contains("V")) {
                                UpdateOtaActivity.access$9(UpdateOtaActivity.this, UpdateOtaActivity.access$10(UpdateOtaActivity.this).substring(1));
                            }
                            UpdateOtaActivity.access$11(UpdateOtaActivity.this).setText(UpdateOtaActivity.access$10(UpdateOtaActivity.this));
                            return;
                        }
                        return;
                    }
                    return;
                // Message 2 comes from the reconnect task after the box has connected again.
                case 2:
                    // Acts only while the window exists and the upgrade is not yet marked finished
                    // at 100.
                    if (UpdateOtaActivity.access$12(UpdateOtaActivity.this) != null && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100) {
                        // Holding the bar at 99 lets the checks for 100 elsewhere still see an
                        // unfinished upgrade. It stays that way until the server confirms the
                        // result and the success case sets 100.
                        UpdateOtaActivity.access$12(UpdateOtaActivity.this).setProgress(99);
                        UpdateOtaActivity.access$12(UpdateOtaActivity.this).setTextDesc("设备升级后重连成功！");
                        if (CommonUtil.isNetworkConnected(UpdateOtaActivity.this)) {
                            // Reports the result with sn, the shown hardware or model string as
                            // prdVersion, the new firmware version, and the user id as decimal
                            // text; for example, user id 42 is sent as "42".
                            UpdateOtaActivity.access$14(UpdateOtaActivity.this, UpdateOtaActivity.access$5(UpdateOtaActivity.this), UpdateOtaActivity.access$7(UpdateOtaActivity.this), UpdateOtaActivity.access$13(UpdateOtaActivity.this).getVersion(), new StringBuilder(String.valueOf(CXBUserCenter.getInstance().getUser().userId)).toString());
                            return;
                        }
                        // Without a network the result cannot be reported, so the window is closed
                        // unless it has already reached 100.
                        UpdateOtaActivity.this.showToast("网络不给力！");
                        if (UpdateOtaActivity.access$12(UpdateOtaActivity.this) != null && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100) {
                            UpdateOtaActivity.access$12(UpdateOtaActivity.this).dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                // Message 5 comes from download, discovery, reconnect and upgrade time-out
                // failures. It closes the window unless the upgrade is finished.
                case 5:
                    Log.e("obdTest", "handle : 5");
                    if (UpdateOtaActivity.access$12(UpdateOtaActivity.this) != null && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100) {
                        UpdateOtaActivity.access$12(UpdateOtaActivity.this).dismiss();
                        return;
                    }
                    return;
                // Message 9 comes from a discovery error whose text is in obj; it closes the
                // window in the same way as message 5.
                case 9:
                    Log.e("obdTest", "handle : 9");
                    String obj = (String) msg.obj;
                    if (UpdateOtaActivity.access$12(UpdateOtaActivity.this) != null && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100) {
                        UpdateOtaActivity.access$12(UpdateOtaActivity.this).dismiss();
                        return;
                    }
                    return;
                // Message 10 sets the upgrade result text as the window's description. It is
                // posted only from upgradeFireware's callback, after the window has been created.
                case 10:
                    UpdateOtaActivity.access$12(UpdateOtaActivity.this).setTextDesc((String) msg.obj);
                    return;
                // Message 11 is a lost link or an upgrade error. It closes the window unless
                // progress is at 100, 5 or 90, the same values the connection listener in onCreate
                // skips.
                case 11:
                    if (UpdateOtaActivity.access$12(UpdateOtaActivity.this) != null && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100 && UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 5) {
                        if (UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 90) {
                            UpdateOtaActivity.access$12(UpdateOtaActivity.this).dismiss();
                            return;
                        }
                        return;
                    }
                    return;
                case 12:
                    // Rounds the SDK's float progress to a whole percent. For example, 89.6 gives
                    // 90 and starts the reconnect, while 89.4 gives 89 and does not.
                    UpdateOtaActivity.access$15(UpdateOtaActivity.this, Math.round(((Float) msg.obj).floatValue()));
                    Log.d("obdTest", "progress : " + UpdateOtaActivity.access$16(UpdateOtaActivity.this));
                    UpdateOtaActivity.access$12(UpdateOtaActivity.this).setProgress(UpdateOtaActivity.access$16(UpdateOtaActivity.this));
                    // Only a value of exactly 90 calls reconnectDeviceAfterDeviceRestart, so a
                    // progress sequence that jumps over 90 schedules no reconnect.
                    if (UpdateOtaActivity.access$16(UpdateOtaActivity.this) == 90) {
                        UpdateOtaActivity.access$17(UpdateOtaActivity.this);
                        return;
                    }
                    return;
                // Message 13 starts the failure countdown in upgradeFailed unless the upgrade is
                // finished.
                case 13:
                    if (UpdateOtaActivity.access$12(UpdateOtaActivity.this).getProgress() != 100) {
                        UpdateOtaActivity.access$18(UpdateOtaActivity.this);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    static {
        // Descriptors are built first so they exist before any traced method can run; the worker
        // is created after them.
        ajc$preClinit();
        worker = Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * Reports the finished upgrade to the server. Factory.makeJP takes at most two arguments
     * directly, so the four arguments go in an Object array.
     */
    private void UpdateOtaResult(String sn, String prdVersion, String version, String userId) {
        JoinPoint point = Factory.makeJP(ajc$tjp_16, this, this, new Object[]{sn, prdVersion, version, userId});
        UpdateOtaResult_aroundBody33$advice(this, sn, prdVersion, version, userId, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Reads device for the handler. Because it is static, it builds its join point with null this
     * and target and passes the activity as an argument; every access$ accessor below follows this
     * pattern.
     */
    static OBDDevice access$0(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_23, null, null, arg0);
        return (OBDDevice) _access$0_aroundBody47$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets device.
     */
    static void access$1(UpdateOtaActivity arg0, OBDDevice arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_24, null, null, arg0, arg1);
        _access$1_aroundBody49$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads softwareVersion.
     */
    static String access$10(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_33, null, null, arg0);
        return (String) _access$10_aroundBody67$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns the software version text view.
     */
    static TextView access$11(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_34, null, null, arg0);
        return (TextView) _access$11_aroundBody69$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Returns the upgrade ProgressDialog, which is null before the first positive click.
     */
    static ProgressDialog access$12(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_35, null, null, arg0);
        return (ProgressDialog) _access$12_aroundBody71$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Returns firmware, whose version is sent in the result report.
     */
    static Firmware access$13(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_36, null, null, arg0);
        return (Firmware) _access$13_aroundBody73$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Calls UpdateOtaResult with the four values built by handler message 2.
     */
    static void access$14(UpdateOtaActivity arg0, String arg1, String arg2, String arg3, String arg4) {
        JoinPoint point = Factory.makeJP(ajc$tjp_37, null, null, new Object[]{arg0, arg1, arg2, arg3, arg4});
        _access$14_aroundBody75$advice(arg0, arg1, arg2, arg3, arg4, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets pro. Conversions.intObject boxes the int so it fits the join point's argument list.
     */
    static void access$15(UpdateOtaActivity arg0, int arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_38, null, null, arg0, Conversions.intObject(arg1));
        _access$15_aroundBody77$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads pro. The advice returns it boxed, and Conversions.intValue unboxes it.
     */
    static int access$16(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_39, null, null, arg0);
        return Conversions.intValue(_access$16_aroundBody79$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point));
    }

    /**
     * Calls reconnectDeviceAfterDeviceRestart when handler message 12 sees progress 90.
     */
    static void access$17(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_40, null, null, arg0);
        _access$17_aroundBody81$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Calls upgradeFailed for handler message 13.
     */
    static void access$18(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_41, null, null, arg0);
        _access$18_aroundBody83$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns handler.
     */
    static Handler access$19(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_42, null, null, arg0);
        return (Handler) _access$19_aroundBody85$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets preSn.
     */
    static void access$2(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_25, null, null, arg0, arg1);
        _access$2_aroundBody51$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns customizeDialog.
     */
    static CustomizeDialog access$20(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_43, null, null, arg0);
        return (CustomizeDialog) _access$20_aroundBody87$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Replaces the upgrade progress window.
     */
    static void access$21(UpdateOtaActivity arg0, ProgressDialog arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_44, null, null, arg0, arg1);
        _access$21_aroundBody89$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns upgrade_ll, the view that both progress windows are centred over.
     */
    static LinearLayout access$22(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_45, null, null, arg0);
        return (LinearLayout) _access$22_aroundBody91$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Calls downloadFirmware.
     */
    static void access$23(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_46, null, null, arg0);
        _access$23_aroundBody93$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads isLastVersion and unboxes the advice's result with Conversions.booleanValue.
     */
    static boolean access$24(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_47, null, null, arg0);
        return Conversions.booleanValue(_access$24_aroundBody95$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point));
    }

    /**
     * Sets firmware.
     */
    static void access$25(UpdateOtaActivity arg0, Firmware arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_48, null, null, arg0, arg1);
        _access$25_aroundBody97$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Sets isLastVersion; the boolean is boxed for the join point's argument list.
     */
    static void access$26(UpdateOtaActivity arg0, boolean arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_49, null, null, arg0, Conversions.booleanObject(arg1));
        _access$26_aroundBody99$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns upgradeButton.
     */
    static Button access$27(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_50, null, null, arg0);
        return (Button) _access$27_aroundBody101$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Returns upgradeTextView.
     */
    static TextView access$28(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_51, null, null, arg0);
        return (TextView) _access$28_aroundBody103$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets downloadUrl.
     */
    static void access$29(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_52, null, null, arg0, arg1);
        _access$29_aroundBody105$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Sets sn.
     */
    static void access$3(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_26, null, null, arg0, arg1);
        _access$3_aroundBody53$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads downloadUrl.
     */
    static String access$30(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_53, null, null, arg0);
        return (String) _access$30_aroundBody107$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets fileName.
     */
    static void access$31(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_54, null, null, arg0, arg1);
        _access$31_aroundBody109$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads preSn.
     */
    static String access$32(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_55, null, null, arg0);
        return (String) _access$32_aroundBody111$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Calls upgradeFireware.
     */
    static void access$33(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_56, null, null, arg0);
        _access$33_aroundBody113$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns snTextView.
     */
    static TextView access$4(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_27, null, null, arg0);
        return (TextView) _access$4_aroundBody55$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Reads sn.
     */
    static String access$5(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_28, null, null, arg0);
        return (String) _access$5_aroundBody57$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Sets hardwareVersion.
     */
    static void access$6(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_29, null, null, arg0, arg1);
        _access$6_aroundBody59$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Reads hardwareVersion.
     */
    static String access$7(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_30, null, null, arg0);
        return (String) _access$7_aroundBody61$advice(arg0, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    /**
     * Returns hardwareVersionTextView.
     */
    static TextView access$8(UpdateOtaActivity arg0) {
        JoinPoint point = Factory.makeJP(ajc$tjp_31, null, null, arg0);
        return (TextView) _access$8_aroundBody63$advice(arg0, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Sets softwareVersion.
     */
    static void access$9(UpdateOtaActivity arg0, String arg1) {
        JoinPoint point = Factory.makeJP(ajc$tjp_32, null, null, arg0, arg1);
        _access$9_aroundBody65$advice(arg0, arg1, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }



    /**
     * Builds the static join point descriptors used by the trace aspect.
     */
    private static void ajc$preClinit() {
        // The factory ties every descriptor to this class and its source file name.
        Factory factory = new Factory("UpdateOtaActivity.java", UpdateOtaActivity.class);
        // Each entry gives the join point kind and a method signature. The signature lists
        // modifier flags, method name, declaring class, colon-separated parameter types and names,
        // exceptions and return type. Advice sees these strings through the join point, so
        // renaming a method or changing its parameters means changing its entry as well.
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
        ajc$tjp_20 = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onActivityResult",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "int:int:android.content.Intent",
                "requestCode:resultCode:data", "", "void"), 696);
        ajc$tjp_21 = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "upgradeFailed",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "void"), 712);
        ajc$tjp_22 = factory.makeSJP("method-execution",
                factory.makeMethodSig("9", "getMountPathList",
                "com.dravotix.android.mongo.controller.mycenter.UpdateOtaActivity", "", "", "", "java.util.List"), 747);
        // The access$ entries describe the static accessors; each takes the activity as its first
        // parameter, arg0.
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
     * Asks the server whether new firmware exists for the given box serial and SDK version.
     */
    private void checkFirmwareUpdate(String sn, String sdkVersion) {
        JoinPoint point = Factory.makeJP(ajc$tjp_10, this, this, sn, sdkVersion);
        checkFirmwareUpdate_aroundBody21$advice(this, sn, sdkVersion, point, TraceAspect.aspectOf(),
                (ProceedingJoinPoint) point);
    }

    /**
     * Checks the network, then starts the firmware check.
     */
    private void downloadFirmware() {
        JoinPoint point = Factory.makeJP(ajc$tjp_9, this, this);
        downloadFirmware_aroundBody19$advice(this, point, TraceAspect.aspectOf(), (ProceedingJoinPoint) point);
    }





    /*****************************************************************************************************/
    /*                                                View&Widget                                        */
    /*****************************************************************************************************/

    private void initViews() {
        // Looks up the views and attaches the upgrade button's click listener.
        JoinPoint point = Factory.makeJP(ajc$tjp_6, this, this);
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
        // Shows the progress indicator and requests the user's devices, handing the activity to
        // UpdateOtaResultCallback.
        JoinPoint point = Factory.makeJP(ajc$tjp_2, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        getDeviceInfo_aroundBody5$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Searches for the box over Bluetooth when it is not connected after the download.
     */
    private void matchDevice() {
        JoinPoint point = Factory.makeJP(ajc$tjp_15, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        matchDevice_aroundBody31$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Schedules the reconnect task and the time-out task on worker once progress reaches 90.
     */
    private void reconnectDeviceAfterDeviceRestart() {
        JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        reconnectDeviceAfterDeviceRestart_aroundBody1$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                GetDeviceInfo                                      */
    /*****************************************************************************************************/

    public static List<String> getMountPathList() {
        // Lists readable and writable mount points. Because the method is static, its join point
        // has null this and target.
        JoinPoint point = Factory.makeJP(ajc$tjp_22, null, null);
        TraceAspect t = TraceAspect.aspectOf();
        return (List<String>) getMountPathList_aroundBody45$advice(point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Returns the SDK version; the advice returns Object, so the result is cast back to String.
     */
    private String getSDKVersion() {
        JoinPoint point = Factory.makeJP(ajc$tjp_11, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        return (String) getSDKVersion_aroundBody23$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                Upgrade                                            */
    /*****************************************************************************************************/

    private void upgradeFireware() {
        // Sends the downloaded image to the box.
        JoinPoint point = Factory.makeJP(ajc$tjp_12, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        upgradeFireware_aroundBody25$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Shows the confirmation dialog that starts an upgrade.
     */
    private void showUpgradeDialog() {
        JoinPoint point = Factory.makeJP(ajc$tjp_8, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        showUpgradeDialog_aroundBody17$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Shows the failure countdown and then leaves the page.
     */
    private void upgradeFailed() {
        JoinPoint point = Factory.makeJP(ajc$tjp_21, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        upgradeFailed_aroundBody43$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /**
     * Downloads the image, then continues with the upgrade or with discovery. It blocks on network
     * and file I/O, so checkFirmwareUpdate calls it from a new thread.
     */
    public void downloadBinFile(String path) {
        JoinPoint point = Factory.makeJP(ajc$tjp_13, this, this, path);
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
        // Posts a download notification with an empty progress bar.
        JoinPoint point = Factory.makeJP(ajc$tjp_14, this, this);
        TraceAspect t =  TraceAspect.aspectOf();
        showNotification_aroundBody29$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                Notification                                       */
    /*****************************************************************************************************/

    @Override
    public void alreadyBindBaseViewModel() {
        // Passes through to the base class.
        JoinPoint point = Factory.makeJP(ajc$tjp_4, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        alreadyBindBaseViewModel_aroundBody9$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two int arguments are boxed with Conversions.intObject for the join point's argument
        // array.
        JoinPoint point = Factory.makeJP(ajc$tjp_20, this, this,
                new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
        TraceAspect t = TraceAspect.aspectOf();
        onActivityResult_aroundBody41$advice(this, requestCode, resultCode, data, point, t,
                (ProceedingJoinPoint) point);
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the upgrade window shows.
        JoinPoint point = Factory.makeJP(ajc$tjp_18, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onBackPressed_aroundBody37$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void onClick(View view) {
        // Handles clicks on the upgrade button.
        JoinPoint point = Factory.makeJP(ajc$tjp_7, this, this, view);
        TraceAspect t = TraceAspect.aspectOf();
        onClick_aroundBody15$advice(this, view, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the page, loads the device info and registers the connection listener.
        JoinPoint point = Factory.makeJP(ajc$tjp_1, this, this, savedInstanceState);
        TraceAspect t = TraceAspect.aspectOf();
        onCreate_aroundBody3$advice(this, savedInstanceState, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onResume() {
        // Passes through to the base class.
        JoinPoint point = Factory.makeJP(ajc$tjp_17, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onResume_aroundBody35$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    protected void onStop() {
        // Logs, then passes through to the base class.
        JoinPoint point = Factory.makeJP(ajc$tjp_19, this, this);
        TraceAspect t = TraceAspect.aspectOf();
        onStop_aroundBody39$advice(this, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void refreshData(TaskToken token) {
        // Passes through to the base class.
        JoinPoint point = Factory.makeJP(ajc$tjp_5, this, this, token);
        TraceAspect t = TraceAspect.aspectOf();
        refreshData_aroundBody11$advice(this, token, point, t, (ProceedingJoinPoint) point);
    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        // With three arguments they go in an Object array, with errorCode boxed.
        JoinPoint point = Factory.makeJP(ajc$tjp_3, this, this,
                new Object[]{token, Conversions.intObject(errorCode), errorMsg});
        TraceAspect t = TraceAspect.aspectOf();
        requestFailedHandle_aroundBody7$advice(this, token, errorCode, errorMsg, point, t,
                (ProceedingJoinPoint) point);
    }

    /*****************************************************************************************************/
    /*                                                postUpdateOta                                      */
    /*****************************************************************************************************/

    // Runs the original body, then sends the tracking event that GAConfig maps to this method, if any.
    private static final Object UpdateOtaResult_aroundBody33$advice(UpdateOtaActivity activity, String sn, String prdVersion,
            String version, String userId, JoinPoint thisJoinPoint, TraceAspect aspectInstance,
            ProceedingJoinPoint joinPoint) {
        UpdateOtaResult_aroundBody32(activity, sn, prdVersion, version, userId, joinPoint);
        Object object = null;
        // report is reached only after the body returns normally; an exception from the body skips
        // it and propagates to the caller. The same holds for every advice in this class.
        aspectInstance.report(joinPoint);
        // The wrapped method returns void, so the advice returns null.
        return object;
    }

    /*****************************************************************************************************/
    /*                                                postUpdateOta                                      */
    /*****************************************************************************************************/

    static final Object _access$0_aroundBody47$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The body's return value is kept across the report call and returned as Object; the
        // static accessor casts it back to its type.
        OBDDevice object = _access$0_aroundBody46(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$10_aroundBody67$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        String object = _access$10_aroundBody66(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$11_aroundBody69$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        TextView object = _access$11_aroundBody68(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }





	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$19_aroundBody85$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		Handler object = _access$19_aroundBody84(activity, joinPoint);
		aspectInstance.report(joinPoint);
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$1_aroundBody49$advice(UpdateOtaActivity activity, OBDDevice device, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		_access$1_aroundBody48(activity, device, joinPoint);
		Object object = null;
		aspectInstance.report(joinPoint);
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$20_aroundBody87$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		CustomizeDialog object = _access$20_aroundBody86(activity, joinPoint);
		aspectInstance.report(joinPoint);
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$21_aroundBody89$advice(UpdateOtaActivity activity, ProgressDialog dialog,
			JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		_access$21_aroundBody88(activity, dialog, joinPoint);
		Object object = null;
		aspectInstance.report(joinPoint);
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$22_aroundBody91$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		LinearLayout object = _access$22_aroundBody90(activity, joinPoint);
		aspectInstance.report(joinPoint);
		return object;
	}

	/**
	 * Runs the wrapped accessor, then reports a tracking event when GAConfig maps the method.
	 */
	static final Object _access$23_aroundBody93$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
			TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
		_access$23_aroundBody92(activity, joinPoint);
		Object object = null;
		aspectInstance.report(joinPoint);
		return object;
	}




    // Around advice of TraceAspect: runs the original call, then reports a GA event
    // when GAConfig maps "class@method" to a code ("code@page" marks a page event).
    static final Object _access$24_aroundBody95$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The boolean is boxed so it can travel as Object; access$24 unboxes it.
        Object object = Conversions.booleanObject(_access$24_aroundBody94(activity, joinPoint));
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$25_aroundBody97$advice(UpdateOtaActivity activity, Firmware firmware, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$25_aroundBody96(activity, firmware, joinPoint);
        Object object = null;
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$26_aroundBody99$advice(UpdateOtaActivity activity, boolean isLastVersion, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$26_aroundBody98(activity, isLastVersion, joinPoint);
        Object object = null;
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$27_aroundBody101$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Button object = _access$27_aroundBody100(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$28_aroundBody103$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        TextView object = _access$28_aroundBody102(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$29_aroundBody105$advice(UpdateOtaActivity activity, String downloadUrl, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$29_aroundBody104(activity, downloadUrl, joinPoint);
        Object object = null;
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$2_aroundBody51$advice(UpdateOtaActivity activity, String preSn, JoinPoint thisJoinPoint,
            TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$2_aroundBody50(activity, preSn, joinPoint);
        Object object = null;
        aspectInstance.report(joinPoint);
        return object;
    }


//ota更新界面


    // Runs the traced call, then reports it to the collector when GAConfig maps "class@method" to a code
    static final Object _access$6_aroundBody59$advice(UpdateOtaActivity activity, String hardwareVersion, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$6_aroundBody58(activity, hardwareVersion, joinPoint);
        Object result = null;
        aspectInstance.report(joinPoint);
        return result;
    }

    static final Object _access$7_aroundBody61$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        String result = _access$7_aroundBody60(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return result;
    }

    static final Object _access$8_aroundBody63$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        TextView result = _access$8_aroundBody62(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return result;
    }

    static final Object _access$9_aroundBody65$advice(UpdateOtaActivity activity, String softwareVersion, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$9_aroundBody64(activity, softwareVersion, joinPoint);
        Object result = null;
        aspectInstance.report(joinPoint);
        return result;
    }

    private static  final  Object alreadyBindBaseViewModel_aroundBody9$advice(UpdateOtaActivity aj$this,org.aspectj.lang.JoinPoint joinPoint,com.dravotix.android.mongo.aop.TraceAspect ajc$aspectInstance,org.aspectj.lang.ProceedingJoinPoint joinPoint$advice){
        // The body reaches the base class through super$alreadyBindBaseViewModel, because a static
        // method cannot use super.
        alreadyBindBaseViewModel_aroundBody8(aj$this,joinPoint$advice);
        Object object = null;
        ajc$aspectInstance.report(joinPoint$advice);
        return object;
    }

    private  static final Object checkFirmwareUpdate_aroundBody21$advice(UpdateOtaActivity aj$this,String sn,String sdkVersion,JoinPoint joinPoint,TraceAspect ajc$aspectInstance,ProceedingJoinPoint joinPoint$advice) {
        checkFirmwareUpdate_aroundBody20(aj$this,sn, sdkVersion, joinPoint$advice);
        Object object = null;
        ajc$aspectInstance.report(joinPoint$advice);
        return object;
    }

    private  static final Object downloadBinFile_aroundBody27$advice(UpdateOtaActivity aj$this, String bUrl, JoinPoint joinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint$advice) {
        downloadBinFile_aroundBody26(aj$this,bUrl,joinPoint$advice);
        Object object = null;
        ajc$aspectInstance.report(joinPoint$advice);
        return object;
    }





    /** Runs onBackPressed, then reports the tracking event configured for it in GAConfig. */
    private static final Object onBackPressed_aroundBody37$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onBackPressed_aroundBody36(activity, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }

    /** Runs onClick, then reports the tracking event configured for it in GAConfig. */
    private static final Object onClick_aroundBody15$advice(UpdateOtaActivity activity, View view,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onClick_aroundBody14(activity, view, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }

    /** Runs onCreate, then reports the tracking event configured for it in GAConfig. */
    private static final Object onCreate_aroundBody3$advice(UpdateOtaActivity activity, Bundle savedInstanceState,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onCreate_aroundBody2(activity, savedInstanceState, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }

    /** Runs onResume, then reports the tracking event configured for it in GAConfig. */
    private static final Object onResume_aroundBody35$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onResume_aroundBody34(activity, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }

    /** Runs onStop, then reports the tracking event configured for it in GAConfig. */
    private static final Object onStop_aroundBody39$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint,
            TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        onStop_aroundBody38(activity, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }

    /** Runs reconnectDeviceAfterDeviceRestart, then reports the tracking event configured for it in GAConfig. */
    private static final Object reconnectDeviceAfterDeviceRestart_aroundBody1$advice(UpdateOtaActivity activity,
            JoinPoint thisJoinPoint, TraceAspect aspect, ProceedingJoinPoint joinPoint) {
        reconnectDeviceAfterDeviceRestart_aroundBody0(activity, joinPoint);
        Object object = null;
        aspect.report(joinPoint);
        return object;
    }





  // Runs the woven method first, then reports its GA event if one is configured for it.
  private static final Object refreshData_aroundBody11$advice(UpdateOtaActivity ajc$this, TaskToken token,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    refreshData_aroundBody10(ajc$this, token, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  private static final Object requestFailedHandle_aroundBody7$advice(UpdateOtaActivity ajc$this, TaskToken token,
      int errorCode, String errorMsg, JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance,
      ProceedingJoinPoint joinPoint) {
    requestFailedHandle_aroundBody6(ajc$this, token, errorCode, errorMsg, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  private static final Object showNotification_aroundBody29$advice(UpdateOtaActivity ajc$this,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    showNotification_aroundBody28(ajc$this, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  private static final Object showUpgradeDialog_aroundBody17$advice(UpdateOtaActivity ajc$this,
      JoinPoint thisJoinPoint, TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    showUpgradeDialog_aroundBody16(ajc$this, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  private static final Object upgradeFailed_aroundBody43$advice(UpdateOtaActivity ajc$this, JoinPoint thisJoinPoint,
      TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    upgradeFailed_aroundBody42(ajc$this, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  private static final Object upgradeFireware_aroundBody25$advice(UpdateOtaActivity ajc$this, JoinPoint thisJoinPoint,
      TraceAspect ajc$aspectInstance, ProceedingJoinPoint joinPoint) {
    upgradeFireware_aroundBody24(ajc$this, joinPoint);
    Object object = null;
    ajc$aspectInstance.report(joinPoint);
    return object;
  }

  // Woven field accessors.
  private static final TextView _access$11_aroundBody68(UpdateOtaActivity activity, JoinPoint point) {
    return activity.softwareVersionTextView;
  }

  private static final TextView _access$28_aroundBody102(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgradeTextView;
  }

  private static final TextView _access$4_aroundBody54(UpdateOtaActivity activity, JoinPoint point) {
    return activity.snTextView;
  }

  private static final TextView _access$8_aroundBody62(UpdateOtaActivity activity, JoinPoint point) {
    return activity.hardwareVersionTextView;
  }

  private static final LinearLayout _access$22_aroundBody90(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgrade_ll;
  }

  private static final Button _access$27_aroundBody100(UpdateOtaActivity activity, JoinPoint point) {
    return activity.upgradeButton;
  }

  private static final OBDDevice _access$0_aroundBody46(UpdateOtaActivity activity, JoinPoint point) {
    return activity.device;
  }

  private static final void _access$1_aroundBody48(UpdateOtaActivity activity, OBDDevice device, JoinPoint point) {
    activity.device = device;
  }

  private static final void _access$6_aroundBody58(UpdateOtaActivity activity, String hardwareVersion,
      JoinPoint point) {
    activity.hardwareVersion = hardwareVersion;
  }

  private static final String _access$7_aroundBody60(UpdateOtaActivity activity, JoinPoint point) {
    return activity.hardwareVersion;
  }

  private static final String _access$10_aroundBody66(UpdateOtaActivity activity, JoinPoint point) {
    return activity.softwareVersion;
  }

  private static final void _access$9_aroundBody64(UpdateOtaActivity activity, String softwareVersion,
      JoinPoint point) {
    activity.softwareVersion = softwareVersion;
  }

  private static final void _access$3_aroundBody52(UpdateOtaActivity activity, String sn, JoinPoint point) {
    activity.sn = sn;
  }

  private static final String _access$5_aroundBody56(UpdateOtaActivity activity, JoinPoint point) {
    return activity.sn;
  }

  private static final void _access$2_aroundBody50(UpdateOtaActivity activity, String preSn, JoinPoint point) {
    activity.preSn = preSn;
  }

  private static final String _access$32_aroundBody110(UpdateOtaActivity activity, JoinPoint point) {
    return activity.preSn;
  }

  private static final void _access$29_aroundBody104(UpdateOtaActivity activity, String downloadUrl, JoinPoint point) {
    activity.downloadUrl = downloadUrl;
  }




	private static final String _access$30_aroundBody106(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.downloadUrl;
	}

	private static final void _access$31_aroundBody108(UpdateOtaActivity activity, String fileName, JoinPoint joinPoint) {
		activity.fileName = fileName;
	}

	private static final Firmware _access$13_aroundBody72(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.firmware;
	}

	private static final void _access$25_aroundBody96(UpdateOtaActivity activity, Firmware firmware, JoinPoint joinPoint) {
		activity.firmware = firmware;
	}

	private static final void _access$15_aroundBody76(UpdateOtaActivity activity, int pro, JoinPoint joinPoint) {
		activity.pro = pro;
	}

	private static final int _access$16_aroundBody78(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.pro;
	}

	private static final CustomizeDialog _access$20_aroundBody86(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.customizeDialog;
	}

	private static final ProgressDialog _access$12_aroundBody70(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.dialog;
	}

	private static final void _access$21_aroundBody88(UpdateOtaActivity activity, ProgressDialog dialog, JoinPoint joinPoint) {
		activity.dialog = dialog;
	}

	private static final boolean _access$24_aroundBody94(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.isLastVersion;
	}

	private static final void _access$26_aroundBody98(UpdateOtaActivity activity, boolean isLastVersion, JoinPoint joinPoint) {
		activity.isLastVersion = isLastVersion;
	}

	private static final Handler _access$19_aroundBody84(UpdateOtaActivity activity, JoinPoint joinPoint) {
		return activity.handler;
	}

	private static final void _access$17_aroundBody80(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.reconnectDeviceAfterDeviceRestart();
	}

	private static final void _access$23_aroundBody92(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.downloadFirmware();
	}

	private static final void _access$33_aroundBody112(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.upgradeFireware();
	}

	private static final void _access$14_aroundBody74(UpdateOtaActivity activity, String sn, String prdVersion, String version, String userId, JoinPoint joinPoint) {
		activity.UpdateOtaResult(sn, prdVersion, version, userId);
	}

	private static final void _access$18_aroundBody82(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.upgradeFailed();
	}

	private static final void onCreate_aroundBody2(final UpdateOtaActivity activity, Bundle savedInstanceState, JoinPoint joinPoint) {
		// The base class onCreate runs first, through super$onCreate, because a static body cannot
		// call super.
		activity.super$onCreate(savedInstanceState);
		// Keeps the screen on while this activity's window is visible, so the display does not
		// lock during the long upgrade.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		activity.setContentView(R.layout.activity_update_ota);
		// Views must be bound before getDeviceInfo runs, because later handler messages write into
		// them.
		activity.initViews();
		// Without a network the device info is not requested, and the page keeps its empty fields.
		if(CommonUtil.isNetworkConnected(activity)){
			activity.getDeviceInfo();
		}else{
			activity.showToast("网络不给力！");
		}
		// Listens to connection state changes of the singleton device. The callback reads dialog
		// and handler through the captured activity.
		TorqueDevice.getInstance().setConnectStateListener(new Connector.ConnectorStateListener() {
			@Override
			public void onStatus(int state) {
				// the link dropped (518) while the upgrade window shows and the upgrade is not at 5, 90 or 100 %
				if (activity.dialog != null && activity.dialog.isShowing()) {
					int progress = activity.dialog.getProgress();
					// Progress 90 is where handler message 12 starts the reconnect, so a link drop
					// at that point is left to the reconnect path instead of closing the window. A
					// value of 100 means the upgrade has already finished.
					if (state == 518 && progress != 100 && progress != 90 && progress != 5) {
						activity.handler.sendEmptyMessage(11);
					}
				}
			}
		});

	}


	private static final void initViews_aroundBody12(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Sets the title and the default back action of the title bar.
		activity.initTitleBar(R.string.title_firmware_info, activity.defaultLeftClickListener);
		activity.upgrade_ll = (LinearLayout) activity.findViewById(R.id.upgrade_ll);
		activity.snTextView = (TextView) activity.findViewById(R.id.device_sn_textview);
		activity.hardwareVersionTextView = (TextView) activity.findViewById(R.id.device_hardware_version);
		activity.softwareVersionTextView = (TextView) activity.findViewById(R.id.device_software_version);
		activity.upgradeTextView = (TextView) activity.findViewById(R.id.device_software_upgrade_textview);
		activity.upgradeButton = (Button) activity.findViewById(R.id.device_software_upgrade_button);
		// The activity itself receives the click and routes it through onClick.
		activity.upgradeButton.setOnClickListener(activity);
	}

	private static final void onClick_aroundBody14(UpdateOtaActivity activity, View v, JoinPoint joinPoint) {
		// Only the upgrade button is handled; any other id falls to default and does nothing.
		switch (v.getId()) {
		case R.id.device_software_upgrade_button:
			activity.showUpgradeDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * 弹出固件下载对话框
	 */
	private static final void showUpgradeDialog_aroundBody16(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Builds the confirmation dialog, whose listener starts the upgrade on the positive click.
		// The value 18 is passed to CustomizeDialog as given.
		activity.customizeDialog = new CustomizeDialog(activity, new CustomizeDialog.CustomizeDialogListener() {
			@Override
			public void onPositiveClick(int func) {
				// Closes the confirmation first, so only the progress window remains.
				if (activity.customizeDialog != null && activity.customizeDialog.isShowing()) {
					activity.customizeDialog.dismiss();
				}
				// A new progress window is made for each attempt and starts at 0, so the checks
				// against 100 begin from an unfinished state.
				activity.dialog = new ProgressDialog(activity, Boolean.valueOf(false));
				activity.dialog.setProgress(0);
				// Centres the progress window over upgrade_ll.
				activity.dialog.showAtLocation(activity.upgrade_ll, Gravity.CENTER, 0, 0);
				// downloadFirmware runs before the dismiss listener is set. When it closes the
				// window at once for lack of a network, UpdateOtaDismissListener is not yet
				// attached.
				activity.downloadFirmware();
				// From here on, closing the window runs UpdateOtaDismissListener.
				activity.dialog.setOnDismissListener(new UpdateOtaDismissListener(activity));
			}

			@Override
			public void onNeutralClick(int func) {
			}

			@Override
			public void onNegativeClick(int func) {
				// Declining only closes the confirmation.
				activity.customizeDialog.dismiss();
			}

			@Override
			public void onInitDown(int func) {
				// Fills the dialog when it is laid out. It calls setInvisivable, sets the notice
				// that the upgrade takes about five minutes and needs network, Bluetooth and an
				// idling car, and sets the accept and later captions.
				activity.customizeDialog.setInvisivable();
				activity.customizeDialog.setNoticeContentTv("升级需要大约5分钟时间，请保持网络、蓝牙正常，在连接设备成功后保持车辆怠速，防止设备休眠，造成升级失败。升级过程中不要退出应用或锁屏，以免升级失败。");
				activity.customizeDialog.setYesOrNo("立即升级", "以后再说");
			}
		}, 18);

		activity.customizeDialog.show();
	}

	/**
	 * 下载固件
	 */
	private static final void downloadFirmware_aroundBody18(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// The progress window must already exist, because the no-network branch dismisses it.
		if(CommonUtil.isNetworkConnected(activity)){
			// The version is stored on the activity as well as passed to the check.
			activity.sdkVersion = activity.getSDKVersion();
			activity.checkFirmwareUpdate(activity.sn, activity.sdkVersion);
		}else{
			activity.showToast("网络不给力！");
			// Closing the window here ends the attempt before any server call is made.
			activity.dialog.dismiss();
		}
	}

	/**
	 * 检查固件是否有更新
	 * @param sn
	 * @param sdkVersion
	 */
	private static final void checkFirmwareUpdate_aroundBody20(final UpdateOtaActivity activity, String sn, String sdkVersion, JoinPoint joinPoint) {
		// The answer arrives in the Completion: resultCode 0 means the box is up to date and 1
		// means an image is available.
		TorqueDevice.getInstance().checkFirmwareUpdate(activity, sn, sdkVersion, new Completion() {
			@Override
			public void onResult(TorqueResponse torqueResponse) {
				// Replaces the previous check result. The response object is cast without a check,
				// so it must hold a Firmware.
				activity.firmware = (Firmware) torqueResponse.getObject();
				// Any other result code falls to default and leaves the progress window open.
				switch (activity.firmware.getResultCode()) {
				case 0:
					// already the latest firmware
					activity.isLastVersion = true;
					// Hides the upgrade controls and shows the up-to-date text in their place.
					activity.upgrade_ll.setVisibility(View.GONE);
					activity.upgradeButton.setVisibility(View.GONE);
					activity.upgradeTextView.setVisibility(View.VISIBLE);
					// Closes both the upgrade window and the base progress indicator.
					activity.dialog.dismiss();
					activity.dismissProgress();
					break;
				case 1:
					activity.downloadUrl = activity.firmware.getUrl();
					// Takes the text after the last slash, so "/fw/box.bin" gives "box.bin". A URL
					// with no slash gives the whole string, because lastIndexOf returns -1 and the
					// substring then starts at 0.
					activity.fileName = activity.downloadUrl.substring(activity.downloadUrl.lastIndexOf("/") + 1);
					// The download blocks on network and file I/O, so it runs on a new thread.
					// That thread also goes on into upgradeFireware or matchDevice.
					new Thread(new Runnable() {
						@Override
						public void run() {
							// Network state is checked again on the new thread just before the
							// download starts.
							if (CommonUtil.isNetworkConnected(activity)) {
								activity.downloadBinFile(activity.downloadUrl);
								return;
							}
							activity.showToast("网络不给力！");
							activity.dialog.dismiss();
						}
					}).start();
					break;
				default:
					break;
				}
			}

			@Override
			public void onError(TorqueError error) {
				// A failed check closes the window and shows the SDK's message.
				activity.dialog.dismiss();
				activity.showToast(error.getmInfo());
			}
		});

	}

	private static final String getSDKVersion_aroundBody22(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Reads the SDK version from SDKConfig for this context.
		String version = SDKConfig.getSDKVersion(activity);
		return version;
	}

	private static final void upgradeFireware_aroundBody24(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		
		String path = null;
		// The image path comes from file, which downloadBinFile sets just before it calls this
		// method.
		if(activity.file != null){
			path = activity.file.getPath();
		}else if(activity.file == null || "".equals(path)){
			activity.showToast("网络不给力！");
			activity.dialog.dismiss();
		}
		// Starts the upgrade. All three callbacks post to the handler instead of changing views
		// themselves.
		TorqueDevice.getInstance().upgrade(path, new Completion() {
			@Override
			public void onResult(TorqueResponse object) {
				// Message 10 carries the SDK's result text, which becomes the window description.
				activity.handler.obtainMessage(10, object.getResult()).sendToTarget();
			}

			@Override
			public void onError(TorqueError error) {
				Log.d("obdTest", "upgrade : onError " + error.getmInfo());
				// A reconnect time-out is sent as message 5 and any other error as message 11.
				// Message 11 is ignored at progress 5, 90 or 100, while message 5 is not.
				if ("Reconnect device Timeout!".equals(error.getmInfo())) {
					activity.handler.sendEmptyMessage(5);
				} else {
					activity.handler.sendEmptyMessage(11);
				}
			}

			@Override
			public void onProgress(float progress) {
				// Runs the base Completion's own progress handling before posting.
				super.onProgress(progress);
				// The float is boxed into the message, and handler message 12 rounds it.
				activity.handler.obtainMessage(12, Float.valueOf(progress)).sendToTarget();
			}
		});

	}
	
	/**
	 * 下载bin File到本地
	 */
	private static final void downloadBinFile_aroundBody26(UpdateOtaActivity activity, String downloadUrl, JoinPoint joinPoint) {
		InputStream is = null;
		BufferedInputStream bis = null;
		FileOutputStream fos = null;
		// Nothing is downloaded unless external storage is mounted. When it is not, the method
		// returns without sending any message and the window stays open.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		try {
			if(sdCardExist) {
				URL url = new URL(downloadUrl);
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				// Sets a five-second limit on opening the connection.
				conn.setConnectTimeout(5 * 1000);
				is = conn.getInputStream();
				// Fixed folder on external storage, used by every download.
				String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torque/FirmWare/";
				File file1 = new File(path);
				// Clears any existing folder through FilesUtil.deleteDir before mkdirs makes it
				// again.
				if(file1.exists()) {
					FilesUtil.deleteDir(file1);
				}
				// A false result from mkdirs sends message 5; the code then goes on to write the
				// file.
				if(!file1.mkdirs()){
					activity.handler.sendEmptyMessage(5);
				}
				// file is set before writing, and upgradeFireware later takes its path.
				activity.file = new File(path, activity.fileName);
				if(activity.file.exists()){
					activity.file.delete();
				}
				fos = new FileOutputStream(activity.file);
				bis = new BufferedInputStream(is);
				// Copies the image in 10240-byte chunks; read returns -1 at the end of the stream.
				byte[] b = new byte[10240];
				int len = 0;
				while((len = bis.read(b)) != -1) {
					fos.write(b, 0, len);
				}
				// Closes the streams before the upgrade or discovery starts.
				fos.close();
				bis.close();
				is.close();
				Log.d("BluetoothService", "connect state : " + TorqueDevice.getInstance().isConnected());
				// A connected box is upgraded at once; otherwise matchDevice first finds the box
				// and then upgrades it.
				if(TorqueDevice.getInstance().isConnected()){
					activity.upgradeFireware();
				}else{
					activity.matchDevice();
				}
			}
		} catch (Exception e) {
			// Any failure while connecting, reading or writing ends in message 5, which closes the
			// window.
			e.printStackTrace();
			activity.handler.sendEmptyMessage(5);
		}
	}
	
	private static final void showNotification_aroundBody28(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// A new builder is made on each call. setOngoing(false) lets the user swipe the
		// notification away.
		activity.progressNotification = new NotificationCompat.Builder(activity);
		activity.progressNotification.setSmallIcon(R.drawable.ic_launcher);
		activity.progressNotification.setContentTitle("智联终端固件下载");
		// The text joins a fixed title with the app's version name.
		activity.progressNotification.setContentText("智联终端固件" +DeviceUtil.getAppVersionName(activity));
		activity.progressNotification.setPriority(Notification.PRIORITY_MAX);
		activity.progressNotification.setOngoing(false);
		activity.notificationManager = (NotificationManager)activity.getSystemService(NOTIFICATION_SERVICE);
		// Sets a determinate bar with a maximum of 100 and a current value of 0.
		activity.progressNotification.setProgress(100, 0, false);
		// Posts under 10001, the same value as NOTIFICATION.
		activity.notificationManager.notify(10001, activity.progressNotification.build());
	}

	private static final void matchDevice_aroundBody30(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Runs a Bluetooth discovery for the signed-in user. Codes 0 and 3 take the current
		// device, code 4 is ignored, and any other code ends the attempt.
		TorqueDevice.getInstance().discoverDeviceForUser(activity, TorqueDefineType.Model.BT, new Completion() {
			@Override
			public void onResult(TorqueResponse response) {
				switch (response.getCode()) {
				case 0:
				case 3:
					// Keeps the serial of the device held before discovery, for the comparison
					// below.
					String pSn = activity.device.getSn();
					// Replaces both device and the user center's device with the one that is now
					// current.
					activity.device = OBDDevice.getCurrentDevice();
					CXBUserCenter.getInstance().setOBDDevice(activity.device);
					// the device found is the one that was being upgraded: go on with the upgrade
					if ((!activity.isLastVersion && activity.device.getSn().equals(activity.preSn))
							|| (!activity.isLastVersion && activity.preSn == null && activity.device.getSn().equals(pSn))) {
						activity.upgradeFireware();
					} else {
						// A box with a different serial, or one already up to date, ends the
						// attempt with message 5.
						activity.handler.sendEmptyMessage(5);
					}
					return;
				// Code 4 does nothing and leaves the window open.
				case 4:
					return;
				default:
					activity.handler.sendEmptyMessage(5);
				}
			}

			@Override
			public void onError(TorqueError error) {
				// Error code "600" is ignored; other errors close the window through message 9.
				if (!"600".equals(error.getmCode())) {
					activity.handler.obtainMessage(9, error.getmInfo()).sendToTarget();
				}
			}
		});

	}

	private static final void UpdateOtaResult_aroundBody32(UpdateOtaActivity activity, String sn, String prdVersion, String version, String userId, JoinPoint joinPoint) {
		// Reports the finished upgrade; each known answer code closes the window and shows its own
		// message.
		TorqueDevice.getInstance().UpdateOtaResult(activity, sn, prdVersion, version, userId, new Completion() {
			@Override
			public void onResult(TorqueResponse object) {
				switch (object.getCode()) {
				// A code of -1 is an invalid token.
				case -1:
					activity.dialog.dismiss();
					activity.showToast("Token失效！");
					break;
				// Success sets 100 before dismissing, so the checks for 100 in the handler and in
				// upgradeFailed see a finished upgrade.
				case 0:
					activity.dialog.setProgress(100);
					activity.dialog.setTextDesc("设备升级完成");
					activity.dialog.dismiss();
					// Shows the new firmware version from the last check in place of the old one.
					activity.softwareVersionTextView.setText(activity.firmware.getVersion());
					activity.showToast("升级成功！");
					break;
				// Codes 401 to 406 report a missing or wrong sn, prd_version, version, user id,
				// user or firmware version, and 500 reports a failed save; each is shown as a
				// toast.
				case 401:
					activity.dialog.dismiss();
					activity.showToast("sn不能为空!");
					break;
				case 402:
					activity.dialog.dismiss();
					activity.showToast("prd_version不能为空!");
					break;
				case 403:
					activity.dialog.dismiss();
					activity.showToast("version不能为空!");
					break;
				case 404:
					activity.dialog.dismiss();
					activity.showToast("user_id必须是整数!");
					break;
				case 405:
					activity.dialog.dismiss();
					activity.showToast("用户不存在!");
					break;
				case 406:
					activity.dialog.dismiss();
					activity.showToast("固件版本不存在!");
					break;
				case 500:
					activity.dialog.dismiss();
					activity.showToast("保存OTA结果失败!");
					break;
				// Any other code leaves the upgrade window open.
				default:
					break;
				}
				// The base progress indicator is closed for every code.
				activity.dismissProgress();
			}

			@Override
			public void onError(TorqueError error) {
				// A request error closes both the window and the indicator and shows the SDK's
				// message.
				activity.dialog.dismiss();
				activity.dismissProgress();
				activity.showToast(error.getmInfo());
			}
		});

	}

	/**
	 * 断开设备后，重连设备
	 */
	private static final void reconnectDeviceAfterDeviceRestart_aroundBody0(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Runs on worker, so connectDevice is called off the main thread; its outcome reaches the
		// main thread through handler messages.
		Runnable connectRun = new Runnable(){
			@Override
			public void run() {
				// the restarted box connects again: 1 sends the OTA result (message 2), 4 waits, any other ends the upgrade window
				TorqueDevice.getInstance().connectDevice(OBDDevice.getCurrentDevice(), new Completion() {
					@Override
					public void onResult(TorqueResponse object) {
						if (object.getCode() == 1) {
							activity.handler.obtainMessage(2).sendToTarget();
						} else if (object.getCode() != 4) {
							activity.handler.sendEmptyMessage(5);
						}
					}

					@Override
					public void onError(TorqueError error) {
						activity.handler.sendEmptyMessage(5);
					}
				});
			}
		};
		// Waits 45 seconds from progress 90 before trying to connect.
		worker.schedule(connectRun, 45000, TimeUnit.MILLISECONDS);	//暂定45s
		
		// This is the second task on the same worker. Message 6 has no case in the handler, so it
		// only closes the base progress indicator.
		Runnable connectTimeOutRun = new Runnable(){
			@Override
			public void run() {
				activity.handler.sendEmptyMessage(6);
			}
		};
		// Due 80 seconds after scheduling, 35 seconds after the reconnect task. Both share the one
		// worker thread, so this task runs only after the reconnect task has returned.
		worker.schedule(connectTimeOutRun, 80000, TimeUnit.MILLISECONDS);
	}

	/**
	 * 获取设备信息
	 */
	private static final void getDeviceInfo_aroundBody4(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Starts the base progress indicator that the handler closes on its next message.
		activity.showProgress();
		TorqueDevice.getInstance().getDevicesForUser(activity, new UpdateOtaResultCallback(activity));

	}

	// 请求失败无需处理
	private static final void requestFailedHandle_aroundBody6(UpdateOtaActivity activity, TaskToken token, int errorCode, String errorMessage, JoinPoint joinPoint) {
	}

	private static final void alreadyBindBaseViewModel_aroundBody8(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Calls the base implementation, as do the next two bodies.
		activity.super$alreadyBindBaseViewModel();
	}

	private static final void refreshData_aroundBody10(UpdateOtaActivity activity, TaskToken token, JoinPoint joinPoint) {
		activity.super$refreshData(token);
	}
					
	private static final void onResume_aroundBody34(UpdateOtaActivity activity, JoinPoint joinPoint) {
		activity.super$onResume();
	}

	private static final void onBackPressed_aroundBody36(UpdateOtaActivity activity, JoinPoint joinPoint) {
		// While the upgrade window shows, back is swallowed so the upgrade is not left. Otherwise
		// the page closes first and the SDK then leaves upgrade mode.
		if(activity.dialog == null || !activity.dialog.isShowing()){
			activity.super$onBackPressed();
			TorqueDevice.getInstance().setUpgradeMode(false);
		}
	}

	private static final void onStop_aroundBody38(UpdateOtaActivity activity, JoinPoint joinPoint) {
		Log.e("obdTest", "upgrade : onStop");
		activity.super$onStop();
	}

	private static final void onActivityResult_aroundBody40(UpdateOtaActivity activity, int requestCode, int resultCode, Intent data, JoinPoint joinPoint) {
		// Base class handling runs first.
		activity.super$onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only request 0x1000 is handled.
		case 0x1000:
			if(resultCode == RESULT_OK) {		
				// When the request is accepted, a toast says Bluetooth was turned on.
				Toast.makeText(activity, activity.getResources().getText(R.string.bt_opened), Toast.LENGTH_SHORT).show();
			} else if(resultCode == RESULT_CANCELED) {
				// isLastVersion is true only while dismiss() runs and is false again afterwards.
				activity.isLastVersion = true;
				activity.dialog.dismiss();
				Toast.makeText(activity, activity.getResources().getText(R.string.bt_not_allow_open), Toast.LENGTH_SHORT).show();
				activity.isLastVersion = false;
			}
			break;

		}
	}
	private static final void upgradeFailed_aroundBody42(final UpdateOtaActivity activity, JoinPoint joinPoint) {
		// Acts only while an upgrade window exists and is not at 100.
		if(activity.dialog!=null && activity.dialog.getProgress() !=100){
			try {
				// The SDK leaves upgrade mode before the failure window shows.
				TorqueDevice.getInstance().setUpgradeMode(false);
				// A second progress window, separate from dialog, is built with true and centred
				// over upgrade_ll.
				final ProgressDialog popdialog =  new ProgressDialog(activity ,  Boolean.valueOf(true) );
				popdialog.setProgress(0);
				popdialog.showAtLocation(activity.upgrade_ll, Gravity.CENTER, 0, 0);
				// Ticks every second, and the first tick comes right at start.
				new CountDownTimer(1000*10, 1000) {   // 10秒倒计时
					int t = 1;
					public void onTick(long millisUntilFinished) {
						// t takes the values 1, 2 and 3 on the first three ticks. The fourth tick,
						// about three seconds in, and every later tick before onFinish each call
						// finish.
						if(t<4){//前3秒更新进度，之后结束页面
							popdialog.setProgress(t);
							t++;
						}else{
							activity.finish();
						}
					}
					// Closes the failure window once the ten seconds are over.
					public void onFinish() {//倒计时完成时调用
						 popdialog.dismiss();
					}
				}.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The failure toast is shown even if building the window threw.
			activity.showToast("升级失败");
		}
	}

	private static final List getMountPathList_aroundBody44(JoinPoint joinPoint) {
		// Mount points come from the second space-separated field of each /proc/mounts line; for
		// example, "tmpfs /dev tmpfs rw 0 0" gives "/dev".
		List<String> pathList = new ArrayList<String>();
		Runtime runtime = Runtime.getRuntime(); 
		try {
			Process proc = runtime.exec("cat /proc/mounts");// 启动另一个进程来执行命令
			BufferedInputStream in = new BufferedInputStream(proc.getInputStream());
			BufferedReader inBr = new BufferedReader(new InputStreamReader(in));
			String lineStr;
			while ((lineStr = inBr.readLine()) != null) {
				String[] temp = TextUtils.split(lineStr, " ");
		        String result = temp[1];//得到路径
		        File file = new File(result);
		        // Keeps a path only when it is a directory this process can read and write.
		        if(file.isDirectory() && file.canRead() && file.canWrite()){
		        	pathList.add(result);
		        }
		        if (proc.waitFor() != 0) {
		        	proc.exitValue();
		        }
		    }
		    inBr.close();
		    in.close();
		} catch (Exception e) {
			// On any exception the external storage root is added. Paths found before the failure
			// stay in the list.
			pathList.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		}
	return pathList;
	}

	/**
	 * These methods reach the base class for the static bodies, which cannot use super and call
	 * them instead.
	 */
	private void super$onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void super$alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
	}

	private void super$refreshData(TaskToken token) {
		super.refreshData(token);
	}

	private void super$onResume() {
		super.onResume();
	}

	private void super$onBackPressed() {
		super.onBackPressed();
	}

	private void super$onStop() {
		super.onStop();
	}

	private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    // Advices for the join points whose woven advice did not come down with the class: each runs its
    // body, then reports through TraceAspect.report, as the other advices do.
    static final Object _access$12_aroundBody71$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // Returns the dialog as Object; access$12 casts it back.
        Object object = _access$12_aroundBody70(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$13_aroundBody73$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = _access$13_aroundBody72(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    /**
     * The accessor returns void, so null is returned after report.
     */
    static final Object _access$14_aroundBody75$advice(UpdateOtaActivity activity, String sn, String prdVersion, String version, String userId, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$14_aroundBody74(activity, sn, prdVersion, version, userId, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$15_aroundBody77$advice(UpdateOtaActivity activity, int pro, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$15_aroundBody76(activity, pro, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$16_aroundBody79$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The int comes back boxed as Object; access$16 unboxes it with Conversions.intValue.
        Object object = _access$16_aroundBody78(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$17_aroundBody81$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$17_aroundBody80(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$18_aroundBody83$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$18_aroundBody82(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$30_aroundBody107$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = _access$30_aroundBody106(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$31_aroundBody109$advice(UpdateOtaActivity activity, String fileName, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$31_aroundBody108(activity, fileName, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$32_aroundBody111$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = _access$32_aroundBody110(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$33_aroundBody113$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$33_aroundBody112(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$3_aroundBody53$advice(UpdateOtaActivity activity, String sn, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        _access$3_aroundBody52(activity, sn, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object _access$4_aroundBody55$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = _access$4_aroundBody54(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object _access$5_aroundBody57$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = _access$5_aroundBody56(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object downloadFirmware_aroundBody19$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        downloadFirmware_aroundBody18(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object getDeviceInfo_aroundBody5$advice(final UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        getDeviceInfo_aroundBody4(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object getMountPathList_aroundBody45$advice(JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        // The list is returned as Object, and getMountPathList casts it back to List<String>.
        Object object = getMountPathList_aroundBody44(joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object getSDKVersion_aroundBody23$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        Object object = getSDKVersion_aroundBody22(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return object;
    }

    static final Object initViews_aroundBody13$advice(UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        initViews_aroundBody12(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object matchDevice_aroundBody31$advice(final UpdateOtaActivity activity, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        matchDevice_aroundBody30(activity, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }

    static final Object onActivityResult_aroundBody41$advice(UpdateOtaActivity activity, int requestCode, int resultCode, Intent data, JoinPoint thisJoinPoint, TraceAspect aspectInstance, ProceedingJoinPoint joinPoint) {
        onActivityResult_aroundBody40(activity, requestCode, resultCode, data, joinPoint);
        aspectInstance.report(joinPoint);
        return null;
    }
}
