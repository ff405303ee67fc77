/*
 * Shows the signed-in user's profile and lets the user change the avatar and birthday here, and
 * the nickname, real name and gender on another screen. Field values come from CXBUserCenter's
 * current user and are written into the views by refreshUserInfo, which runs on every resume. An
 * avatar change passes through activity results: a gallery pick or camera shot goes to cropping,
 * and the cropped bitmap is saved to a file and passed to the presenter to upload. A birthday
 * change comes from a date picker whose parts are joined and sent with the other current fields
 * through presenter.uploadUserInfo. The presenter is subscribed after the views are set up and
 * unsubscribed in onDestroy.
 */
package com.dravotix.android.mongo.module.minev50.info

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.minev50.edit.CXMineEditFragment
import com.dravotix.android.mongo.module.minev50.setting.CXSettingFragment
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.util.ImagePickerHelper
import com.dravotix.android.mongo.util.PhotoUtil
import com.dravotix.android.mongo.widget.CustomizeDatePickerDialog
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.CXUriUtil
import com.dravotix.android.util.network.CXNetworkUtil
import kotlinx.android.synthetic.main.fragment_cx_mine_info.*

/**
 * file: CXMineInfoFragment
 *
 * @description 我的-个人信息
 */
class CXMineInfoFragment : CXJBaseFragment(), CXMineInfoContract.View {

    // Built on first use, so context is read only after the fragment is attached; the same
    // instance supplies cameraFile when the camera result comes back.
    private val mPhotoUtil by lazy { PhotoUtil(context) }
    // Created the first time it is used, when subscribe is called in onViewCreated; every later
    // call reuses that instance.
    private val presenter: CXMineInfoContract.Presenter by lazy { CXMineInfoPresenter(this) }
    // One dialog instance is shared by showLoading and hideLoading.
    private val loadingDialog by lazy { CXDialogManager.createLoadingDialog(context) }

    // Holds the cropped avatar only while a crop result is handled, until it is saved to a file
    // for upload.
    private var photoContent: Bitmap? = null
    // Kept so editBirthday can refuse to open a second picker, and so the listener can read the
    // chosen date back from it.
    private var birthdayDialog: CustomizeDatePickerDialog? = null
    // Date parts read from the picker when the user confirms; an empty part stops the upload.
    private var year = ""
    private var month = ""
    private var day = ""


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cx_mine_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter.subscribe()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        CXJAnalyticsCenter.instance().handleEvent(activity, 24611)
        super.onResume()
        // Refreshing on every resume shows values changed elsewhere while this page was paused.
        refreshUserInfo()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun showLoading(): Unit = loadingDialog.show()

    override fun hideLoading(): Unit = loadingDialog.dismiss()

