/*
 * Builds and shows the home screen's popup dialogs (ad, privacy agreement, app upgrade and city
 * switch), each a CustomizeDialog whose listener fills in its content in onInitDown and reacts to
 * its buttons. Each dialog kind lives in its own field, so the listeners can reach the live
 * instance and clear() can dismiss and drop all of them along with the pending agreement upload.
 * The upgrade path reads MongoApplication.updateVersion when the dialog opens and again in
 * startDownLoad, which reuses one UpgradeUtil and sends download progress back to the upgrade
 * dialog. A requireFlag of 1 marks a forced upgrade: back press and outside touch are turned off,
 * and failed downloads are retried.
 */
package com.dravotix.android.mongo.module.maphome.dialog

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.util.UpgradeUtil
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.mongo.widget.CustomizeDialog.CustomizeDialogListener
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import com.dravotix.android.util.CXLogUtil

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import kotlin.jvm.JvmStatic
import kotlin.math.roundToInt

object CxjDialogManager {
    const val TAG = "cx_dialog_manager"
    /**
     * Holds the city-switch dialog from showSWCityDlg.
     */
    private var dlg: CustomizeDialog? = null
    private var upDlg: CustomizeDialog? = null
    private var adDlg: CustomizeDialog? = null
    private var priAgrDlg: CustomizeDialog? = null
    /**
     * Created on the first startDownLoad call and reused for later attempts, including retries.
     */
    var downLoadUtil: UpgradeUtil? = null
    /**
     * The in-flight privacy-agreement upload; each confirm tap replaces it, and clear() disposes
     * it.
     */
    private var pDisposable: Disposable? = null

    // 是否显示升级弹层
    @JvmStatic
    fun isUpgradeDlgShowing(): Boolean {
        return upDlg?.isShowing ?: false
    }

