/*
 * Checks the server for a newer app version, downloads the update package with its progress shown
 * in a notification, and opens the system installer. requestLastestVersion stores the server
 * version in MongoApplication.updateVersion and sets the user center's upgrade flag.
 * syncLatestVersion reuses that cached version, and isNeedForceUpgrade builds on it.
 * showNotification has to run before downloadApkFile or installApk, because their progress and
 * intent updates dereference the notification fields with !!. Each disposable is disposed before
 * it is replaced, so an instance runs one version request and one download at a time.
 */
package com.dravotix.android.mongo.util

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat

import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.app.CXConfig
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXNotificationManager
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXUriUtil
import com.dravotix.android.util.copy
import com.dravotix.cxj.repository.CXDevice
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.home.HomeRequestModel

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * Description:升级工具类
 */
class UpgradeUtil constructor(private val context: Context) {

    companion object {
        /**
         * Every notify call in this class uses the same ID, so each progress update replaces one
         * notification instead of stacking new ones.
         */
        var TAG = "cx_upgrade"
        private var NOTIFICATION = 10001
    }

    /**
     * Subscription for the version check, replaced on each request.
     */
    private var disposable: Disposable? = null
    private var downloadDisposable: Disposable? = null


    /**
     * Both fields stay null until showNotification creates them and are reused after that.
     */
    private var notificationManager: NotificationManager? = null
    private var progressNotification: NotificationCompat.Builder? = null

    /**
     * 用来跳转到设置允许安装外部应用页面
     */
    private val ACTION_MANAGE_UNKNOWN_APP_SOURCES_CODE = 18888

    /**
     * Sets the intent as the notification's tap action and posts the notification again. It does
     * nothing while progressNotification is null. The request code comes from uptime, so calls
     * made at different times get separate PendingIntents. FLAG_IMMUTABLE is added from API 23.
     */
    private fun setPendIntent(intent: Intent) {
        progressNotification?.let {
            val intPendingIntent = SystemClock.uptimeMillis().toInt()
            val flag = PendingIntent.FLAG_UPDATE_CURRENT or (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0)
            val pendingIntent = PendingIntent.getActivity(context, intPendingIntent, intent, flag)
            progressNotification!!.apply {
                setContentIntent(pendingIntent)
            }
            notificationManager!!.notify(NOTIFICATION, progressNotification!!.build())
        }
    }

