/*
 * Fetches skin info from the repository and passes it to the caller's callback, logging the
 * request and result in debug builds. A single shared subscription is kept for this, and a failure
 * is only logged, so onSuccess is not called.
 */
package com.dravotix.android.mongo.service.managers

import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil

import io.reactivex.disposables.Disposable

object CXAppSkinManager {

    const val TAG = "cx_skin_manager"
    var disposable: Disposable? = null

    fun getSkinInfo(cityCode: String, onSuccess: (SkinInfoResponseModel) -> Unit) {
        if (CXBaseApplication.DEBUG) {
            CXLogUtil.e(TAG, "换肤请求开始 [cityCode]:$cityCode")
        }

        // the skin is requested without a location either way
        val location = if (cityCode.isEmpty()) "" else ""

        // Disposing the previous subscription first means an earlier request still in flight no
        // longer reaches its own onSuccess once a new request starts.
        disposable?.dispose()

        disposable = CXRepository.getAppSkin(location).subscribe({
            if (CXBaseApplication.DEBUG) {
                CXLogUtil.e(TAG, "请求换肤成功！[SkinInfo]:${CXJsonUtil.toJson(it)}")
            }
            onSuccess.invoke(it)
        }, {
            CXLogUtil.e(TAG, "请求换肤异常！", it)
        })

    }
}
