/*
 * Formats distance strings for store lists, reads the cached map response and shop list through
 * CXMapUtil, and opens store-related web pages through WebUtil. getStoresFromRemote clears both
 * caches before it starts the request. On success it adjusts each store, refills both caches,
 * posts StoresReloadedEvent and then calls the callback. Readers of the cache getters therefore
 * see cleared data while a request is running, and still see it after a failed request.
 */
package com.dravotix.android.mongo.module.store

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.dravotix.android.mongo.event.StoresReloadedEvent
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.web.WebUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.MapRequestDataModel
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.cxj.repository.remote.model.response.map.MapResponseDataModel
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import java.math.BigDecimal

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object StoreManager {

    /**
     * 根据距离判断显示字符串
     *
     * @param srcDis 距离参数
     */
    @JvmStatic
    fun getDistanceFromMe(srcDis: String?): String {
        // Blank input returns this still-empty value.
        var destDis = ""
        if (srcDis == null || srcDis.isBlank()) {
            return destDis
        }
        // Negative distances, and the "-" placeholder that getStoresFromRemote writes, both format
        // to an empty string.
        if (srcDis.startsWith("-")) {
            return ""
        }
        // The BigDecimal constructor throws NumberFormatException on non-numeric text, and
        // toPlainString avoids exponent notation, so "1E+3" becomes "1000".
        var dis = BigDecimal(srcDis).toPlainString()
        //如果包含小数点,截取小数点之前的数据
        if (dis.contains(".")) {
            // Drops the fraction without rounding, so "1234.56" becomes "1234".
            dis = dis.substring(0, dis.indexOf(".")).trim { it <= ' ' }
        }
        if (dis == "0") {
            return ""
        }
        if ("" == dis) {
            return destDis
        }
        // The digit count of the whole-metre value picks the unit. For example, "57" gives
        // "<100m", "356" gives "356m", "1990" gives "1.9km" (truncated, not rounded), "45678"
        // gives "45km" and "123456" gives ">100km".
        val len = dis.length
        if (len < 3) {
            destDis = "<100m"
        } else if (len == 3) {
            destDis += dis + "m"
        } else if (len == 4) {
            val dism = dis.substring(0, 2)
            destDis = StringBuilder(dism).insert(1, ".").toString() + "km"
        } else if (len == 5) {
            destDis += dis.substring(0, 2) + "km"
        } else if (len > 5) {
            destDis = ">100km"
        }
        return destDis
    }

    /**
     * 从缓存中获取地图数据
     */
    @JvmStatic
    val mapResonseDataFromCache: MapResponseDataModel?
        get() = CXMapUtil.getMapResponseData()

    /**
     * 从缓存中获取地图门店列表
     */
    @JvmStatic
    val storesFromCache: List<ShopInfo>
        get() = CXMapUtil.getShopCacheList()

    /**
     * 远程获取地图门店列表
     *
     * @param city
     * @param latitude
     * @param longitude
     * @param callback
     * @param failed
     */
    @JvmStatic
    @JvmOverloads
    fun getStoresFromRemote(
        city: City,
        latitude: Double?,
        longitude: Double?,
        callback: ((MapResponseDataModel) -> Unit)?,
        failed: (() -> Unit)? = null
    ): Disposable {
        // Clears both caches before the request, so they stay cleared if the request fails.
        CXMapUtil.setShopCacheList(null)
        CXMapUtil.setMapResponseData(null)
        return CXRepository.requestMapShopList(MapRequestDataModel(
            city.cityCode,
            city.cityName,
            latitude ?: city.latitude,
            longitude ?: city.longitude)
        )
            .subscribe(Consumer {
                CXLogUtil.d("cx_shop", "call getStoresFromRemote 获取地图门店列表成功")
                // This is true when either coordinate is missing, in which case the request used
                // the city's own coordinates.
                val isCityDefault = !(latitude != null && longitude != null)
                for (item in it.storeList) {
                    // Without a user location, category 2 is reset to 0 and the distance is
                    // replaced with "-", which getDistanceFromMe turns into an empty string.
                    item.category = if (2 == item.category && isCityDefault) 0 else item.category
                    item.distanceFromMe = if (isCityDefault) "-" else item.distanceFromMe
                }
                // Writes the caches before posting the event and calling the callback, so event
                // subscribers read the new list.
                CXMapUtil.setShopCacheList(it.storeList)
                CXMapUtil.setMapResponseData(it)
                RxBus.post(StoresReloadedEvent())
                callback?.invoke(it)
            }, Consumer {
                // On failure the code only logs and calls the optional failed lambda; the caches
                // stay cleared.
                CXLogUtil.d("cx_shop", "call getStoresFromRemote 获取地图门店列表失败", it)
                failed?.invoke()
            })
    }

    /**
     * 去公告
     *
     * @param context
     * @param action
     */
    @JvmStatic
    fun goToNotice(context: Context, action: String) {
        // Returns after logging when the action is null or empty.
        if (TextUtils.isEmpty(action)) {
            CXLogUtil.e("StoreManager", "click Brdcst failed~, notice is null or action is null~")
            return
        }
        WebUtil.openWebPageByUrl(context, action)
    }

    /**
     * 空实现，调用不做任何处理
     *
     * @param activity
     * @param inputModel
     * @param req
     * @param cb
     */
     fun goToServiceableShops(activity: Activity?, inputModel: String?, req: Int, cb: CXCacheManager.Callback<in ShopInfo?>? = null) {
    }

    /**
     * 去门店详情
     *
     * @param context
     * @param shopInfo
     */
    @JvmStatic
    fun goToShopDetail(context: Context, shopInfo: ShopInfo) {
        // Only positive store ids open a page; the URL joins the server URL, the store detail path
        // and the storeId query.
        if (shopInfo.storeId > 0) {
            WebUtil.openWebPageByUrl(
                context,
                CXRepository.getServerUrl() + "/cx/cxj/web/pages/storeselected/storeDetail?storeId=" + shopInfo.storeId
            )
        } else {
            CXLogUtil.e("StoreManager", "click Brdcst failed~, shop is invalid~")
        }
    }
}
