/*
 * Sends user feedback with optional pictures. feedBackCommit shows a progress dialog, then
 * compresses and uploads every picture in parallel and gathers the server paths through a zip. It
 * joins the non-empty paths with commas and passes them to submitInfo, which posts the feedback
 * and ends by dismissing the dialog and reporting success or failure to the view. Each new run
 * disposes the previous upload or submit subscription held in the two Disposable fields. destroy
 * detaches the view and disposes both.
 */
package com.dravotix.android.mongo.module.help.feedback

import android.text.TextUtils
import com.dravotix.android.mongo.module.help.HelpBasePresenter
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.android.util.CXLogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

class FeedbackPresenter(view: FeedbackContract.View) : HelpBasePresenter<FeedbackContract.View>(view), FeedbackContract.Presenter {

    companion object {
        private val TAG = FeedbackPresenter::class.java.simpleName
    }

    /**
     * Subscription of the last submitFeedback call, replaced on every submission.
     */
    private var subDisposable: Disposable? = null

    /**
     * Subscription of the zipped picture uploads, replaced on every commit.
     */
    private var uploadDisposable: Disposable? = null

    override fun feedBackCommit(feedBackContacts: String, feedBackContent: String, imgPaths: ArrayList<String>) {
        mView.showProgressDialog()
        if (imgPaths.isNotEmpty()) {

            //压缩并发送图片
            val list = ArrayList<Observable<String>>()
            for (s in imgPaths) {
                // Each source emits exactly one value: the uploaded picture path, or "" when
                // compression gives null. An IOException thrown by compressToFile inside create
                // reaches the zip as an error.
                val imgCompressUrlOb = Observable.create { emitter: ObservableEmitter<String> ->
                    val imgCompressUrl = FeedbackManager.compressToFile(s, 800, 800)
                    if (null != imgCompressUrl) {
                        CXRepository.uploadUserPhoto(imgCompressUrl, null).subscribe({
                            emitter.onNext(it.picProPath)
                        }, {
                            emitter.onError(it)
                        })
                    } else {
                        // 空路径会在合并时被过滤掉
                        emitter.onNext("")
                    }
                }
                list.add(imgCompressUrlOb)
            }

            uploadDisposable?.dispose()
            // zip waits for one value from every source, and a single error ends the whole zip.
            // For example, paths [a, b, c] with b empty give ["urlA", "", "urlC"], which become
            // "urlA,urlC".
            uploadDisposable = io.reactivex.Observable.zip<String, java.util.ArrayList<String>>(list.toList(),
                    Function<Array<Any>, java.util.ArrayList<String>> {
                        //选出不为空的图片路径
                        val uploadedImgUrls = java.util.ArrayList<String>()
                        for (item in it) {
                            val uploadedFilePath = item as String
                            if (!TextUtils.isEmpty(uploadedFilePath)) {
                                uploadedImgUrls.add(uploadedFilePath)
                            }
                        }
                        uploadedImgUrls
                    })
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe({
                    CXLogUtil.d(TAG, "发送照片成功 $it")
                    val uploadedImgUrls = it.asSequence().joinToString(",")
                    submitInfo(feedBackContacts, feedBackContent, uploadedImgUrls)
                }, {
                    CXLogUtil.e(TAG, "发送照片失败 ${it.message}")
                    //无图片发送
                    submitInfo(feedBackContacts, feedBackContent, "")
                })

        } else {
            //无图片发送
            submitInfo(feedBackContacts, feedBackContent, "")
        }
    }

    override fun start() {
    }

    private fun submitInfo(feedBackContacts: String,
                           feedBackContent: String, pictures: String) {
        subDisposable?.dispose()
        // The first and third arguments to submitFeedback are always passed as empty strings.
        subDisposable = CXRepository.submitFeedback("", feedBackContacts, "", feedBackContent, pictures)
                .subscribe({
                    CXLogUtil.d(FeedbackPresenter::class.java.simpleName, "call submitFeedback success -> $it")
                    // Whatever the outcome, the progress dialog is dismissed before success or
                    // failure is reported.
                    mView.dismissProgressDialog()
                    mView.commitSuccess()
                }, {
                    val e = it as CXRetrofitApiException
                    CXLogUtil.e(FeedbackPresenter::class.java.simpleName, "cal submitFeedback failed -> $e")
                    mView.dismissProgressDialog()
                    mView.commitFail()
                })
    }

    override fun destroy() {
        // Detaching the view first means any callback that arrives after destroy reaches
        // FeedbackContract.View.EMPTY rather than the destroyed screen.
        mView = FeedbackContract.View.EMPTY

        uploadDisposable?.dispose()
        subDisposable?.dispose()
    }

}