    /**
     * 刷新用户信息
     */
    override fun refreshUserInfo() {
        // With no current user, apply is skipped and the views keep whatever text they already
        // had.
        CXBUserCenter.getInstance().user?.apply {
            //头像
            cx_mine_info_avatar_iv.loadImage(pttUrl, R.mipmap.cx_mine_info_header_user_pic_default)
            //昵称
            if (TextUtils.isEmpty(nickName)) {
                cx_mine_info_nickname_tv.text = ""
            } else {
                cx_mine_info_nickname_tv.text = nickName
            }
            //真实姓名
            if (TextUtils.isEmpty(realName)) {
                cx_mine_info_name_tv.text = ""
            } else {
                cx_mine_info_name_tv.text = realName
            }
            //手机号
            cx_mine_info_phonenum_tv.text = if (!TextUtils.isEmpty(bindMobile)) bindMobile else ""
            //性别
            cx_mine_info_gender_tv.text = when (gender) {
                "1" -> "男"
                "2" -> "女"
                else -> "请选择"
            }
            //生日
            if (birthday != null && birthday != "") {
                //YYYYMMdd
                val y = birthday.substring(0, 4)
                val m = birthday.substring(4, 6)
                val d = birthday.substring(6, 8)
                // For "19900215" this shows 1990-02-15; month and day keep their leading zeros
                // because they stay strings.
                cx_mine_info_to_birthday_tv.text = "$y-$m-$d"
            } else {
                // A null or empty birthday shows the 请添加 prompt instead of a date.
                cx_mine_info_to_birthday_tv.text = "请添加"
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed result is ignored, so backing out of picking or cropping leaves
        // the avatar unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // Gallery pick (11) and camera shot (12) both lead into cropping, and the cropped photo is
        // handled under 13.
        when (requestCode) {
        // 从图库选择照片后
            11 ->
                if (data != null) {
                    // The picked image's URI goes straight to cropping; a result without data is
                    // dropped.
                    mPhotoUtil.startPhotoZoom(data.data, this)
                }
        //拍完照片的后续事项
            12 ->
                mPhotoUtil.startPhotoZoom(CXUriUtil.fromFileProvider(mPhotoUtil.cameraFile), this)
        //返回裁剪后的照片
            13 ->
                if (data != null) {
                    uiThread {
                        val extras = data.extras
                        photoContent = null
                        if (extras != null) {
                            // photoContent is set only when the crop result has extras, so no
                            // bitmap from an earlier crop stays in it.
                            photoContent = extras.getParcelable("data")
                        }
                        // Without a network nothing happens, with no upload and no toast, even
                        // when a bitmap was cropped.
                        if (CXNetworkUtil.isNetworkAvailable()) {
                            if (photoContent != null) {
                                CXLogUtil.d(TAG, "上传头像")
                                // The bitmap is written to a file first, and the presenter uploads
                                // what saveBitmapFile returns.
                                presenter.uploadAvatar(ImagePickerHelper.saveBitmapFile(photoContent, activity))
                            } else {
                                CXToastUtil.show("未选择头像")
                            }
                        }
                    }
                }
        }

    }

    // Nickname, real name and gender all open CXMineEditFragment with a different edit type, while
    // the birthday is edited in place through a dialog.
    private fun initView() {
        //设置
        cx_mine_info_title_bar.right0BgView.setOnClickListener(object : CxjPreCheckOnClickListener(){
            override fun doClick(v: View) {
                CXSettingFragment.goTo(activity)
            }
        })
        //头像
        cx_mine_info_avatar_iv.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击头像")
                // The fragment is passed in, and the gallery and camera results are handled in
                // onActivityResult.
                mPhotoUtil.showPickDialog(this@CXMineInfoFragment)
            }
        })
        //昵称
        cx_mine_info_nickname_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击昵称")
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.NICK_NAME)
            }
        })
        //真实姓名
        cx_mine_info_name_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击姓名")
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.REAL_NAME)
            }
        })
        //生日
        cx_mine_info_birthday_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击生日")
                editBirthday()
            }
        })
        //性别
        cx_mine_info_gender_rl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXLogUtil.d(TAG, "点击性别")
                CXMineEditFragment.goTo(activity, CXMineEditFragment.CXMineEditType.GENDER)
            }
        })
    }

    /**
     * 修改用户生日
     */
    private fun editBirthday() {
        // Returns early while a picker is showing, so repeated taps do not stack dialogs.
        if (birthdayDialog != null && birthdayDialog?.isShowing == true) {
            return
        }
        // These stay 0 when no birthday is saved, and the picker then receives 0s as its starting
        // date.
        var birthDayY = 0
        var birthDayM = 0
        var birthDayD = 0
        // A saved "19900215" parses to the ints 1990, 2 and 15, so the leading zeros are gone
        // before the picker gets them.
        CXBUserCenter.getInstance().user.birthday.let {
            if (it != null && it != "") {
                //YYYYMMdd
                birthDayY = it.substring(0, 4).toInt()
                birthDayM = it.substring(4, 6).toInt()
                birthDayD = it.substring(6, 8).toInt()
            }
        }
        // A new dialog is built on each open, so it starts from the birthday saved at that moment.
        birthdayDialog = CustomizeDatePickerDialog(activity, object : CustomizeDialog.CustomizeDialogListener {
            override fun onPositiveClick(func: Int) {
                // A null part becomes an empty string, which stops the upload below.
                year = birthdayDialog?.year ?: ""
                month = birthdayDialog?.month ?: ""
                day = birthdayDialog?.day ?: ""
                if (year.isNotEmpty() && month.isNotEmpty() && day.isNotEmpty()) {
                    CXBUserCenter.getInstance().user.run {
                        // Only the birthday changes: nickname, real name and gender are sent again
                        // as they are, and the date is the three parts joined in the picker's own
                        // string form.
                        presenter.uploadUserInfo(nickName, realName, gender, "$year$month$day")
                    }
                }
            }

            // The neutral, negative and init callbacks do nothing, so dismissing the picker leaves
            // the saved birthday unchanged.
            override fun onNeutralClick(func: Int) {
            }

            override fun onNegativeClick(func: Int) {
            }

            override fun onInitDown(func: Int) {
            }
        }, 5, birthDayY, birthDayM, birthDayD)
        birthdayDialog?.let {
            it.showDialog(0, 0)
            it.setTodayMaxDate()
        }

    }

    companion object {
        const val TAG = "cx_mine_CXMineInfoFragment"

        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?) {
            CXLogUtil.d(TAG, "跳转我的个人信息页面")
            // Opens this fragment in CXActivity with no extras, so the page takes all its data
            // from CXBUserCenter.
            CXActivity.start(activity, CXMineInfoFragment::class.java, null)
        }
    }
}
