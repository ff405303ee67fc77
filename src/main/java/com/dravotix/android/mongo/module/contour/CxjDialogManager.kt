/*
 * Keeps single shared instances of the home popup ad, the upgrade dialog and a three-step privacy
 * agreement dialog chain, and wires their button callbacks to tracing, navigation and the app
 * upgrade download. State lives in the object's nullable dialog fields, so each show method
 * overwrites the matching field and later callbacks act on whatever instance the field holds at
 * that moment. The privacy chain runs first to second to third, and the second and third both lead
 * back to the first. The upgrade path runs from the dialog's confirm button through a storage
 * permission check to startDownLoad, which drives UpgradeUtil and feeds progress back into upDlg.
 */
package com.dravotix.android.mongo.module.contour

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.util.UpgradeUtil
import com.dravotix.android.mongo.util.ViewUtil
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.home.HomeAdver
import io.reactivex.Observable
import java.util.HashMap
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * 弹出框管理器
 *
 */
object CxjDialogManager {
    private const val TAG = "cx_dialog_manager"

    /**
     * Each field holds the last dialog created by its show method; dismissing a dialog does not
     * null its field, only clear and clearPriDlg do.
     */
    private var adDlg: CustomizeDialog? = null
    private var dlg: CustomizeDialog? = null
    private var upDlg: CustomizeDialog? = null
    private var priAgrDlg: CustomizeDialog? = null
    private var priAgrDlg2: CustomizeDialog? = null
    private var priAgrDlg3: CustomizeDialog? = null
    var downLoadUtil: UpgradeUtil? = null


    /**
     * Dismisses and nulls dlg, upDlg, adDlg and priAgrDlg; priAgrDlg2 and priAgrDlg3 are left as
     * they are here and are reset by clearPriDlg.
     */
    fun clear(){
        if(dlg != null){
            dlg?.dismiss()
            dlg = null
        }
        if(upDlg != null){
            upDlg?.dismiss()
            upDlg = null
        }
        if(adDlg != null){
            adDlg?.dismiss()
            adDlg = null
        }
        if(priAgrDlg != null){
            priAgrDlg?.dismiss()
            priAgrDlg = null
        }
    }

    @JvmStatic
    fun clearPriDlg(){
        if (priAgrDlg != null) {
            priAgrDlg?.dismiss()
            priAgrDlg = null
        }
        if (priAgrDlg2 != null) {
            priAgrDlg2?.dismiss()
            priAgrDlg2 = null
        }
        if (priAgrDlg3 != null) {
            priAgrDlg3?.dismiss()
            priAgrDlg3 = null
        }
    }

    @JvmStatic
    fun isPriAgrShowing(): Boolean {
        return priAgrDlg?.isShowing == true ||
                priAgrDlg2?.isShowing == true ||
                priAgrDlg3?.isShowing == true
    }


    @JvmStatic
    fun isUpgradeDlgShowing(): Boolean {
        return upDlg?.isShowing== true
    }

    /**
     * 显示首页弹层广告
     *
     * @param context 上下文
     * @param mAdver  广告信息
     */
    @JvmStatic
    fun showADDlg(context: Context?, mAdver: HomeAdver) {
        // A null context is ignored silently; otherwise a fresh dialog replaces adDlg without
        // dismissing any earlier one.
        if (null == context) {
            return
        }
        adDlg = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
                adDlg?.adverImg?.loadImage(mAdver.imgurl, R.drawable.home_adver_img)
                // Greys the dialog's decor view only when the stored "grey_status" preference is
                // exactly 1; a missing value reads as 0.
                if (CXPreferencesUtil.getInt("grey_status", 0) == 1) {
                    ViewUtil.setScreenGrey(adDlg?.window?.decorView)
                }
                CXTraceUtil.note("homepage", "popup", "home_popup_pv",
                        Value.pack(desc = "首页弹层广告访问量",
                                actId = mAdver.action))
            }

            override fun onNegativeClick(func: Int) {
                CXTraceUtil.note("homepage", "popup", "home_popup_adclose_click",
                        Value.pack(desc = "首页弹层广告关闭点击量",
                                actId = mAdver.action))
            }

