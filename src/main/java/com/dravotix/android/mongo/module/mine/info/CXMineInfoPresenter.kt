/*
 * Handles the profile info screen by saving text fields and replacing the avatar, writing each
 * result into the cached user from CXBUserCenter and then refreshing the view. Changing the avatar
 * takes two chained requests: the file upload returns a stored path, which updateUserPic then
 * saves as the user's photo. All subscriptions go into one CompositeDisposable, which both
 * subscribe and unSubscribe clear.
 */
package com.dravotix.android.mongo.module.mine.info

import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File

class CXMineInfoPresenter(val view: CXMineInfoContract.View) : CXMineInfoContract.Presenter {

    private val TAG = "cx_mine_CXMineInfoPresenter"

    private val disposables = CompositeDisposable()

    /**
     * Left empty, so subscribe only clears old subscriptions.
     */
    override fun loadData() {
    }

    override fun subscribe() {
        disposables.clear()

        loadData()
    }

    override fun unSubscribe() {
        disposables.clear()
    }

    override fun uploadUserInfo(nickName: String, realName: String, gender: String, birthday: String) {
        CXLogUtil.d(TAG, "call uploadUserInfo:更新用户信息 昵称:" + nickName + " 名字:" + realName + " 性别:" + gender + " 生日:" + birthday)
        view.showLoading()
        CXRepository.updateUserInfo(birthday, gender, nickName, realName)
                .subscribe({
                    // A result other than 1 skips the cache update and the refresh but still hides
                    // the loading state.
                    if (it == 1) {
                        val user = CXBUserCenter.getInstance().getUser()
                        user.nickName = nickName
                        user.realName = realName
                        user.gender = gender
                        user.birthday = birthday
                        CXBUserCenter.getInstance().setUser(user)

                        CXToastUtil.show("设置成功")
                        view.refreshUserInfo()
                    }
                    view.hideLoading()
                }, {
                    val e = it as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code.toString(), e.displayMessage, false))
                    view.hideLoading()
                })
                .addTo(disposables)
    }

    override fun uploadAvatar(file: File) {
        view.showLoading()
        CXLogUtil.d(TAG, "call uploadAvatar:${file.absolutePath}")
        CXRepository.uploadUserPhoto(file, null)
                .subscribe({
                    CXLogUtil.d(TAG, "上传头像成功")
                    // The loading state stays visible here; updateUserPic hides it when the second
                    // request finishes, whether it succeeds or fails.
                    updateUserPic(it.picProPath)
                }, {
                    CXLogUtil.e(TAG, "上传头像失败", it)

                    // As in the update path, the error must be a CXRetrofitApiException for this
                    // cast to succeed.
                    val e = it as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
                    view.hideLoading()
                })
                .addTo(disposables)
    }

    private fun updateUserPic(photoUrl: String) {
        CXLogUtil.d(TAG, "call updateUserPic:$photoUrl")
        // Gender "2" sends 2, and any other gender, such as "1" or "0", sends 1, together with the
        // uploaded path.
        CXRepository.saveUserPhoto(if (CXBUserCenter.getInstance().getUser().gender == "2") 2 else 1, photoUrl)
                .subscribe({
                    CXToastUtil.show("设置成功")
                    val user = CXBUserCenter.getInstance().getUser()
                    // The cache only gets the new path after the server accepts it, so
                    // refreshUserInfo shows the saved avatar.
                    user.pttUrl = photoUrl
                    CXBUserCenter.getInstance().setUser(user)

                    CXLogUtil.d(TAG, "更新头像成功")
                    view.refreshUserInfo()
                    view.hideLoading()
                }, {
                    CXLogUtil.e(TAG, "更新头像失败", it)

                    val e = it as CXRetrofitApiException
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(e.code, e.displayMessage, false))
                    view.hideLoading()
                })
                .addTo(disposables)
    }
}
