/*
 * Handles taps on items of a configurable list, validates name input and maps a user level to
 * header images. A tap on an item whose identify is "4" first passes a login check, then either
 * opens a dialog that writes the entered code into the given TextView or shows a toast. Every
 * other item is forwarded by its action through AppUtils. The two lookups for identify "23" scan
 * the list the same way and always agree, and the level mapping returns resource ids for
 * background, photo overlay and level icon.
 */
package com.dravotix.android.mongo.module.minev50.util

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.minev50.widget.InvitationCodeDialog
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil

object MineUtils {

    @JvmStatic
    fun onConfigItemClick(activity: Activity?, rightTv: TextView, info: CXMineCmsConfigItemModel, position: Int) {
        activity ?: return
        CXLogUtil.d(TAG, "点击 [info]:${info.toString()}")
        if (info.identify == "4") {
            //邀请码
            CXLogUtil.d(TAG, "点击推荐码")
            if (handleUnLogin(activity)) {
                var user = CXBUserCenter.getInstance().user ?: return
                if (!CXBUserCenter.getInstance().isCodeNotBinded) {
                    if (TextUtils.isEmpty(user.invitationCode)) {
                        CXToastUtil.show(activity.resources.getString(R.string.my_center_invitecode_not_submit_hint))
                    }
                    CXLogUtil.d(TAG, "点击推荐码,已绑定")
                } else {
                    //绑定推荐码
                    InvitationCodeDialog(activity).setCallback(object : InvitationCodeDialog.Callback {
                        override fun onSuccess(invitationCode: String) {
                            rightTv.text = invitationCode
                        }
                    }).show()
                }
            }
            return
        }
        val isNative = info.isNative()
        val action = info.action
        val needLogin = info.isLogin()
        // The whole item is serialized to JSON under "extern" only when isNative is "2"; any other
        // value passes null.
        AppUtils.forwardByAction(activity, needLogin, isNative, action, when (isNative) {
            "2" -> {
                //如果有原生页面的，添加扩展参数
                hashMapOf("extern" to CXJsonUtil.toJson(info))
            }
            else -> null
        })

    }

    /**
     * Returns true only for a logged-in user; otherwise it starts the quick login screen and
     * returns false, so the caller stops.
     */
    private fun handleUnLogin(activity: Activity): Boolean {
        if (!CXBUserCenter.getInstance().isLogin) {
            //未登录状态
            CXJRouter.xNext(activity, QuickLoginActivity::class.java, null, Int.MIN_VALUE)
            return false
        }
        return true
    }

    @JvmStatic
    fun getConfigItemIndexOfMore(data: List<CXMineCmsConfigItemModel>): Int {
        data.forEachIndexed { index, mineConfigItemModel ->
            if ("23" == mineConfigItemModel.identify) {
                return index
            }
        }
        return data.size
    }

    /**
     * True exactly when getConfigItemIndexOfMore would return an index below data.size.
     */
    fun hanMoreInfCmsConfig(data: List<CXMineCmsConfigItemModel>): Boolean {
        data.forEach {
            if ("23" == it.identify) {
                return true
            }
        }
        return false
    }

    /**
     * 昵称校验规则：
     * 支持中文、英文、数字、特定符号、下划线及连字符
     * 长度1到20字符
     */
    fun checkNickName(nickName: String): Boolean {
        // The whole string must match, using 1 to 20 characters from the set, so an empty name
        // fails.
        return Regex("^[-A-Za-z0-9\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792_\\u4E00-\\u9FA5]{1,20}\$").matches(nickName)
    }

    /**
     * 真实姓名校验规则：
     * 仅支持中文、英文及特定符号
     * 长度不能超过20字符
     */
    fun checkRealName(realName: String): Boolean {
        // Accepts 2 to 20 characters, so a single character fails; digits, underscore and hyphen
        // are not allowed here.
        return Regex("^[A-Za-z\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792\\u4e00-\\u9fa5]{2,20}$").matches(realName)
    }

    private const val TAG = "cx_mine"

    /**
     * Any level outside 0 to 4, such as -1 or 7, falls back to the level 0 images.
     */
    fun getUserLevelConfig(level: Int): Triple<Int, Int, Int> {
        return when (level) {
            0 -> Triple(R.mipmap.cx_mine_header_bg_level_0, R.mipmap.cx_mine_header_user_pic_fg_level_0, R.mipmap.cx_mine_header_user_level_icon_0)
            1 -> Triple(R.mipmap.cx_mine_header_bg_level_1, R.mipmap.cx_mine_header_user_pic_fg_level_1, R.mipmap.cx_mine_header_user_level_icon_1)
            2 -> Triple(R.mipmap.cx_mine_header_bg_level_2, R.mipmap.cx_mine_header_user_pic_fg_level_2, R.mipmap.cx_mine_header_user_level_icon_2)
            3 -> Triple(R.mipmap.cx_mine_header_bg_level_3, R.mipmap.cx_mine_header_user_pic_fg_level_3, R.mipmap.cx_mine_header_user_level_icon_3)
            4 -> Triple(R.mipmap.cx_mine_header_bg_level_4, R.mipmap.cx_mine_header_user_pic_fg_level_4, R.mipmap.cx_mine_header_user_level_icon_4)
            else -> Triple(R.mipmap.cx_mine_header_bg_level_0, R.mipmap.cx_mine_header_user_pic_fg_level_0, R.mipmap.cx_mine_header_user_level_icon_0)
        }
    }
}
