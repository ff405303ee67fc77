/*
 * Requests skin info from the repository and hands the result to a caller's callback. It keeps a
 * single shared subscription, and each call disposes the previous one before storing the new one.
 */
package com.dravotix.android.mongo.module.contour

import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.skin.SkinInfoResponseModel

import io.reactivex.disposables.Disposable

object CXAppSkinManager {

    const val TAG = "cx_skin_manager"

    var disposable: Disposable? = null

    fun getSkinInfo(cityCode: String, onSuccess: (SkinInfoResponseModel) -> Unit) {

        if (CXBaseApplication.DEBUG) {
            CXLogUtil.e(TAG, "换肤请求开始 [cityCode]:$cityCode")
        }

        cityCode.let {
            // 取消之前的请求
            disposable?.dispose()

            // Because the earlier subscription was disposed just above, a superseded request's
            // onSuccess is not delivered.
            disposable = CXRepository.getAppSkin("")
                    .subscribe({
                        if (CXBaseApplication.DEBUG) {
                            CXLogUtil.e(TAG, "请求换肤成功！[SkinInfo]:" + CXJsonUtil.toJson(it))
                        }

                        onSuccess.invoke(it)
                    }, {
                        // On failure the error is only logged, so onSuccess is not called.
                        CXLogUtil.e(TAG, "请求换肤异常！", it)
                    })
        }
    }
}
