/*
 * Drives the order complaint screen. loadData fetches the issue list for the view, while
 * feedBackCommit uploads any attached photos, joins their returned paths and submits the complaint
 * through CXRepository. The loading indicator is shown at commit and hidden when submission
 * succeeds or fails. Upload and submission each keep one Disposable that is replaced on every new
 * attempt, and loadData's subscription sits in a CompositeDisposable. unSubscribe cancels all
 * three.
 */
package com.dravotix.android.mongo.module.order.complaint

import com.dravotix.android.mongo.module.help.feedback.FeedbackManager
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers

class CxjOrderComplaintPresenter(val view: CxjOrderComplaintContract.View) : CxjOrderComplaintContract.Presenter {

    private val TAG = "cx_order_CxjOrderFeedbackPresenter"

    private val disposables = CompositeDisposable()
    private var uploadDisposable: Disposable? = null
    /**
     * Holds the latest submission; submitInfo disposes it before issuing a new one, so only the
     * newest result reaches the view.
     */
    private var subDisposable: Disposable? = null

    override fun subscribe() {
        // Clearing first drops any earlier loadData subscription, so repeated subscribe calls do
        // not stack requests.
        disposables.clear()
        loadData()
    }

    override fun unSubscribe() {
        disposables.clear()

        uploadDisposable?.dispose()
        subDisposable?.dispose()
    }

    private fun submitInfo(feedBackContacts: String,
                           feedBackContent: String,
                           serviceName: String,
                           orderCode: String,
                           storeId: String,
                           question: String,
                           questionCode: String,
                           pictures: String) {
        subDisposable?.dispose()

        // pictures is the comma-joined upload result from feedBackCommit, or an empty string when
        // there are no photos or the upload failed.
        subDisposable = CXRepository.submitFeedback("1",
                feedBackContacts,
                "",
                feedBackContent,
                serviceName,
                orderCode,
                storeId,
                question,
                questionCode,
                pictures).subscribe({
            CXLogUtil.d(TAG, "call submitInfo success")
            view.hideLoading()
            view.commitSuccess()
        }, {
            val exception = it as CXRetrofitApiException
            CXLogUtil.e(TAG, "cal submitInfo failed -> $exception")
            view.hideLoading()
            view.commitFailure()
        })
    }

    override fun feedBackCommit(feedBackContacts: String,
                                feedBackContent: String,
                                serviceName: String,
                                orderCode: String,
                                storeId: String,
                                question: String,
                                questionCode: String,
                                imgPaths: List<String>) {
        // Hidden only in submitInfo's callbacks, so every branch below must end in submitInfo.
        view.showLoading()

        if (imgPaths.isNotEmpty()) {
            val observableUrls = mutableListOf<Observable<String>>()
            // Each path becomes an Observable that emits one value: the uploaded photo's
            // picProPath, or an empty string when compression returns null. An upload error
            // becomes this Observable's error.
            imgPaths.forEach { path ->
                val observableUrl: Observable<String> = Observable.create { e ->
                    val file = FeedbackManager.compressToFile(path, 800, 800)
                    file?.let {
                        // Registering the upload with the emitter lets disposing the zip also
                        // cancel the inner upload.
                        e.setDisposable(CXRepository.uploadUserPhoto(file, null)
                                .subscribe({
                                    e.onNext(it.picProPath)
                                }, {
                                    e.onError(it)
                                }))
                    } ?: e.onNext("")
                }
                observableUrls.add(observableUrl)
            }

            uploadDisposable?.dispose()

            // collect the uploaded photo urls, skipping empty ones
            uploadDisposable = Observable.zip(observableUrls.toList()) {
                val result = mutableListOf<String>()
                it.forEach {
                    if (!(it as String).isEmpty())
                        result.add(it)
                }
                result.toList()
            }.subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({
                        CXLogUtil.d(TAG, "发送照片成功 " + it)

                        // The filtered list is joined with commas, e.g. "urlA,urlC".
                        submitInfo(feedBackContacts,
                                feedBackContent,
                                serviceName,
                                orderCode,
                                storeId,
                                question,
                                questionCode,
                                it.asSequence().joinToString(separator = ","))

                    }, {
                        // One failed upload fails the whole zip, so the complaint is still
                        // submitted, but with no pictures.
                        CXLogUtil.e(TAG, "发送照片失败 " + it.message)
                        submitInfo(feedBackContacts,
                                feedBackContent,
                                serviceName,
                                orderCode,
                                storeId,
                                question,
                                questionCode,
                                "")
                    })
        } else {
            submitInfo(feedBackContacts,
                    feedBackContent,
                    serviceName,
                    orderCode,
                    storeId,
                    question,
                    questionCode,
                    "")
        }
    }

    override fun loadData() {
        CXRepository.getCxjOrderComplatintIssues()
                .subscribe({
                    view.fillData(it)
                }, {
                    CXLogUtil.e(TAG, "获取问题集异常",it)
                    // On error the view gets no fillData call. Instead, a toast is built by
                    // NetRequestAbnormalUtil from the exception's code and display message.
                    val exception = it as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(exception.code,
                            exception.displayMessage, false))
                }, {

                }).addTo(disposables)
    }
}
