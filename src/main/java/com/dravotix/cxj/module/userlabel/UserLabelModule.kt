/*
 * Fetches the user's tag data through the repository's Rx stream and, depending on the caller,
 * either opens the first-time tag selection page or the tag editing page. Both public entry points
 * go through the same private fetch, which shares one subscription field. Each new fetch disposes
 * of the previous one, so only the most recent request delivers callbacks.
 */
package com.dravotix.cxj.module.userlabel

import android.content.Context

import com.dravotix.android.util.CXLogUtil
import com.dravotix.cxj.module.userlabel.update.UserLabelUpdateFragment
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule

import io.reactivex.disposables.Disposable

object UserLabelModule {
    private var TAG = "cx_ul"

    private var disposable: Disposable? = null

    private fun checkAndGetUserLabelData(success: ((respModule: UserLabelRespModule) -> Unit)? = null, failure: ((thr: Throwable) -> Unit)? = null) {
        // Starting a second fetch cancels the first, so a quick second call silently drops the
        // earlier caller's success and failure callbacks.
        disposable?.dispose()
        disposable = CXRepository.checkAndFetchUserTags()
                .subscribe({
                    success?.invoke(it)
                }, {
                    CXLogUtil.e(TAG, "检查及获取用户标签异常", it)
                    failure?.invoke(it)
                })
    }

    /**
     * Opens the selection page only when the response reports that the user has not yet selected
     * tags. Otherwise, and on failure, it only logs.
     */
    fun checkAndToUserLabelSelectPage(ctx: Context) {
        checkAndGetUserLabelData(success = {
            val userSelect: Boolean = it.userSelected
            if (userSelect) {
                CXLogUtil.d(TAG, "用户已提交过标签，不再进行标签选择~~~")
            } else {
                if (!userSelect) {
                    UserLabelFragment.goTo(ctx, it)
                }
            }
        }, failure = {
            CXLogUtil.e(TAG, "call checkAndToUserLabelSelectPage 异常", it)
        })

    }

    /**
     * 修改标签
     */
    @JvmOverloads
    fun toUpdateUserLabel(ctx: Context, success: (() -> Unit)? = null, failure: ((code: Int?, msg: String?) -> Unit)? = null) {
        // On success it navigates first and then notifies the caller. On failure the caller gets
        // the exception's code and display message rather than the throwable.
        checkAndGetUserLabelData(success = {
            UserLabelUpdateFragment.goTo(ctx, it)
            success?.invoke()
        }, failure = {
            it as CXRetrofitApiException
            CXLogUtil.e(TAG, "call toUpdateUserLabel:", it)
            failure?.invoke(it.code, it.displayMessage)
        })
    }
}
