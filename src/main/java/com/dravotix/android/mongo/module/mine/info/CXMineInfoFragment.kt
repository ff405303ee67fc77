/*
 * Shows the signed-in user's profile and routes each row to its editor. Every field is read from
 * CXBUserCenter; refreshUserInfo re-reads it on each onResume, so edits made on CXMineEditFragment
 * screens show up when the user comes back. Birthday changes go through a date picker and
 * presenter.uploadUserInfo. Avatar changes go from PhotoUtil's pick dialog through
 * onActivityResult (album or camera, then crop) to presenter.uploadAvatar. The presenter is
 * subscribed in onViewCreated and unsubscribed in onDestroy.
 */
package com.dravotix.android.mongo.module.mine.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.uiThread
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.module.mine.edit.CXMineEditFragment
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.ImagePickerHelper
import com.dravotix.android.mongo.util.PhotoUtil
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXFileUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXUriUtil
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.module.userlabel.UserLabelModule
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil

import java.io.File
import java.net.URI

import kotlinx.android.synthetic.main.fragment_mine_info.*

/**
 * 我的个人信息界面
 */
class CXMineInfoFragment : CXJBaseFragment(), CXMineInfoContract.View {

    // Created on first use with the fragment's context, so it must only be touched while the
    // fragment is attached.
    private val mPhotoUtil: PhotoUtil by lazy {
        PhotoUtil(context)
    }

    // The presenter gets this fragment as its view, which is how refreshUserInfo, setUserLabelHint
    // and the loading calls get invoked.
    private val presenter: CXMineInfoContract.Presenter by lazy {
        CXMineInfoPresenter(this)
    }

