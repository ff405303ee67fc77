/*
 * Groups shop helpers: it turns a distance in metres into a short label, reads and refreshes the
 * cached store list, opens shop screens, web notices and the phone dialer, and keeps the store
 * search history. The history list is read from preferences on first use and written back in full
 * after each change. getStoresFromRemote clears both store caches first, then on success fills in
 * the city info, refreshes the caches and posts StoresReloadedEvent before running the callback.
 */
package com.dravotix.android.mongo.module.shop.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.event.StoresReloadedEvent
import com.dravotix.android.mongo.module.main.MainManager
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.maphome.manager.utils.isValid
import com.dravotix.android.mongo.module.shop.consumed.ShopConsumedListFragment
import com.dravotix.android.mongo.module.shop.detail.ShopDetail
import com.dravotix.android.mongo.module.shop.serviceable.ShopSelectServiceableFragment
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.MapRequestDataModel
import com.dravotix.cxj.repository.remote.model.response.map.CityModel
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.rx.RxBus
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import java.math.BigDecimal
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 门店工具类，负责获取和保存历史搜索记录
 */
object ShopUtil {
    const val KEY_SP_STORE_SEARCH_HISTORY_RECORD = "key_sp_store_search_history_record"

    /**
     * Loaded once, on first access. After that the in-memory list is the source, so preferences
     * stay in step only while every change goes through this object and syncHistoryRecord.
     */
    private val historyRecords : MutableList<String> by lazy {
        CXPreferencesUtil.getList(KEY_SP_STORE_SEARCH_HISTORY_RECORD, String::class.java)
    }

    /**
     * 获取距离{@param srcDis }
     *
     * @param srcDis 与当前用户的距离（米）
     * @return 距离
     *
     * 当前用户地址与计算结果 ==> 显示结果
     * 0~99m                 <100m
     * 100m~999m             100m ~ 999m
     * 1km ~ 9.9km           1.0 ~ 9.9km
     * 10km ~ 99km           10 ~ 99km
     */
    @JvmStatic fun getDistanceFromMe(srcDis: String?): String {
        // Null, negative, non-numeric, empty or zero input all return an empty string.
        var resDis = ""
        if (srcDis == null){
            return resDis
        }
        if (srcDis.startsWith("-")) {
            return ""
        }
        // toPlainString avoids exponent notation, so the digit count below is the count of whole
        // metres. A non-numeric or empty string shows nothing.
        var dis = try { BigDecimal(srcDis).toPlainString() } catch (e: NumberFormatException) { return "" }
        if (dis.contains(".")) {
            // Keeps only the whole metres: "1234.56" becomes "1234".
            dis = dis.substring(0, dis.indexOf(".")).trim { it <= ' ' }
        }
        // Distances under one metre, such as "0.5", show nothing, while 1 to 99 metres show
        // "<100m".
        if (dis == "0") {
            return ""
        }
        if ("" != dis) {
            // The digit count of whole metres picks the unit band.
            val l = dis.length
            if (l < 3) {
                resDis = "<100m"
            } else if (l == 3) {
                resDis = dis + "m"
            } else if (l == 4) {
                // The value is cut, not rounded: 1234 becomes "1.2km" and 1999 becomes "1.9km".
                resDis = StringBuilder(dis.substring(0, 2)).insert(1, ".").toString() + "km"
            } else if (l == 5) {
                // 12345 becomes "12km".
                resDis = StringBuilder().append(dis.substring(0, 2)).append("km").toString()
            } else if (l > 5) {
                // Six or more digits (100000 m and up) collapse to ">100km".
                resDis = ">100km"
            }
        }
        return resDis
    }

    /**
     * 获取缓存的门店信息集合MapResponseDataModel
     */
    @JvmStatic
    fun getMapResonseDataFromCache(): MapResponseDataModel? {
        return CXMapUtil.getMapResponseData()
    }

    /**
    获取缓存的门店列表
     */
    @JvmStatic
    fun getStoresFromCache(): List<ShopInfo> {
        return CXMapUtil.getShopCacheList()
    }

