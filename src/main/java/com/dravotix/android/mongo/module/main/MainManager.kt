/*
 * Singleton that tracks city and store sync flags in one shared bit field, caches the title bar
 * config, and runs the home start-up chain. The chain is a home ad request, then a privacy
 * agreement check, then an upgrade check. Each request stores its subscription in a field and
 * disposes the previous one first, so only the latest request's callbacks run. release disposes
 * all three subscriptions.
 */
package com.dravotix.android.mongo.module.main

import android.content.Context

import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.event.RefreshSignConfigEvent
import com.dravotix.android.mongo.module.maphome.dialog.CxjDialogManager
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.ClientAuthStub
import com.dravotix.cxj.module.userlabel.UserLabelModule
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.request.HomeAdvRequestModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.util.rx.RxBus

import io.reactivex.disposables.Disposable

/**
 *
 * 主页管理类, 主要处理数据同步事件逻辑
 * 1> 同步定位城市的事件数据
 * 2> 同步门店的事件数据
 *
 */
object MainManager {
    const val TAG = "cx_MainManager"

    /**
     * 同步状态位: bit1 城市, bit0 门店
     */
    var mSyncState = 0

    /**
     * The values 0 and 1 match what getSyncState returns for a cleared or set bit.
     */
    enum class SyncState(val value: Int) {
        SYNCED(0),   //同步结束
        UN_SYNC(1)  //没同步
    }

    enum class SyncType {
        CITY,        //同步城市
        STORES       //同步门店
    }

    var adDisposable: Disposable? = null
    var titleBarDisposable: Disposable? = null
    private var privacyDisposable: Disposable? = null
    const val KEY_CACHE_SIGN_DATA = "title_bar_config_data"

    @JvmStatic
    fun setSyncType(t: SyncType, s: SyncState) {

        when (t) {
            SyncType.CITY -> when (s) {
                // Clearing bit 1 leaves the store bit: with state 3 (binary 11), 3 and inv(2)
                // gives 1.
                SyncState.SYNCED -> mSyncState = mSyncState and 2.inv()
                SyncState.UN_SYNC -> mSyncState = mSyncState or 2
            }
            SyncType.STORES -> when (s) {
                SyncState.SYNCED -> mSyncState = mSyncState and 1.inv()
                // Setting bit 0 keeps the city bit: 2 or 1 gives 3.
                SyncState.UN_SYNC -> mSyncState = mSyncState or 1
            }
        }
        CXLogUtil.d(TAG, "当前状态：" + Integer.toBinaryString(mSyncState))
    }

    /**
     * 获取同步定位城市数据,  门店数据状态
     * @param t [.SyncType.CITY]
     * [.SyncType.STORES]
     * @return [SyncState.value]
     * [SyncState.value]
     */
    @JvmStatic
    fun getSyncState(t: SyncType): Int {
        var i = 0

        // Shifting moves the wanted bit to position 0, and the mask below keeps only that bit.
        // With state 2, CITY gives 1 (UN_SYNC) and STORES gives 0 (SYNCED).
        when (t) {
            SyncType.CITY -> i = mSyncState shr 1
            SyncType.STORES -> i = mSyncState shr 0
        }
        return i and 1
    }

    @JvmStatic
    fun clearSyncState() {
        mSyncState = 0
    }

    /**
     * Disposing these requests stops their callbacks from running after release.
     */
    fun release() {
        titleBarDisposable?.dispose()
        privacyDisposable?.dispose()
        adDisposable?.dispose()
    }

    @JvmStatic
    fun getTitleConfigData(): CXMineTitleConfigModel? {
        // The cast to a nullable type lets a missing entry come back as null.
        return CXCacheManager.get(TAG, KEY_CACHE_SIGN_DATA) as CXMineTitleConfigModel?
    }

    private fun cacheTitleConfigData(mineTitleConfig: CXMineTitleConfigModel?) {
        // Removing the entry on null means a later getTitleConfigData will not return an older
        // config after a response with an empty list.
        if (mineTitleConfig == null) {
            CXCacheManager.remove(TAG, KEY_CACHE_SIGN_DATA)
        } else {
            CXCacheManager.put(TAG, KEY_CACHE_SIGN_DATA, mineTitleConfig)
        }
    }

    @JvmOverloads
    @JvmStatic
    fun loadTitleBarData(success: (CXMineTitleConfigModel?) -> Unit, failure: (() -> Unit)? = null) {
        CXLogUtil.d("cx_mine", "loadTitleBarData()")
        val city = CityManager.getCurrentCity()
        // Disposing the earlier subscription keeps a slower, older response from calling success
        // after a newer request.
        titleBarDisposable?.dispose()
        titleBarDisposable = CXRepository.getCXMineTitleBarConfig(city.cityName, city.cityCode).subscribe({ it ->
            val mineConfig = if (it.size > 0) it[0] else null
            // The success callback runs before the cache write and the event post, so a
            // getTitleConfigData call inside it still sees the previous value.
            success.invoke(mineConfig)
            cacheTitleConfigData(mineConfig)
            RxBus.post(RefreshSignConfigEvent())
        }, { throwable ->
            val e = throwable as CXRetrofitApiException
            failure?.invoke()
            CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
        }, {

        })
    }

    @JvmStatic
    fun requestHomeAD(ctx: Context?) {
        CXLogUtil.d(TAG, "call requestHomeAD()")
        // Without network or a context, no ad request is made and none of the later checks run.
        if (!CXNetworkUtil.isNetworkAvailable() || ctx == null) return

        adDisposable?.dispose()
        adDisposable = CXRepository.getHomeAdv(HomeAdvRequestModel(ClientAuthStub.deviceId, CityManager.getCurrentCity().cityCode))
            .subscribe({
                CXLogUtil.d(TAG, "resp HomeAD success, HomeAdver -> ${CXJsonUtil.toJson(it)}")
                // The ad dialog is shown only when effectived equals "1". The privacy check below
                // runs either way.
                if ("1" == it.effectived) {
                    CxjDialogManager.showADDlg(ctx, it)
                }
                privacyDisposable?.dispose()
                // The privacy check starts only after the ad response succeeds. An ad failure
                // skips both the privacy check and the upgrade check. The upgrade check runs
                // whether the privacy check succeeds or fails.
                privacyDisposable = CXRepository.checkPrivacyAgreement().subscribe({ rslt ->
                    CXLogUtil.d(TAG, "resp chk privacy_agr success, rslt -> $rslt")
                    if (!rslt) {
                        CxjDialogManager.showPrivacyAgreementDlg(ctx)
                    }
                    checkUpgrade(ctx)
                }, { e ->
                    CXLogUtil.d(TAG, "resp chk privacy_agr failed")
                    checkUpgrade(ctx)
                })

                // This runs as soon as the privacy request is started, without waiting for its
                // result.
                UserLabelModule.checkAndToUserLabelSelectPage(ctx)
            }, {
                CXLogUtil.e(TAG, "resp HomeAD failed~", it)
            })
    }

    private fun checkUpgrade(ctx: Context) {
        CXLogUtil.d(TAG, "进入升级~ upState:[${CXBUserCenter.getInstance().isNeedUpgrate}]")
        // The ad subscription is disposed once the chain reaches the upgrade step.
        adDisposable?.dispose()

        if (CXBUserCenter.getInstance().isNeedUpgrate) {
            CxjDialogManager.showUpgradeDlg(ctx)
        }
    }
}
