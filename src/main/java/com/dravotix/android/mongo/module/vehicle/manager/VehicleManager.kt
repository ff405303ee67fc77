/*
 * Asks the repository whether another vehicle may be added and turns failure codes into the
 * matching dialog. checkVehicleAddable subscribes at once and splits the outcome into a boolean
 * success callback and an (error code, message) failure callback; the caller owns the returned
 * Disposable. showDlg takes such a code and chooses which VehicleDlgManager dialog to show.
 */
package com.dravotix.android.mongo.module.vehicle.manager

import android.content.Context

import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object VehicleManager {

    const val TAG = "cx_vehicle_manager"

    /**
     * @param success 中台没有错误代码返回，表示添加车，直接走添加车的流程
     * @param failed  调用错误回到方法。 根据错误代码，采取不同的ui措施
     */
    @JvmStatic
    fun checkVehicleAddable(success: (Boolean) -> Unit, failed: (Int, String) -> Unit): Disposable {
        return CXRepository.checkAssetAddable()
                .subscribe(Consumer {
                    success(it)
                }, Consumer {
                    // A null display message becomes an empty string, so failed always gets
                    // non-null text.
                    failed((it as CXRetrofitApiException).code, it.displayMessage ?: "")
                })
    }

    @JvmStatic
    @JvmOverloads
    fun showDlg(code: Int, ctx: Context, content: String? = "", onClick: (() -> Unit)? = null) {
        CXLogUtil.d(TAG, "VehicleManager showDlg -> code=$code, content=$content")
        // Example: 980001 or 980002 opens the dialog with the dial button, 980003 the other one,
        // and any other code only logs an error; null content is passed on as "".
        when (code) {
            980001, 980002 -> VehicleDlgManager.showCannAddDlg2(ctx, content ?: "", onClick)
            980003 -> VehicleDlgManager.showCannAddDlg1(ctx, content ?: "", onClick)
            else -> CXLogUtil.e(TAG, "call showDlg() 无效输入 code:{$code}")
        }
    }

}