    /**
     * 从远程获取附近门店列表，并更新缓存
     */
    @JvmStatic @JvmOverloads
    fun getStoresFromRemote(
        cityCode: String,
        cityName: String,
        latitude: Double,
        longitude: Double,
        callback: ((MapResponseDataModel) -> Unit)?,
        failed: (() -> Unit)? = null) : Disposable {

        // Both caches are emptied before the request and stay empty if it fails, so a cache read
        // during or after a failed call finds no stores.
        CXMapUtil.setShopCacheList(null)
        CXMapUtil.setMapResponseData(null)
        return CXRepository.requestMapShopList(MapRequestDataModel(cityCode, cityName, latitude, longitude))
                .subscribe(Consumer {
                    CXLogUtil.d("cx_shop", "call getStoresFromRemote 获取地图门店列表成功")
                    val currentCity = CityManager.getCurrentCity()
                    // cityInfo with invalid coordinates takes the current city's latitude and
                    // longitude. A missing cityInfo is built from the current city. Either way the
                    // cache and callback never get a null cityInfo.
                    it.cityInfo = it.cityInfo?.let {
                        if (!it.latLng().isValid()){
                            it.latitude = currentCity.latitude
                            it.longitude = currentCity.longitude
                        }
                        it
                    } ?: CityModel(
                            currentCity.cityCode,
                            currentCity.cityName,
                            currentCity.latitude,
                            currentCity.longitude)
                    // The sync state and caches are updated before the event is posted, so event
                    // listeners can already read the new stores.
                    MainManager.setSyncType(MainManager.SyncType.STORES, MainManager.SyncState.SYNCED)
                    CXMapUtil.setShopCacheList(it.storeList)
                    CXMapUtil.setMapResponseData(it)
                    RxBus.post(StoresReloadedEvent())
                    callback?.invoke(it)
                }, Consumer {
                    // Failure only logs and calls failed, which is optional.
                    CXLogUtil.d("cx_shop", "call getStoresFromRemote 获取地图门店列表失败", it)
                    failed?.invoke()
                })
    }

    /**
     * 打开活动网页
     * @param action  网页地址
     */
    @JvmStatic fun goToNotice(context: Context, action: String) {
        // Empty action is logged and no page opens.
        if (TextUtils.isEmpty(action)) {
            CXLogUtil.e("ShopUtil", "click Brdcst failed~, notice is null or action is null~")
            return
        }
        WebUtil.openWebPageByUrl(context, action)
    }


    /**
     * Clears the list, then saves the empty list.
     */
    fun clearHistoryRecord() {
        historyRecords.clear()
        syncHistoryRecord()
    }

    fun getHistoryRecord(): List<String>? {
        return historyRecords
    }

    /**
     * 如果记录未保存过，就插入到最前面；已满10条时先删除最早的一条，之后持久化
     */
    fun putNewHistoryRecord(record: String) {
        // Duplicates are ignored, and an existing record is not moved to the front.
        if (!historyRecords.contains(record)) {
            // Holds at most 10 records, newest at index 0. With 10 stored, the last (oldest) entry
            // is dropped before the insert.
            if (historyRecords.size >= 10) {
                historyRecords.removeAt(historyRecords.size - 1)
            }
            historyRecords.add(0, record)
            syncHistoryRecord()
        }
    }

    /**
     * Writes the whole current list under the preference key, replacing what was stored.
     */
    private fun syncHistoryRecord() {
        CXPreferencesUtil.putList(KEY_SP_STORE_SEARCH_HISTORY_RECORD, historyRecords)
    }

    fun goToConsumedShops(context: Activity?, cb: CXCacheManager.Callback<in ShopInfo>?) {
        ShopConsumedListFragment.goTo(context, cb)
    }

    fun goToServiceableShops(activity: Activity?, inputModel: String?, req: Int, cb: CXCacheManager.Callback<in ShopInfo>? = null) {
        ShopSelectServiceableFragment.goTo(0, activity, inputModel, req, cb)
    }

    fun goToShops(activity: Activity?) {
        // A Kotlin call with only activity resolves to this overload, not the defaulted one below,
        // so mode 2 is used. Passing cb selects mode 1.
        ShopSelectServiceableFragment.goTo(2, activity, null)
    }

    @JvmStatic fun goToShops(activity: Activity?, cb: CXCacheManager.Callback<in ShopInfo>? = null) {
        ShopSelectServiceableFragment.goTo(1, activity, cb = cb)
    }


    /**
     * 前往某个门店的详情页面
     */
    @JvmStatic fun goToShopDetail(context: Context?, shopInfo: ShopInfo)  {
        val map = HashMap<String, ShopInfo>()
        map.put(ShopDetail.intentKey, shopInfo)
        // context must be a non-null Activity, because the cast throws otherwise. The shop is
        // passed under ShopDetail.intentKey.
        CXJRouter.xNext(context as Activity, ShopDetail.clazz(), map, Int.MIN_VALUE)
    }

    /**
     * 打电话
     */
    @JvmStatic fun tel(context: Context, number: String) {
        if (TextUtils.isEmpty(number)) {
            return
        }
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission. Without it
        // startActivity throws SecurityException, which is turned into a toast.
        val intent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        try {
            context.startActivity(intent)
        } catch (e: SecurityException) {
            Toast.makeText(context, R.string.no_phone_permission_tip, Toast.LENGTH_SHORT).show()
        }
    }
}
