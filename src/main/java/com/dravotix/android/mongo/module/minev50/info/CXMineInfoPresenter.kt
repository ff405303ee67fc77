/*
 * Handles profile edits: an avatar change is two chained requests (the file upload, then saving
 * the returned path with the user's gender), and text fields go out in one update request. Each
 * request shows the view's loading state. Success and error paths both hide it, except a
 * successful upload, which leaves it showing for the second call. On success the cached user in
 * CXBUserCenter is changed and the view refreshed. All subscriptions share one CompositeDisposable
 * that subscribe and unSubscribe clear, so callbacks of requests still in flight are dropped.
 */
package com.dravotix.android.mongo.module.minev50.info

import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.abnormal.NetRequestAbnormalUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.UserPhoto
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File

class CXMineInfoPresenter(val view: CXMineInfoContract.View) : CXMineInfoContract.Presenter {

    private val TAG = "cx_mine_" + CXMineInfoPresenter::class.java.simpleName
    private val disposables: CompositeDisposable?

    init {
        disposables = CompositeDisposable()
    }

    override fun loadData() {

    }

    override fun subscribe() {
        // Clearing first disposes requests from an earlier subscribe, so they cannot call back
        // into the view after it is reattached.
        disposables!!.clear()
        this.loadData()
    }

    override fun unSubscribe() {
        disposables!!.clear()
    }

    /**
     * Loading stays visible from here until updateUserPic finishes, or until this upload fails.
     */
    override fun uploadAvatar(file: File) {
        view.showLoading()
        CXLogUtil.d(TAG, "call uploadAvatar:" + file.absolutePath)
        CXRepository.uploadUserPhoto(file, null)
                .subscribe(
                        { userPhoto: UserPhoto ->
                            CXLogUtil.d(TAG, "上传头像成功")
                            // The second step receives the stored picture path and hides the
                            // loading state itself, so this branch does not hide it.
                            updateUserPic(userPhoto.picProPath)
                        }
                ) { throwable ->
                    CXLogUtil.e(TAG, "上传头像失败", throwable)
                    throwable as CXRetrofitApiException
                    // The server's error code and message are passed to NetRequestAbnormalUtil,
                    // and the text it returns is shown as a toast.
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(throwable.code, throwable.displayMessage, false))
                    view.hideLoading()
                }
                .addTo(disposables!!)
    }

    private fun updateUserPic(photoUrl:String){
        CXLogUtil.d(TAG, "call updateUserPic:${photoUrl}")
        // Only a cached gender of "2" maps to 2; any other value, null included, maps to 1. For
        // example, "0" sends 1.
        val gender = if (CXBUserCenter.getInstance().getUser().gender == "2") 2 else 1
        CXRepository.saveUserPhoto(gender, photoUrl)
                .subscribe(
                        {
                            CXToastUtil.show("设置成功")
                            // The cached user is read, changed and stored back, so later readers
                            // of CXBUserCenter see the new pttUrl.
                            val user = CXBUserCenter.getInstance().user
                            user.pttUrl = photoUrl
                            CXBUserCenter.getInstance().setUser(user)
                            CXLogUtil.d(TAG, "更新头像成功")
                            view.refreshUserInfo()
                            view.hideLoading()
                        }
                ) { throwable ->
                    CXLogUtil.e(TAG, "更新头像失败", throwable)
                    throwable as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(throwable.code, throwable.displayMessage, false))
                    view.hideLoading()
                }
                .addTo(disposables!!)
    }

    override fun uploadUserInfo(nickName: String, realName: String, gender: String, birthday: String) {
        CXLogUtil.d(TAG,"call uploadUserInfo:更新用户信息 昵称:$nickName 名字:$realName 性别:$gender 生日:$birthday")
        view.showLoading()
        CXRepository.updateUserInfo(birthday, gender, nickName, realName)
                .subscribe({
                    // Only a result of 1 counts as saved. Any other value skips the cache update,
                    // toast and refresh but still hides the loading state.
                    if (it == 1) {
                        val user = CXBUserCenter.getInstance().user
                        user.nickName = nickName
                        user.realName = realName
                        user.gender = gender
                        user.birthday = birthday
                        CXBUserCenter.getInstance().setUser(user)
                        CXToastUtil.show("设置成功")
                        view.refreshUserInfo()
                    }
                    view.hideLoading()
                }) {
                    it as CXRetrofitApiException
                    // Unlike the avatar paths, this path converts the error code to a string
                    // before translating it.
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(it.code.toString(), it.displayMessage, false))
                    view.hideLoading()
                }
                .addTo(disposables!!)
    }
}