    // 广告弹层
    @JvmStatic
    fun showADDlg(context: Context?, mAdver: HomeAdver){
        context ?: return
        adDlg = CustomizeDialog(context, object : CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击弹屏广告按钮")
                CXTraceUtil.trace("homepage", "popup", "home_popup_ad_click",
                    CXJDataCollectionV50.genDescription(actId = mAdver.action, desc = "首页弹层广告点击量"))
                val map = HashMap<String, Any>()
                map["id"] = mAdver.action
                // The ad's action is both the forward target and the "id" extra; the context must
                // be an Activity for this cast.
                AppUtils.forwardByAction(context as Activity, mAdver.isLogin, mAdver.isNative, mAdver.action, map)
            }

            override fun onNegativeClick(func: Int) {
                CXTraceUtil.trace("homepage", "popup", "home_popup_adclose_click",
                    CXJDataCollectionV50.genDescription(actId = mAdver.action, desc = "首页弹层广告关闭点击量"))
            }

            override fun onNeutralClick(func: Int) {}
            override fun onInitDown(func: Int) {
                // The page-view event is sent here, once each time the ad dialog's content is set
                // up.
                adDlg?.adverImg?.loadImage(mAdver.imgurl, R.drawable.home_adver_img)
                // 上报广告访问量
                CXTraceUtil.trace("homepage", "popup", "home_popup_pv",
                    CXJDataCollectionV50.genDescription(actId = mAdver.action, desc = "首页弹层广告访问量"))
            }
        }, 20, R.style.PopupDialog)
        adDlg?.show()
    }

    // 隐私协议弹层
    @JvmStatic
    fun showPrivacyAgreementDlg(context: Context?) {
        context ?: return
        priAgrDlg = CustomizeDialog(context, object : CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击隐私协议按钮")
                // Disposing the earlier upload means repeated taps keep only the latest
                // subscription.
                if (pDisposable != null) {
                    pDisposable?.dispose()
                }

                pDisposable = CXRepository.submitPrivacyAgreement()
                    .subscribe({
                        CXLogUtil.d(TAG, "同意指定协议上传成功!")
                        // The dialog closes only after the upload succeeds; on failure it stays
                        // open so the user can tap again.
                        priAgrDlg?.dismiss()
                    }, { CXLogUtil.d(TAG, "同意指定协议上传失败!") })
            }

            override fun onNegativeClick(func: Int) {}
            override fun onNeutralClick(func: Int) {}
            override fun onInitDown(func: Int) {
                priAgrDlg?.setPrivacyAgreementDialogContent("")
            }
        }, 37)
        priAgrDlg?.show()
        // With back press and outside touch turned off, confirming is the only way to close this
        // dialog.
        priAgrDlg?.enableBackPressed(false)
        priAgrDlg?.setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun showUpgradeDlg(context: Context?) {
        context ?: kotlin.run { CXLogUtil.d(TAG, "call showUpgradeDlg, input ctx is null"); return }

        upDlg = CustomizeDialog(context, object : CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击升级按钮")
                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 4135, "确认")
                // Starts the download right away; whether the dialog then closes depends on
                // requireFlag in startDownLoad.
                startDownLoad()
            }

            override fun onNegativeClick(func: Int) {
                CXLogUtil.d(TAG, "点击取消升级按钮")
                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 4136, "取消")
            }

            override fun onNeutralClick(func: Int) {}
            override fun onInitDown(func: Int) {
                // If no update info is set, the dialog shows without version details.
                MongoApplication.updateVersion?.let {
                    upDlg?.initUpgradeBtn(it.requireFlag)
                    upDlg?.setUpdateContent(it.content)
                    upDlg?.setVersionCode(it.verNo)
                    upDlg?.setVersionPkgSize(it.packageSize)
                }
            }
        }, 3, R.style.ActionSheetDialogStyle)

        upDlg?.show()
        CXLogUtil.d(TAG, "updlg is show!")
        val updateVersion = MongoApplication.updateVersion
        // Forced upgrade: the user cannot dismiss the dialog with back or an outside touch.
        if (updateVersion != null && 1 == updateVersion.requireFlag) {
            upDlg?.enableBackPressed(false)
            upDlg?.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Synchronized on the object, so a retry posted from onDownloadFailed cannot overlap another
     * call.
     */
    @Synchronized
    fun startDownLoad() {
        MongoApplication.updateVersion?.run {
            // 初始化下载器
            if (downLoadUtil == null) {
                downLoadUtil = UpgradeUtil(MongoApplication.getContext())
            }
            // If installing is not allowed, nothing starts and the upgrade dialog stays as it is.
            if (downLoadUtil?.checkInstallAble(MongoApplication.getContext()) == true) {
                downLoadUtil?.showNotification()
                downLoadUtil?.downloadApkFile(url, 1 == requireFlag, object : UpgradeUtil.UpgradeCallback {
                    override fun onDownloading(progress: Float) {
                        // Progress updates are dropped while mainActivity is null.
                        MongoApplication.getInstance().mainActivity?.runOnUiThread(Runnable {
                            // Progress is scaled to a whole percentage: for example, 0.456 becomes
                            // 45.6 and rounds to 46.
                            upDlg?.updateProgress((progress * 100).roundToInt())
                        })
                    }

                    override fun onDownloadFailed() {
                        // 强制升级时下载失败, 3秒后重试
                        if (1 == requireFlag) {
                            // After 3 seconds the retry is posted to the main looper. Each later
                            // failure schedules another retry, so a forced download keeps retrying
                            // until it succeeds.
                            Observable.timer(3, TimeUnit.SECONDS)
                                .subscribe({ Handler(Looper.getMainLooper()).post { startDownLoad() } }, {}, {})
                        }
                    }

                    override fun onInstallApk() {
                        upDlg?.dismiss()
                    }
                })

                // 强制升级时"升级"按钮不可点击
                if (1 == requireFlag) {
                    // A forced upgrade keeps the dialog open to show progress. An optional upgrade
                    // closes it, and the download continues with the notification.
                    upDlg?.disableUpgradeBtn()
                } else { // 非强制升级时，升级弹层消失
                    upDlg?.dismiss()
                }
            }
        }
    }

    /**
     * Each reference is set to null after dismissal, so later show calls build fresh dialogs.
     */
    fun clear() {
        pDisposable?.run { dispose(); pDisposable = null }
        dlg?.run { dismiss(); dlg = null }
        upDlg?.run { dismiss(); upDlg = null }
        adDlg?.run { dismiss(); adDlg = null }
        priAgrDlg?.run { dismiss(); priAgrDlg = null }
    }

    fun showSWCityDlg(context: Context?, cityName: String?, swCallback: (() -> Unit)? = null, cancelSW: (() -> Unit)? = null) {
        context ?: return
        // A null or empty city name shows no dialog.
        if (cityName.isNullOrEmpty()) {
            return
        }
        dlg = CustomizeDialog(context, object : CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击切换城市按钮")
                // Both buttons log event 4133. Only the description tells confirm and cancel
                // apart.
                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 4133, "确认")
                swCallback?.invoke()
            }

            override fun onNegativeClick(func: Int) {
                CXLogUtil.d(TAG, "点击取消城市切换按钮")
                CXJAnalyticsCenter.instance().handleEventWithDesc(context, 4133, "取消")
                cancelSW?.invoke()
            }

            override fun onNeutralClick(func: Int) {}
            override fun onInitDown(func: Int) {
                // The same city name appears twice: as the located city and as the switch target.
                dlg?.setNoticeContent("提示", "系统定位到您在$cityName,需要切换至${cityName}吗?", Gravity.CENTER)
            }
        }, 11)
        dlg?.show()
    }
}
