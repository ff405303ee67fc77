/*
 * Wraps the shared CXLocationManager for one activity. It checks for the coarse and fine location
 * permissions, or requests them, before any location call. A one-shot request either returns the
 * shared cached fix or runs a fresh request behind a loading dialog. A daemon waits one interval
 * before starting a repeating loop. The shared CXLocationManager.isPermissionHandling flag stops a
 * second permission prompt while one is open. pendingDaemons, guarded by this instance's lock,
 * lets stopLocationLoop cancel daemons that are still sleeping.
 */
package com.dravotix.android.mongo.module.store.manager.location

import android.Manifest
import android.app.Activity
import android.location.Location

import com.amap.api.maps.model.LatLng
import com.external.easypermissions.CXJPermissionUtil
import com.dravotix.android.mongo.module.store.manager.utils.isValid
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.map.location.CXLocationManager
import com.dravotix.cxj.library.utils.CXDialogManager

import java.lang.ref.WeakReference

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

@Deprecated("replace by cxj location")
class CXMapLocationManager(val _activity: Activity?) {

    @JvmField
    val TAG = "cx_location_map_manager"

    /**
     * The activity is held only through a weak reference, so this manager does not keep a finished
     * activity alive; UI-thread posts go through this context.
     */
    internal val context by lazy { AnkoAsyncContext(WeakReference(_activity)) }

    /**
     * Created on first use from whatever the weak reference still holds at that moment.
     */
    internal val locatingProgressDialog by lazy {
        CXDialogManager.createLoadingDialog(context?.weakRef?.get(),
                "定位中...",
                true,
                false)
    }

    @Synchronized
    private fun ensurePermissions(activity: Activity?, callback: (Boolean) -> Unit) {
        if (CXSystemUtil.checkSelfPermission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)) {
            CXLogUtil.d(TAG, "已有权限")
            callback.invoke(true)
        } else if (!CXLocationManager.isPermissionHandling && activity != null && !activity.isFinishing) {
            CXLocationManager.isPermissionHandling = true
            CXLogUtil.d(TAG, "请求权限")
            CXJPermissionUtil.doTaskWithPermissions(
                    activity,
                    arrayOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION),
                    object : CXJPermissionUtil.Callback() {
                        override fun onAllGranted(allPerms: List<String>) {
                            CXLocationManager.isPermissionHandling = false
                            callback(true)
                            CXLogUtil.d(TAG, "获得授权")
                        }

                        override fun onSomeDenied(deniedPerms: List<String>) {
                            CXLogUtil.d(TAG, "未获得授权")
                            CXLocationManager.isPermissionHandling = false
                            callback(false)
                        }
                    })
        } else {
            CXLogUtil.d(TAG, "权限未开")
            callback.invoke(false)
        }
    }

    fun startLocation(onSuccess: ((LatLng) -> Unit)? = null,
                      onFailure: ((Int, String) -> Unit)? = null) {
        // Uses a 5000 ms timeout; a null Location becomes LatLng(0.0, 0.0).
        startLocation(5000, {
            onSuccess?.invoke(LatLng(it?.latitude ?: 0.0, it?.longitude ?: 0.0))
        }, onFailure)
    }


    /**
     * 通过 location loop 获取定位信息
     */
    fun startLocationDaemon(interval: Long = 60 * 1000,
                            onSuccess: ((Location) -> Unit)? = null,
                            onFailure: ((Int, String) -> Unit)? = null) {
        // The first fix comes only after one full interval; an interrupt during the sleep ends the
        // thread without starting the loop.
        val thread = Thread {
            try {
                Thread.sleep(interval)
            } catch (e: InterruptedException) {
                return@Thread
            }
            synchronized(this) {
            // If stopLocationLoop already cleared the set, the thread returns here. Holding the
            // lock while the loop starts makes a concurrent stop wait, then stop the started loop.
            if (!pendingDaemons.remove(Thread.currentThread())) return@Thread
            CXLocationManager.startLocationLoop(interval,
                    {
                        if (!CXLocationManager.isPermissionHandling) {
                            CXLogUtil.d(TAG, "[循环定位],call ensurePermissions success -> isPermissionHandling is false")
                            // When a prompt is already pending, this permission callback is never
                            // invoked for that round.
                            ensurePermissions(_activity, it)
                        } else {
                            CXLogUtil.d(TAG, "[循环定位],call ensurePermissions failed -> isPermissionHandling is true")
                        }
                    },
                    { onSuccess?.invoke(it) },
                    onFailure)
            }
        }
        // Registered before start so the thread's remove call finds it.
        synchronized(this) { pendingDaemons.add(thread) }
        thread.start()
    }

    private val pendingDaemons = mutableSetOf<Thread>()

    fun stopLocation() {
        CXLocationManager.stopLocation()
    }

    fun stopLocationLoop() {
        synchronized(this) {
            pendingDaemons.forEach { it.interrupt() }
            pendingDaemons.clear()
        }
        CXLocationManager.stopLocationLoop()
    }

    fun startLocation(timeout: Long = 5000,
                      onSuccess: ((Location) -> Unit)? = null,
                      onFailure: ((Int, String) -> Unit)? = null) {
        ensurePermissions(_activity) {
            if (it) {
                // Uses the cache when its coordinates pass isValid and its age is at most 60 s. It
                // still starts a request without callbacks, which refreshes the shared cache.
                if (locationLatLng.isValid() && !isNeedRefreshCache()) {
                    CXLogUtil.d(TAG, "location success from cache")
                    onSuccess?.invoke(CXLocationManager.cacheLocation!!)
                    CXLocationManager.startLocation(timeout)
                } else {
                    // Shown before the request and dismissed on the UI thread on both success and
                    // failure.
                    locatingProgressDialog.show()
                    CXLocationManager.startLocation(timeout, {
                        context?.uiThread { _ ->
                            //隐藏定位的dialog
                            locatingProgressDialog.dismiss()
                            CXLogUtil.d(TAG, "location success")
                            onSuccess?.invoke(it)
                        }
                    }, { errorCode, errorMessage ->
                        context?.uiThread {
                            //隐藏定位的dialog
                            locatingProgressDialog.dismiss()
                            CXLogUtil.e(TAG, "location failed 2~ $errorCode:$errorMessage")
                            CXToastUtil.show("定位失败")
                            onFailure?.invoke(errorCode, errorMessage)
                        }
                    })
                }
            } else {
                CXLogUtil.e(TAG, "location failed~ 无权限")
                // A missing permission is reported with error code 0.
                onFailure?.invoke(0, "没有权限")
            }
        }
    }

    fun isNeedRefreshCache(): Boolean {
        // For example, a delta of 61000 ms needs a refresh, while exactly 60000 ms still uses the
        // cache.
        return CXLocationManager.getCacheLocationTimeDelta() > 60 * 1000
    }

    /**
     * The getter ignores the backing field and always rebuilds the value from the shared cache,
     * giving (0.0, 0.0) when there is no cached fix.
     */
    var locationLatLng: LatLng = LatLng(0.0, 0.0)
        get() {
            return LatLng(
                    CXLocationManager.cacheLocation?.latitude ?: 0.0,
                    CXLocationManager.cacheLocation?.longitude ?: 0.0)
        }
        private set
}
