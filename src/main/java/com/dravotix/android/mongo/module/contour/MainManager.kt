/*
 * Runs the popups the home screen shows at startup, in a fixed order. requestPopup returns early
 * when there is no network or no context. Otherwise it first runs the upgrade check, which shows
 * the upgrade dialog when the user center says an upgrade is needed, and then asks the server for
 * the home ad of the current city. The ad dialog opens only when the response has effectived equal
 * to "1". The title bar config lives in CXCacheManager under one fixed key, and release disposes
 * the held request subscriptions.
 */
package com.dravotix.android.mongo.module.contour

import android.content.Context

import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.repository.remote.model.request.HomeAdvRequestModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel

import io.reactivex.disposables.Disposable

/**
 * 首页需要依赖的管顾
 */
object MainManager {

    private const val TAG = "cx_MainManager"
    private const val KEY_CACHE_SIGN_DATA = "title_bar_config_data"

    private var titleBarDisposable: Disposable? = null
    /**
     * Holds only the latest ad request; checkAds disposes the previous one first, so an earlier
     * response can no longer open an ad dialog.
     */
    private var adDisposable: Disposable? = null

    /**
     * 读取缓存的标题栏配置数据
     */
    @JvmStatic
    fun getTitleConfigData() = CXCacheManager.get<CXMineTitleConfigModel>(TAG, KEY_CACHE_SIGN_DATA)

    /**
     * A null model removes the cached entry instead of storing it, so getTitleConfigData does not
     * return stale config.
     */
    private fun cacheTitleConfigData(m: CXMineTitleConfigModel?) {
        m?.also {
            CXCacheManager.put(TAG, KEY_CACHE_SIGN_DATA, it)
        } ?: CXCacheManager.remove(TAG, KEY_CACHE_SIGN_DATA)
    }

    /**
     * 检查升级
     */
    private fun checkUpgrade(context: Context, callback: (() -> Unit)? = null) {
        CXLogUtil.d(TAG, "进入升级~ upState:[${CXBUserCenter.getInstance().isNeedUpgrate}]")
        if (CXBUserCenter.getInstance().isNeedUpgrate) {
            CxjDialogManager.showUpgradeDlg(context, callback)
        } else {
            callback?.invoke()
        }
    }

    /**
     * 检查广告
     */
    private fun checkAds(context: Context, callback: (() -> Unit)? = null) {
        adDisposable?.dispose()
        adDisposable = CXRepository.getHomeAdv(
            HomeAdvRequestModel(ClientAuthStub.deviceId, CityManager.getCurrentCity().cityCode)
        )
            .subscribe({
                CXLogUtil.d(TAG, "resp HomeAD success, HomeAdver -> ${CXJsonUtil.toJson(it)}")
                // The literal "1" is on the left, so a null effectived compares false and shows no
                // dialog.
                if ("1" == it.effectived) {
                    CxjDialogManager.showADDlg(context, it)
                }
            }, {
                CXLogUtil.e(TAG, "resp HomeAD failed~", it)
            })
    }


    @JvmStatic
    fun requestPopup(context: Context?) {
        CXLogUtil.d(TAG, "call requestPopup()")
        if (!CXNetworkUtil.isNetworkAvailable()) {
            return
        }

        context?.also {
            // 升级 -> 广告
            checkUpgrade(it) {
                // The ad check is passed as the upgrade callback, so it runs at once when no
                // upgrade is needed and otherwise only when the upgrade dialog invokes it.
                checkAds(context)
            }
        }
    }

    /**
     * Unlike checkUpgrade, this passes no callback, so no ad check follows, and it does nothing
     * when no upgrade is needed.
     */
    fun confirmToUpgrade(ctx: Context){
        if(CXBUserCenter.getInstance().isNeedUpgrate){
            CxjDialogManager.showUpgradeDlg(ctx)
        }
    }

    fun release() {
        titleBarDisposable?.dispose()
        // adDisposable is not reset to null; a later checkAds disposes it again, which RxJava
        // treats as a no-op.
        adDisposable?.dispose()
    }
}
