/*
 * Wraps the shared location manager for background use. startLocation first checks location
 * permission, then either answers at once from a cached fix that is valid and fresh, or waits for
 * a new fix. The LatLng overload delegates to the Location overload with a 5000 timeout and turns
 * a null fix into (0.0, 0.0). Failures go to onFailure, with code 0 when permission is missing.
 */
package com.dravotix.android.mongo.service.location

import android.Manifest
import android.location.Location
import com.amap.api.maps.model.LatLng
import com.dravotix.android.mongo.module.maphome.manager.utils.isValid
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.map.location.CXLocationManager

class CXJBackgroundLocationManager {
    @JvmField
    val TAG = "cx_location_manager"

    // 始终从定位缓存中读取，没有缓存时为 (0.0, 0.0)
    var locationLatLng: LatLng = LatLng(0.0, 0.0)
        get() = LatLng(CXLocationManager.getCacheLocation()?.latitude ?: 0.0, CXLocationManager.getCacheLocation()?.longitude ?: 0.0)
        private set

    /**
     * 权限
     */
    @Synchronized
    private fun ensurePermissions(block: (granted: Boolean) -> Unit) {
        if (CXSystemUtil.checkSelfPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            CXLogUtil.d(TAG, "已有权限")
            // The block runs while this instance's lock is held, so the whole cache-or-request
            // decision in startLocation is serialized per instance.
            block(true)
        } else {
            block(false)
        }
    }

    /**
     * 是否需要更新缓存数据
     */
    fun isNeedRefreshCache(): Boolean {
        // The cache counts as stale only once its age delta exceeds 60 * 1000 = 60000; a delta of
        // exactly 60000 still counts as fresh.
        return CXLocationManager.getCacheLocationTimeDelta() > 60 * 1000
    }

    fun startLocation(
        onSuccess: ((LatLng) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null
    ) {
        startLocation(5 * 1000, onSuccess = {
            onSuccess?.invoke(LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0))
        }, onFailure = onFailure)
    }

    fun stopLocation() {
        CXLocationManager.stopLocation()
    }

    /**
     * 启动定位请求
     * @param timeout Long 定位超时时间
     * @param onSuccess Function1<Location?, Unit>
     * @param onFailure Function2<Int, String, Unit>
     */
    fun startLocation(
        timeout: Long = 5 * 1000,
        onSuccess: ((Location?) -> Unit)? = null,
        onFailure: ((Int, String) -> Unit)? = null
    ) {
        ensurePermissions { granted ->
            if (granted) {
                if (locationLatLng.isValid() && !isNeedRefreshCache()) {
                    CXLogUtil.d(TAG, "location success from cache")
                    // 返回缓存的定位数据
                    onSuccess?.invoke(CXLocationManager.getCacheLocation())
                    // After answering from the cache, a request with no callbacks is still
                    // started, so the cache can be renewed while the caller already has its
                    // result.
                    CXLocationManager.startLocation(timeout = timeout)
                } else {
                    CXLocationManager.startLocation(timeout = timeout, success = {
                        CXLogUtil.d(TAG, "location success")
                        onSuccess?.invoke(it)
                    }, error = { code, msg ->
                        CXLogUtil.e(TAG, "location failed 2~ $code:$msg")
                        CXToastUtil.show("定位失败")
                        onFailure?.invoke(code, msg)
                    })
                }

            } else {
                CXLogUtil.e(TAG, "location failed~ 无权限")
                onFailure?.invoke(0, "没有权限")
            }
        }
    }
}