    // A single loading dialog is reused across clicks; showLoading and hideLoading only toggle it.
    private val loadingDialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }

    // Kept as a field so a repeated tap can detect an open dialog, and so the positive callback
    // can read the chosen values back from it.
    private var birthdayDialog: CustomizeDatePickerDialog? = null


    /**
     * 编辑生日
     */
    private fun editBirthday() {
        // Returns early while a dialog is showing, so fast repeated taps do not stack pickers.
        if (birthdayDialog?.isShowing == true) {
            return
        }

        // 获取当前的生日
        val user = CXBUserCenter.getInstance().user
        val birthdayString = user.birthday
        var birthdayYear = 0
        var birthdayMonth = 0
        var birthdayDay = 0
        // The stored birthday is read as an eight-character yyyyMMdd string, e.g. "19900512" gives
        // 1990, 5 and 12. When it is null or empty, all three start values stay 0.
        if (birthdayString != null && birthdayString != "") {
            birthdayYear = birthdayString.substring(0, 4).toInt()
            birthdayMonth = birthdayString.substring(4, 6).toInt()
            birthdayDay = birthdayString.substring(6, 8).toInt()
        }

        // The parsed year, month and day are passed as the picker's initial date.
        birthdayDialog = CustomizeDatePickerDialog(activity,
                object : CustomizeDialog.CustomizeDialogListener {
                    override fun onPositiveClick(func: Int) {
                        // The three parts are written to fields and joined in year-month-day
                        // order. Nothing is uploaded unless all three are non-empty. Nickname,
                        // real name and gender are re-read from the user center, so only the
                        // birthday changes.
                        year = birthdayDialog?.getYear() ?: ""
                        month = birthdayDialog?.getMonth() ?: ""
                        day = birthdayDialog?.getDay() ?: ""
                        if (year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty()) {
                            val user = CXBUserCenter.getInstance().user
                            presenter.uploadUserInfo(user.nickName, user.realName, user.gender, year + month + day)
                        }
                    }

                    override fun onNegativeClick(func: Int) {
                    }

                    override fun onNeutralClick(func: Int) {
                    }

                    override fun onInitDown(func: Int) {

                    }
                }, 5, birthdayYear, birthdayMonth, birthdayDay)

        // setTodayMaxDate is applied after showDialog, on the same instance.
        birthdayDialog?.let {
            it.showDialog(0, 0)
            it.setTodayMaxDate()
        }
    }

    /**
     * 初始化控件
     */
    private fun initView() {
        // Hides the title bar's right-hand view.
        cx_mine_info_title_bar.right0BgView.visibility = View.GONE

        // 点击头像
        cx_mine_info_avatar_iv.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击头像")
                // Passes the fragment rather than the activity, so the pick results arrive in this
                // fragment's onActivityResult.
                mPhotoUtil.showPickDialog(this@CXMineInfoFragment)
            }
        })
        // 点击昵称
        cx_mine_info_nickname_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击昵称")
                // Nickname, real name and gender are edited on another screen; the new values
                // appear here through the onResume refresh.
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.NICK_NAME)
            }
        })

        //点击姓名
        cx_mine_info_name_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击姓名")
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.REAL_NAME)
            }
        })
        // 点击生日
        cx_mine_info_birthday_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击生日")
                editBirthday()
            }
        })

        // 点击性别
        cx_mine_info_gender_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击性别")
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.GENDER)
            }
        })

        cx_mine_info_user_label_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击用户标签")
                // The loading dialog is shown before the module call, and both the success and
                // failure callbacks hide it. On failure a null code is treated as 0 before
                // NetRequestAbnormalUtil turns it into a toast message.
                showLoading()
                UserLabelModule.toUpdateUserLabel(activity as Context, { hideLoading() }, { b, s ->
                    hideLoading()
                    CXToastUtil.show(NetRequestAbnormalUtil.handleResponse(b ?: 0, s, false))
                })
            }
        })
    }

    // Cancelled or failed results are ignored. Codes 11 and 12 hand the picked image to the crop
    // step, and code 13 carries the cropped image back.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            11 -> // 从相册返回的数据
                if (data != null) {
                    val uri = data.data
                    mPhotoUtil.startPhotoZoom(uri, this)
                }
            // The camera path turns PhotoUtil's camera file into a FileProvider Uri, while the
            // album path uses the Uri returned in the intent.
            12 -> mPhotoUtil.startPhotoZoom(
                    CXUriUtil.fromFileProvider(mPhotoUtil.cameraFile), this)
            13 -> { //处理剪裁后的照片结果
                if (data != null) {
                    CXLogUtil.d(TAG, "onActivityResult 处理剪裁结果 $data")
                    // The cropped image is read from the Uri held statically by PhotoUtil, and use
                    // closes the stream after decoding.
                    uiThread {
                        val uritempCROPFile = PhotoUtil.uritempCROPFile
                        if (uritempCROPFile != null) {
                            val stream = activity?.contentResolver?.openInputStream(uritempCROPFile)
                            photoContent = stream?.use { BitmapFactory.decodeStream(it) }
                        }

                        //上传头像
                        if (CXNetworkUtil.isNetworkAvailable()) {
                            if (photoContent != null) {
                                CXLogUtil.d(TAG, "上传头像")
                                presenter.uploadAvatar(ImagePickerHelper.saveBitmapFile(photoContent, activity))
                                try {
                                    CXFileUtil.deleteFile( File(URI(PhotoUtil.uritempCROPFile.toString())))
                                } catch (e: Exception) {
                                    CXLogUtil.e(TAG, "删除临时上传图片异常~~")
                                }
                            } else {
                                CXToastUtil.show("未选择头像")
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    // Written by the crop-result and date-picker callbacks above.
    private var photoContent: Bitmap? = null
    private var year = ""
    private var month = ""
    private var day = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_mine_info, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        // Unsubscribes before super.onDestroy, so the presenter stops calling back into a
        // destroyed view.
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        // Records the page visit, then refreshes after super.onResume so the views match the
        // current user-center data.
        CXTraceUtil.note(TraceContext.instance(), "my_account")
        super.onResume()
        refreshUserInfo()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set up before the presenter subscribes.
        initView()
        presenter.subscribe()
    }

    /**
     * 刷新用户信息
     */
    override fun refreshUserInfo() {
        // If there is no user, the views keep whatever they showed before.
        val user = CXBUserCenter.getInstance().user
        if (user != null) {
            // 头像
            cx_mine_info_avatar_iv.loadImage(user.pttUrl, R.mipmap.cx_mine_info_header_user_pic_default)
            if (TextUtils.isEmpty(user.nickName)) {
                cx_mine_info_nickname_tv.text = ""
            } else {
                cx_mine_info_nickname_tv.text = user.nickName
            }
            if (TextUtils.isEmpty(user.realName)) {
                cx_mine_info_name_tv.text = ""
            } else {
                cx_mine_info_name_tv.text = user.realName
            }
            // 手机号
            cx_mine_info_phonenum_tv.text = if (!TextUtils.isEmpty(user.bindMobile))
                user.bindMobile
            else
                ""
            // 性别
            cx_mine_info_gender_tv.text = when (user.gender) {
                "1" -> "男"
                "2" -> "女"
                else -> "请选择"
            }
            // 生日
            val date: String? = user.birthday
            // Formats yyyyMMdd for display, e.g. "19900512" becomes "1990-05-12"; a null or empty
            // value shows the add prompt.
            if (date != null && date != "") {
                val year = date.substring(0, 4)
                val month = date.substring(4, 6)
                val day = date.substring(6, 8)
                cx_mine_info_to_birthday_tv.text = "$year-$month-$day"
            } else {
                cx_mine_info_to_birthday_tv.text = "请添加"
            }
        }

    }

    override fun setUserLabelHint(value: String) {
        // An empty hint is ignored, so the label text already shown stays in place.
        if (value.isNotEmpty()) {
            cx_mine_info_user_label_state_tv.text = value
        }
    }

    /**
     * 显示对话框
     */
    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * 关闭对话框
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    companion object {
        const val TAG = "cx_mine_CXMineInfoFragment"

        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?) {
            CXLogUtil.d(TAG, "跳转我的个人信息页面")
            CXActivity.start(activity, CXMineInfoFragment::class.java, null)
        }
    }

}
