/*
 * Runs the evaluation page's network work: the tip request, then on submit a series of input
 * checks, an optional image upload and the final submission. Each of the three requests keeps its
 * own Disposable. Starting a request again disposes the previous one, and unSubscribe disposes all
 * three. Compressed upload files collect in imagesCommitList, which is emptied from disk when
 * submission finishes or upload fails.
 */
package com.dravotix.android.mongo.module.order.evaluation

import android.content.Context
import android.text.TextUtils

import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.request.OrderEvalData
import com.dravotix.cxj.repository.remote.model.request.OrderEvalItemRatingData
import com.dravotix.android.util.CXLogUtil

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

class CxjOrderEvaluationEditPresenter(val view: CxjOrderEvaluationEditContract.View) : CxjOrderEvaluationEditContract.Presenter {

    private val TAG = CxjOrderEvalConst.TAG
    /**
     * Each holds the last subscription of its request, so it can be disposed when the request is
     * repeated or the page unsubscribes.
     */
    private var getTipDisposable: Disposable? = null
    private var uploadImgDisposable: Disposable? = null
    private var submitInfoDisposable: Disposable? = null
    override fun subscribe() {
        loadData()
    }

    override fun unSubscribe() {
        uploadImgDisposable?.dispose()
        submitInfoDisposable?.dispose()
        getTipDisposable?.dispose()
    }


    /**
     * Temporary compressed copies of the selected images, added during upload and passed to
     * cleanTempImages afterwards.
     */
    private val imagesCommitList = arrayListOf<File>()

    override fun loadData() {
        // Drops any tip request still running, so only the newest result reaches the view.
        getTipDisposable?.dispose()
        getTipDisposable = CXRepository.getOrderEvalAssessTipInfo()
                .subscribe({
                    view.showTip(it)
                }, {
                    CXLogUtil.e(TAG, "获取提交订单提示信息异常 ${it.message}")
                    it as CXRetrofitApiException
                    view.showMessage(NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false))
                })
    }

    /**
     * 提交
     */
    override fun submit(context: Context?, imgPaths: ArrayList<String>, orderNo: String, score: Int, content: String, detailList: ArrayList<OrderEvalItemRatingData>) {
        // The overall score must be in 1..5, or the user is asked to rate first.
        if (!score.isScoreValid()) {
            view.showMessage("请先评分")
            return
        }
        // Every item rating also has to be in 1..5. A single invalid item leads to the else branch
        // at the end with the same prompt.
        val scoreInvalidList = detailList.filter { !it.ssScore.isScoreValid() }
        if (scoreInvalidList.isEmpty()) {
            //图片、内容可为空


            if (score.isScoreLow() && TextUtils.isEmpty(content)) {
                view.showMessage("说说哪里不满意，帮助门店改进")
                return
            }
            // The character check runs only on non-empty text.
            if (!TextUtils.isEmpty(content) && content.hasIllegalChar()) {
                view.showMessage("包含无效字符~")
                return
            }

            view.showLoading()


            if (imgPaths.size > 0) {
                val list = arrayListOf<Observable<String>>()
                imgPaths.forEach {
                    // Compression and upload start only when zip subscribes. The compressed file
                    // is recorded first so it can be deleted later, and the upload's first
                    // component is emitted as this image's result.
                    list.add(Observable.create { emitter ->
                        val file = compressBitmap(context, it)!!
                        imagesCommitList += file
                        CXRepository.uploadOrderEvalImg(file)
                                .subscribe({
                                    emitter.onNext(it.component1())
                                }, {
                                    emitter.onError(it)
                                })
                    })
                }

                uploadImgDisposable?.dispose()
                // Zip waits for one result from every upload and keeps the order of imgPaths, so
                // three paths give a three-element list. Any upload error fails the whole
                // submission. subscribeOn(io) moves compression off the main thread, and observeOn
                // brings the callbacks back to it.
                uploadImgDisposable = Observable.zip(list.toList(), {
                    val data = arrayListOf<String>()
                    for (obj in it) {
                        data += obj as String
                    }
                    data
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            CXLogUtil.d("cxjOrderEval", "发送照片成功 $it")
                            // The uploaded image results go into the request together with the
                            // score, content, order number and item ratings.
                            val obj = OrderEvalData(score, content, orderNo, it, detailList)
                            submitEvalInfo(orderNo, score, obj)
                        }, {
                            CXLogUtil.e(TAG, "发送照片失败 ${it.message}")
                            view.hideLoading()
                            // Only API exceptions produce a message; other upload errors just end
                            // loading silently.
                            if (it is CXRetrofitApiException) {
                                view.showMessage(NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false))
                            }
                            cleanTempImages(imagesCommitList)
                        })

            } else {
                // With no images, the request carries an empty image list and is submitted right
                // away.
                val obj = OrderEvalData(score, content, orderNo, arrayListOf(), detailList)
                submitEvalInfo(orderNo, score, obj)
            }
        } else {
            view.showMessage("请先评分")
        }
    }


    /**
     * 提交评价信息
     */
    private fun submitEvalInfo(orderNo: String, score: Int, data: OrderEvalData) {
        // Replaces any submission still in flight with this one.
        submitInfoDisposable?.dispose()
        submitInfoDisposable = CXRepository.submitOrderEvalInfo(data)
                .subscribe({
                    CXLogUtil.e(TAG, "提交评价内容成功")
                    view.hideLoading()
                    view.goToSuccess(orderNo, score)

                    // Deletes the temporary images whether submission succeeds or fails.
                    cleanTempImages(imagesCommitList)
                }, {
                    CXLogUtil.e(TAG, "提交评价内容失败 ${it.message}")
                    view.hideLoading()
                    it as CXRetrofitApiException
                    view.showMessage(NetRequestAbnormalUtil.handleResponse(it.code, it.displayMessage, false))
                    cleanTempImages(imagesCommitList)
                })
    }

}