    /**
     * 跳转到设置允许安装外部应用页面
     *
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private fun startInstallPermissionSettingActivity(context: Activity) {
        // The package URI opens the settings page for this app alone.
        val packageURI = Uri.parse("package:" + context.packageName)
        val intent = Intent(
            Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI
        )
        // The result comes back to the activity's onActivityResult under request code 18888.
        context.startActivityForResult(intent, ACTION_MANAGE_UNKNOWN_APP_SOURCES_CODE)
    }

    /**
     * 安装前检测通道的权限问题
     *
     * @param context
     * @return true:可以，false:不可以
     */
    fun checkInstallAble(context: Context): Boolean {
        // 兼容Android 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 先获取是否有安装未知来源应用的权限
            val haveInstallPermission = context.packageManager.canRequestPackageInstalls()
            // Without the permission, this opens settings and returns false. The caller has to
            // check again once the user comes back, and context must be an Activity.
            if (!haveInstallPermission) { // 没有权限
                // 跳转设置页让用户手动打开
                startInstallPermissionSettingActivity(context as Activity)
                return false
            }
        }
        return true
    }


    /**
     * 下载 apk，完成后安装
     */
    fun downloadApkFile(path: String, isForceUpdate: Boolean, callback: UpgradeCallback) {
        // Without mounted external storage, the download fails at once and no request is made.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //没有内存卡
            callback.onDownloadFailed()
        } else {
            // Removes a package left by an earlier download so the copy writes a fresh file.
            val apkFile = File(context.filesDir, "updata.apk")
            if (apkFile.exists()) {
                apkFile.delete()
            }
            // Cancels any running download before starting a new one.
            downloadDisposable?.dispose()
            downloadDisposable =
                CXRepository.downloadFile(path) { current: Long, total: Long ->
                    val progress = 1.0f * current / total
                    // Progress is a fraction of the whole. For example, 512 of 2048 bytes gives
                    // 0.25, which shows as 25 of 100 on the notification bar.
                    callback.onDownloading(progress)
                    //实时更新下载进度
                    notificationManager!!.notify(
                        NOTIFICATION,
                        progressNotification!!.setProgress(100, (progress * 100).toInt(), false).build()
                    )
                }
                .observeOn(Schedulers.io())
                .subscribe({
                    // Writes the downloaded data into the package file on an IO thread.
                    copy(it, apkFile)
                    CXLogUtil.d(TAG, "升级apk下载成功")
                }, {
                    // On error the completion block does not run, so nothing is installed.
                    callback.onDownloadFailed()
                    CXLogUtil.d(TAG, "升级apk下载失败", it)
                }, {
                    // Runs only after the copy finished, so the file is complete before the
                    // installer opens.
                    callback.onInstallApk()
                    installApk(apkFile, isForceUpdate)
                    CXLogUtil.d(TAG, "升级apk开始安装")
                })
        }
    }

    /**
     * Receives download progress as 0 to 1, a failure, or the start of the install.
     */
    interface UpgradeCallback {
        fun onDownloading(progress: Float)
        fun onDownloadFailed()
        fun onInstallApk()
    }

    /**
     * 安装 apk
     */
    fun installApk(file: File, isForceUpdate: Boolean) {
        CXLogUtil.d(TAG, "开始安装升级包")
        val intent = Intent()
        // From API 24 the file is shared as a content URI, so the installer needs a temporary read
        // grant.
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION //添加这一句表示对目标应用临时授权该Uri所代表的文件
        }
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(
            CXUriUtil.fromFileProvider(file),
            "application/vnd.android.package-archive"
        )
        // The same intent becomes the notification's tap action, so the user can open the
        // installer again.
        setPendIntent(intent)
        context.startActivity(intent)
        // With a forced update the process exits right after the installer starts, so the old
        // version cannot keep running. The throw is reached only if exit returns.
        if (isForceUpdate) {
            System.exit(0)
            throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
        }

    }

    /**
     * 强制升级
     */
    fun isNeedForceUpgrade(onForce: (() -> Unit)?) {
        syncLatestVersion({
            val userCenter = CXBUserCenter.getInstance()
            // onForce is called only when an upgrade is needed and the server marks it as required
            // with requireFlag 1.
            if (userCenter.isNeedUpgrate) {
                MongoApplication.updateVersion?.apply {
                    if (this.requireFlag == 1) onForce?.invoke()
                }
            }
        })
    }

    /**
     * 请求最新版本
     */
    fun requestLastestVersion(onSuccess: (() -> Unit)?, onFailed: (() -> Unit)?) {
        // Disposes a pending check so only the latest response updates the shared state.
        disposable?.dispose()
        disposable = CXRepository.isVersionUpdate(HomeRequestModel())
            .subscribe({ version ->
                MongoApplication.updateVersion = version
                val appCode = MongoApplication.getInstance().appVersion
                // A result above zero means the server version is newer than the installed one.
                val result = com.dravotix.android.mongo.controller.model.SplashViewModel.compareVersions(version.verNo, appCode)

                CXLogUtil.d(TAG, "appCode=$appCode,serviceCod=${version.verNo}, result:$result")
                // Other screens read this flag later through isNeedForceUpgrade.
                CXBUserCenter.getInstance().isNeedUpgrate = result > 0//true需要更新
                onSuccess?.invoke()
            }, {
                // The error is handled as a CXRetrofitApiException, and onFailed is called after
                // it is logged.
                val error = it as CXRetrofitApiException
                CXLogUtil.e(TAG, "errMsg:${error.displayMessage!!}")
                onFailed?.invoke()
            })
    }

    fun showNotification(){
        var appName = "车享家 " + CXDevice.getAppVersionName(context)
        val icon = CXConfig.NOTIFICATION_ICON_SMALL
        val channelId = "cx_app_upgrade_channel"
        CXLogUtil.d(TAG, "channelId=${channelId}")
        // The builder is made once. Later progress updates change this same builder and post it
        // again.
        if (progressNotification == null) {//创建通知
            progressNotification = NotificationCompat.Builder(CXBaseApplication.INSTANCE, channelId)
                .setSmallIcon(icon)
                .setColor(Color.parseColor("#4E6A78"))
                .setColorized(true)
                .setLargeIcon(CXSystemUtil.getAppBitmap())
                .setContentTitle("车享家更新")
                .setContentText("" + appName)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(false)
                .setProgress(100, 0, false)
        }

        if (notificationManager == null) {
            //创建通知管理类
            notificationManager = CXNotificationManager.getNotificationManager()
            // From API 26 a channel is required. Low importance with no lights, badge, vibration
            // or sound keeps the frequent progress updates silent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val name = "车享家更新"
                val importance = NotificationManager.IMPORTANCE_LOW //IMPORTANCE_LOW
                val mChannel = NotificationChannel(channelId, name, importance)
                mChannel.enableLights(false)
                mChannel.setShowBadge(false)
                mChannel.enableVibration(false)
                mChannel.setSound(null, null)
                notificationManager!!.createNotificationChannel(mChannel)
            }
        }
        notificationManager!!.notify(NOTIFICATION, progressNotification!!.build())
    }

    /**
     * 同步最新升级
     */
    fun syncLatestVersion(onSuccess: (() -> Unit)? = null, onFailed: (() -> Unit)? = null) {
        // Calls the server only when no version is cached. Otherwise onSuccess runs at once with
        // the stored value.
        if (MongoApplication.updateVersion == null) {
            requestLastestVersion(onSuccess, onFailed)
        } else {
            onSuccess?.invoke()
        }
    }

}
