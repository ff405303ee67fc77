/*
 * Routes a cached deeplink once the app is ready. handleAction starts the splash screen when the
 * app is not alive, opens the main tab screen when it has no main activity, and otherwise hands
 * the cached model to handleDM on that activity. handleDM either opens jumpUrl as a web page or
 * forwards the action through AppUtils. A user who is not logged in and whose link needs login is
 * sent to the login screen, and the model moves to the result key so handleDLinkForLoginSuccessed
 * can read it back. Web navigations clear the cache here, while native ones pass a clearing
 * callback instead.
 */
package com.dravotix.android.mongo.module.deeplink

import android.app.Activity
import android.content.Intent

import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.contour.MainTabActivity
import com.dravotix.android.mongo.module.deeplink.DlinkConst.MODULE_CACHE_KEY
import com.dravotix.android.mongo.module.deeplink.DlinkConst.MODULE_CACHE_KEY_FOR_RESULT
import com.dravotix.android.mongo.module.deeplink.DlinkConst.MODULE_NAME
import com.dravotix.android.mongo.module.deeplink.DlinkConst.REQUEST_FOR_RESULT
import com.dravotix.android.mongo.module.deeplink.DlinkConst.TAG
import com.dravotix.android.mongo.module.splash.SplashActivity
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.utils.CXJRouter

import kotlin.jvm.JvmStatic

object DLinkUtil {

    /**
     * 应用未启动时先走启动页，主页未创建时先打开主页，否则由主页处理缓存的 deeplink
     * （登录的结果回到主页，[acty] 随即结束）
     */
    @JvmStatic
    fun handleAction(acty: Activity) {
        if (CXBaseApplication.isApplicationAlive()) {
            val main = MongoApplication.getInstance().mainActivity
            if (main == null) {
                CXJRouter.xNext(acty, MainTabActivity::class.java, null, Int.MIN_VALUE)
            } else {
                handleDLink(main)
            }
        } else {
            val intent = Intent(acty, SplashActivity::class.java)
            acty.startActivity(intent)
        }
    }

    /**
     * 取出缓存的 deeplink 并跳转
     */
    @JvmStatic
    fun handleDLink(acty: Activity) {
        CXLogUtil.d(TAG, "call handleDLink()")
        // The nullable cast yields null when nothing is cached under the key, and handleDM only
        // logs that case.
        val dm = CXCacheManager.get(MODULE_NAME, MODULE_CACHE_KEY) as DLinkModel?
        handleDM(dm, acty)
    }

    private fun handleDM(dm: DLinkModel?, acty: Activity) {
        if (dm != null) {
            // isLoadH5Url takes priority; every other model, including one with isNative "0" but
            // no jumpUrl, goes to the native path.
            if (dm.isLoadH5Url) {
                navToH5ByUrl(dm, acty)
            } else {
                navTo(dm, acty)
            }
        } else {
            CXLogUtil.d(TAG, "dm is null")
        }
    }

    private fun navTo(dm: DLinkModel, acty: Activity) {
        CXLogUtil.d(TAG, "call navTo() - dm: $dm")
        // The removeAllCached lambda is handed to AppUtils, so clearing the cache on this path
        // depends on that callback rather than happening here.
        AppUtils.forwardByAction(acty, dm.isLogin, dm.isNative, dm.action, dm.inputs, REQUEST_FOR_RESULT, { removeAllCached() })
    }

    private fun navToH5ByUrl(dm: DLinkModel, acty: Activity) {
        CXLogUtil.d(TAG, "call navToH5ByUrl()")
        if (CXBUserCenter.getInstance().isLogin) {
            // A logged-in user gets the page at once, whatever isLogin says; isLoadH5Url already
            // ensured jumpUrl is non-empty, so the fallback only satisfies the nullable type.
            WebUtil.openWebPageByUrl(acty, dm.jumpUrl ?: "")
            removeAllCached()
            return
        }
        if ("1" == dm.isLogin) {
            CXJRouter.xNext(acty, QuickLoginActivity::class.java, null, DlinkConst.REQUEST_LOGIN_RESULT)

            // Dropping the main key first stops a later handleDLink from replaying this link,
            // while the copy under the result key waits for handleDLinkForLoginSuccessed.
            removeCacheByKey(MODULE_CACHE_KEY)
            CXCacheManager.put(MODULE_NAME, MODULE_CACHE_KEY_FOR_RESULT, dm)
            CXLogUtil.d(TAG, "DLink-应用启动-未登录-跳登录页")
        } else {
            WebUtil.openWebPageByUrl(acty, dm.jumpUrl ?: "")
            removeAllCached()
        }
    }

    fun handleDLinkForLoginSuccessed(acty: Activity) {
        CXLogUtil.d(TAG, "call handleDLinkForLoginSuccessed()")
        val dm = CXCacheManager.get(MODULE_NAME, MODULE_CACHE_KEY_FOR_RESULT) as DLinkModel?
        handleDM(dm, acty)
    }

    fun removeAllCached() {
        CXCacheManager.remove(MODULE_NAME)
    }

    fun removeCacheByKey(key: String) {
        CXCacheManager.remove(MODULE_NAME, key)
    }
}