            override fun onNeutralClick(func: Int) {}

            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击弹屏广告按钮")
                CXTraceUtil.note("homepage", "popup", "home_popup_ad_click",
                        Value.pack(desc = "首页弹层广告点击量",
                                actId = mAdver.action))
                // The ad's action is passed both as the action argument and as the "id" param; the
                // context is cast to Activity here, so a non-Activity context fails on click.
                val params = HashMap<String, Any>()
                params["id"] = mAdver.action
                AppUtils.forwardByAction(context as Activity, mAdver.isLogin, mAdver.isNative, mAdver.action, params)
            }
        }, 20, R.style.PopupDialog)
        adDlg?.show()
    }

    /**
     * 隐私协议弹框
     *
     * @param context          上下文
     * @param msg              弹框内容
     * @param negativeCallback 不同意按钮点击回调
     * @param positiveCallback 同意按钮点击回调
     */
    @JvmStatic
    fun showPrivacyAgreementDlg(context: Context?, msg: String?,
                                positiveCallback: (() -> Unit)? = null,
                                negativeCallback: (() -> Unit)? = null) {
        if (null == context) {
            return
        }
        // Any existing privacy dialog field, even a dismissed one, blocks a new chain, so after
        // the first run nothing shows again until clearPriDlg resets the fields.
        if (priAgrDlg != null
                || priAgrDlg2 != null
                || priAgrDlg3 != null) {
            return
        }
        priAgrDlg = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
                priAgrDlg?.setPrivacyAgreementDialogContent(msg)
            }

            override fun onNegativeClick(func: Int) {
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_disagree_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私弹框点击不同意"))
                // Disagree dismisses the first dialog, opens the second, and only then runs
                // negativeCallback; the first instance stays in priAgrDlg so later steps can show
                // it again.
                priAgrDlg?.dismiss()
                showPrivacyAgreementSecondDlg(context)
                negativeCallback?.invoke()
            }

            override fun onNeutralClick(func: Int) {}

            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击隐私协议按钮")
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_agree_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私弹框点击同意"))
                // Agree dismisses every step of the chain that exists, so it works whether the
                // user reached the first dialog directly or came back from step two or three.
                priAgrDlg?.dismiss()
                priAgrDlg2?.dismiss()
                priAgrDlg3?.dismiss()
                positiveCallback?.invoke()
            }
        }, 371)
        priAgrDlg?.show()
        // These are applied after show(), so the user can only leave the dialog through its
        // buttons.
        priAgrDlg?.enableBackPressed(false)
        priAgrDlg?.setCanceledOnTouchOutside(false)
    }

    /**
     * 第二个隐私弹框
     *
     * @param context 上下文
     */
    @JvmStatic
    fun showPrivacyAgreementSecondDlg(context: Context?) {
        if (null == context) {
            return
        }
        // Second step of the chain, created anew on each disagree from the first dialog and stored
        // in priAgrDlg2.
        priAgrDlg2 = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {

            override fun onInitDown(func: Int) {

            }

            override fun onNegativeClick(func: Int) {
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_disagree2_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私第二个弹框点击仍不同意"))
                priAgrDlg2?.dismiss()
                // Disagreeing again moves to the third and last step.
                showPrivacyAgreementThirdDlg(context)
            }

            override fun onNeutralClick(func: Int) {}

            override fun onPositiveClick(func: Int) {
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_review_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私第二个弹框点击查看协议"))
                priAgrDlg2?.dismiss()
                priAgrDlg3?.dismiss()
                // "Review" re-shows the same first-dialog instance kept in priAgrDlg, so its agree
                // and disagree handlers still run with the original callbacks.
                priAgrDlg?.show()
            }
        }, 372)
        priAgrDlg2?.show()
        priAgrDlg2?.enableBackPressed(false)
        priAgrDlg2?.setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun showPrivacyAgreementThirdDlg(context: Context?) {
        if (null == context) {
            return
        }
        priAgrDlg3 = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {

            override fun onInitDown(func: Int) {

            }

            override fun onNegativeClick(func: Int) {
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_exit_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私第三个弹框点击退出应用"))
                // Exiting from the third step ends the whole process with status 0; no callback is
                // invoked.
                System.exit(0)
            }

            override fun onNeutralClick(func: Int) {}

            override fun onPositiveClick(func: Int) {
                CXTraceUtil.note("launch", "splash",
                        "launch_privacy_review2_click",
                        Value.pack(null, null, null, null, null, null, "App启动页面隐私第三个弹框点击再次查看"))
                priAgrDlg2?.dismiss()
                priAgrDlg3?.dismiss()
                // Like the second step, this returns to the stored first dialog instead of
                // building a new one.
                priAgrDlg?.show()
            }
        }, 373)
        priAgrDlg3?.show()
        priAgrDlg3?.enableBackPressed(false)
        priAgrDlg3?.setCanceledOnTouchOutside(false)
    }

    @JvmStatic
    fun showUpgradeDlg(context: Context?, callback: (() -> Unit)? = null) {
        if (context == null) {
            CXLogUtil.d(TAG, "call showUpgradeDlg, input ctx is null")
            return
        }
        // A visible upgrade dialog is kept as is; a dismissed one is replaced.
        if (upDlg?.isShowing == true) {
            return
        }
        upDlg = CustomizeDialog(context, object : CustomizeDialog.CustomizeDialogListener {
            override fun onInitDown(func: Int) {
                // Content is filled only when MongoApplication.updateVersion is set; with null the
                // dialog opens without version details.
                MongoApplication.updateVersion?.let { info ->
                    upDlg?.initUpgradeBtn(info.requireFlag)
                    upDlg?.setUpdateContent(info.content)
                    upDlg?.setVersionCode(info.verNo)
                    upDlg?.setVersionPkgSize(info.packageSize)
                }
            }
            override fun onNeutralClick(func: Int) {}
            override fun onNegativeClick(func: Int) {
                CXLogUtil.d(TAG, "点击取消升级按钮")
                CXTraceUtil.note(TraceContext.instance(), "home_popup_update_next_click", "取消")
            }

            override fun onPositiveClick(func: Int) {
                CXLogUtil.d(TAG, "点击升级按钮")
                CXTraceUtil.note(TraceContext.instance(), "home_popup_update_up_click", "确认")
                // Both storage permissions must already be granted to download at once; otherwise
                // the user is asked first.
                if (CXJPermissionUtil.hasPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    startDownLoad(context)
                } else {
                    requestStoragePermissionAble(context)
                }
            }
        }, 3, R.style.ActionSheetDialogStyle)
                .apply {
                    // callback runs on every dismissal, whether from cancel, back press, outside
                    // touch, or startDownLoad dismissing a non-forced upgrade.
                    setOnDismissListener { callback?.invoke() }
                }
        upDlg?.show()
        CXLogUtil.d(TAG, "updlg is show!")
        CXTraceUtil.note(TraceContext.instance(), "home_popup_update_show", "展示")
        // requireFlag 1 marks a forced upgrade: for example requireFlag 1 gives
        // enableBackPressed(false) and no outside-touch cancel, while requireFlag 0 or a null
        // updateVersion allows both.
        upDlg?.enableBackPressed(MongoApplication.updateVersion?.requireFlag != 1)
        upDlg?.setCanceledOnTouchOutside(!(MongoApplication.updateVersion != null
                && 1 == MongoApplication.updateVersion?.requireFlag))
    }



    /**
     * Casts the context to Activity for the permission request; on full grant it continues into
     * startDownLoad, and if any permission is denied it only shows a toast and the dialog stays
     * up.
     */
    fun requestStoragePermissionAble(context: Context) {
        CXJPermissionUtil.doTaskWithPermissions(context as Activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                object : CXJPermissionUtil.Callback() {
                    override fun onAllGranted(allPerms: List<String>?) {
                        CXLogUtil.d("devuser", "获得存储授权")
                        CxjDialogManager.startDownLoad(context)
                    }

                    override fun onSomeDenied(deniedPerms: List<String>?) {
                        CXLogUtil.d("devuser", "未能获得存储授权")
                        CXToastUtil.show("请开启存储权限后重试")
                    }
                })
    }


    /**
     * Synchronized on the object so concurrent calls, such as a retry and a button tap, do not
     * both create or drive downLoadUtil at once.
     */
    @Synchronized
    fun startDownLoad(context: Context) {
        MongoApplication.updateVersion?.let { info ->
            if (null == downLoadUtil) {
                downLoadUtil = UpgradeUtil(context)
            }
            // A null downLoadUtil counts as not installable, so nothing further happens.
            val block = downLoadUtil?.checkInstallAble(context) ?: false
            if (block) {
                downLoadUtil?.showNotification()
                // A forced upgrade keeps the dialog open with its button disabled so progress can
                // be shown; otherwise the dialog is dismissed and the download continues behind
                // it.
                if (1 == info.requireFlag) {
                    upDlg?.disableUpgradeBtn()
                } else {
                    upDlg?.dismiss()
                }
                downLoadUtil?.downloadApkFile(info.url, 1 == info.requireFlag,
                        object : UpgradeUtil.UpgradeCallback {
                            override fun onDownloadFailed() {
                                // forced upgrades retry the download after a short delay
                                if (1 == info.requireFlag) {
                                    // The retry runs on the main thread and calls startDownLoad
                                    // again, which repeats the install check and restarts the
                                    // download with the same info.
                                    Observable.timer(3, TimeUnit.SECONDS).subscribe({
                                        Handler(Looper.getMainLooper()).post { startDownLoad(context) }
                                    }, {}, {})
                                }
                            }

                            override fun onDownloading(progress: Float) {
                                // progress is a fraction: 0.456 becomes 45.6 and rounds to 46;
                                // nothing is updated if mainActivity is null.
                                MongoApplication.getInstance().mainActivity?.runOnUiThread {
                                    upDlg?.updateProgress((progress * 100).roundToInt())
                                }
                            }

                            override fun onInstallApk() {
                                // Closes the dialog once UpgradeUtil reaches the install step, for
                                // both forced and optional upgrades.
                                upDlg?.dismiss()
                            }

                        })

            }
        }
    }
}
