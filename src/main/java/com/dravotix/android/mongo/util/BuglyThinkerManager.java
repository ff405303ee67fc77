/*
 * Sets up Bugly crash reporting and patch delivery in one static call. Every flag, listener and
 * strategy is set before Bugly.init, which runs last and reads them. In debug builds it relaxes
 * the thread policy and logs VM policy violations, turns off ANR, native crash and user-info
 * monitoring, and saves each crash through CXFileUtil. A marker file on external storage decides
 * whether the device counts as a development device. That flag goes to CrashReport, allows the
 * restart prompt and gates the toasts in the upgrade and patch listeners. A downloaded patch is
 * applied as soon as its download succeeds.
 */
package com.dravotix.android.mongo.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;

import com.dravotix.android.util.CXFileUtil;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.CXToastUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.CrashModule;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.Locale;
import java.util.Map;

public class BuglyThinkerManager {

    @SuppressLint("ObsoleteSdkInt")
    public static void initBuglyThinker(
            final Context context
            , String buglyAppId
            , final boolean isDebug
            , String channel
            , String versionName
    ) {

        //========线程策略=========
        if (isDebug && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Debug only: permitAll lets disk and network work run on the main thread without
            // complaint. The VM policy detects every violation but only logs it, so debugging is
            // never interrupted by a crash.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .permitAll()
                    .build());
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectAll()
                    .penaltyLog()
                    .build());
        }

        //========开发设备=========
        boolean isDevelopmentDevice = CXSystemUtil.isSdCardExist() &&
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/cx_dev_device").exists();
        // A device counts as a development device only if an SD card exists and a file named
        // cx_dev_device sits in the external storage root. When there is no card, the &&
        // short-circuits to false and the storage path is never built.
        CrashReport.setIsDevelopmentDevice(context, isDevelopmentDevice);
        String showMessage = "是否是开发设备:" + isDevelopmentDevice;

        //========补丁服务=========
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        // Only development devices are allowed to show the prompt to restart after a patch.
        Beta.canNotifyUserRestart = isDevelopmentDevice;
        Beta.canAutoPatch = true;

        // Of these upgrade callbacks, only onUpgrading does anything, and only on a development
        // device, where it shows a toast.
        Beta.upgradeStateListener = new UpgradeStateListener() {
            @Override
            public void onUpgradeSuccess(boolean b) {
            }

            @Override
            public void onUpgradeFailed(boolean b) {

            }

            @Override
            public void onUpgrading(boolean b) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show("onUpgrading");
                }
                String showMessage = "onUpgrading:" + b;
            }

            @Override
            public void onDownloadCompleted(boolean b) {
            }

            @Override
            public void onUpgradeNoVersion(boolean b) {

            }
        };

        // Each patch event shows a toast only on a development device. Applying the patch after a
        // successful download happens on every device.
        Beta.betaPatchListener = new BetaPatchListener() {
            @Override
            public void onPatchReceived(String patchFileUrl) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show(patchFileUrl);
                }
                String showMessage = "onPatchReceived:" + patchFileUrl;
            }

            @Override
            public void onDownloadReceived(long savedLength, long totalLength) {
                if (isDevelopmentDevice) {
                    // The percentage uses integer division, and a zero total is guarded so it
                    // cannot divide by zero. For example, 512 of 2048 bytes gives 512*100/2048 =
                    // 25, shown as the downloading text followed by "25%".
                    CXToastUtil.show(String.format(Locale.getDefault(), "%s %d%%",
                            Beta.strNotificationDownloading,
                            (int) (totalLength == 0 ? 0 : savedLength * 100 / totalLength)));
                }
                String showMessage = "onDownloadReceived:savedLength=" + savedLength + " , totalLength=" + totalLength;
            }

            @Override
            public void onDownloadSuccess(String message) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show(message);
                }
                // The patch is applied right after the download callback, whatever the device flag
                // is.
                Beta.applyDownloadedPatch();
                String showMessage = "onDownloadSuccess:" + message;
            }

            @Override
            public void onDownloadFailure(String msg) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show(msg);
                }
                String showMessage = "onDownloadFailure:" + msg;
            }

            @Override
            public void onApplySuccess(String msg) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show(msg);
                }
                String showMessage = "onDownloadFailure:" + msg;
            }

            @Override
            public void onApplyFailure(String msg) {
                if (isDevelopmentDevice) {
                    CXToastUtil.show(msg);
                }
                String showMessage = "onDownloadFailure:" + msg;
            }

            @Override
            public void onPatchRollback() {

            }
        };

        //========策略=========

        long t1 = System.currentTimeMillis();

        // The strategy attaches the caller's channel and version name to reports and is handed to
        // Bugly.init below.
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        strategy.setAppChannel(channel);
        strategy.setAppVersion(versionName);
        //调试时关闭ANR、NativeCrash监控和用户信息收集
        if (isDebug) {
            strategy.setEnableANRCrashMonitor(false);
            strategy.setEnableNativeCrashMonitor(false);
            strategy.setEnableUserInfo(false);

            // The method is synchronized, so crashes arriving together are saved to file one at a
            // time. It then returns the base implementation's result unchanged.
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                          String errorMessage, String errorStack) {
                    CXFileUtil.saveUncaughtException(crashType, errorType, errorMessage, errorStack);
                    return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
                }
            });
        }
        //设置Tag:根据环境设置Tag
        CrashReport.setUserSceneTag(context, isDebug ? 224541 : 224542);

        // isDebug is also passed as the SDK's own debug flag. The scene tag above picks 224541 for
        // debug builds and 224542 otherwise.
        Bugly.init(context, buglyAppId, isDebug, strategy);

        // The elapsed time counts from t1, taken just before the strategy was built, so it covers
        // strategy setup and Bugly.init.
        String showLog = (System.currentTimeMillis() - t1) + "ms  bugly:hasInitialized:" + CrashModule.getInstance().hasInitialized();
    }

}
