/*
 * Holds shared logic for the mine module's CMS config items, profile edits and level artwork.
 * onConfigItemClick sends a click either to the invitation-code flow, which needs a login and the
 * bind flag the settings presenter keeps in CXBUserCenter, or to the generic action forwarder. Two
 * helpers look for the item whose identify is "23": one gives its position and the other says
 * whether it exists.
 */
package com.dravotix.android.mongo.module.mine.util

import android.app.Activity
import android.text.TextUtils
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.mine.widget.InvitationCodeDialog
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import kotlin.jvm.JvmStatic

object MineUtils {

    @JvmStatic fun onConfigItemClick(activity: Activity?, rightTv: TextView, info: CXMineCmsConfigItemModel, position: Int) {
        if (activity == null) {
            return
        }

        CXLogUtil.d("cx_mine","点击 [info]:${info.toString()}")

        //特殊处理邀请码
        if ("4" == info.identify) {
            //点击邀请码
            CXLogUtil.d("cx_mine", "点击推荐码")
            // If the user is not logged in, they are sent to the login screen and the method ends
            // here; if logged in but with no user object, nothing happens.
            if (handleUnLogin(activity)) {
                CXBUserCenter.getInstance().user?.let { user ->
                    if (CXBUserCenter.getInstance().isCodeNotBinded) {
                        // A code may be entered only while it is still unbound; the dialog's
                        // callback shows the entered code in the clicked row's right-hand text.
                        InvitationCodeDialog(activity)
                                .setCallback { code ->
                                    rightTv.setText(code)
                                }
                                .show()
                    } else {
                        // Once the code is bound, a toast appears only if the user record holds no
                        // code; otherwise the click is just logged.
                        if (TextUtils.isEmpty(user.invitationCode)) {
                            CXToastUtil.show(activity.resources.getString(R.string.my_center_invitecode_not_submit_hint))
                        }
                        CXLogUtil.d("cx_mine", "点击推荐码,已绑定");
                    }
                }
            }

            return
        }

        //通用跳转事件
        val isNative = info.isNative
        val prototypeId = info.action
        val mustLogin = info.isLogin

        //拓展字段,原生间跳转传递 json
        val extensionMap = if ("2" == isNative) {
            hashMapOf<String, Any>().apply {
                this.put("extern", CXJsonUtil.toJson(info))
            }
        } else null

        AppUtils.forwardByAction(activity, mustLogin, isNative, prototypeId, extensionMap)

    }

    @JvmStatic
    fun getConfigItemIndexOfMore(data: List<CXMineCmsConfigItemModel>):Int {
        val moreJudged = data.find { it.identify == "23" }
        // When no item matches, find gives null, indexOf returns -1 and the size is used instead,
        // so the result works as an insert position: identifies ["1","23","5"] give 1, ["1","5"]
        // give 2.
        return data.indexOf(moreJudged).let { if (it < 0) data.size else it }
    }
    fun hanMoreInfCmsConfig(data: List<CXMineCmsConfigItemModel>):Boolean {
        // True exactly when getConfigItemIndexOfMore returns an index below the list size.
        val moreJudged = data.find { it.identify == "23" }
        return moreJudged != null
    }

    // The edit page's checks (the same rules as the left-out minev50 copy of this object, which holds them):
    // a nickname is 1 to 20 Chinese or Latin letters, digits, '_' or '-'; a real name 2 to 20 Chinese or Latin letters.
    fun checkNickName(nickName: String): Boolean {
        return Regex("^[-A-Za-z0-9\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792_\\u4E00-\\u9FA5]{1,20}\$").matches(nickName)
    }

    fun checkRealName(realName: String): Boolean {
        return Regex("^[A-Za-z\u278b\u278c\u278d\u278e\u278f\u2790\u2791\u2792\\u4e00-\\u9fa5]{2,20}$").matches(realName)
    }

    fun getUserLevelConfig(level: Int): Triple<Int, Int, Int> {
        // Levels 0 to 4 each map to their own header background, avatar foreground and level icon;
        // any other level, negative or above 4, gets level 0's set.
        return when (level) {
            0 -> Triple(R.mipmap.cx_mine_header_bg_level_0, R.mipmap.cx_mine_header_user_pic_fg_level_0, R.mipmap.cx_mine_header_user_level_icon_0)
            1 -> Triple(R.mipmap.cx_mine_header_bg_level_1, R.mipmap.cx_mine_header_user_pic_fg_level_1, R.mipmap.cx_mine_header_user_level_icon_1)
            2 -> Triple(R.mipmap.cx_mine_header_bg_level_2, R.mipmap.cx_mine_header_user_pic_fg_level_2, R.mipmap.cx_mine_header_user_level_icon_2)
            3 -> Triple(R.mipmap.cx_mine_header_bg_level_3, R.mipmap.cx_mine_header_user_pic_fg_level_3, R.mipmap.cx_mine_header_user_level_icon_3)
            4 -> Triple(R.mipmap.cx_mine_header_bg_level_4, R.mipmap.cx_mine_header_user_pic_fg_level_4, R.mipmap.cx_mine_header_user_level_icon_4)
            else -> Triple(R.mipmap.cx_mine_header_bg_level_0, R.mipmap.cx_mine_header_user_pic_fg_level_0, R.mipmap.cx_mine_header_user_level_icon_0)
        }
    }

    /**
     * 不登录，则跳转登录
     */
    private fun handleUnLogin(activity: Activity):Boolean {
        // Returns false after routing to QuickLoginActivity, so the caller stops; true lets it go
        // on.
        if (!CXBUserCenter.getInstance().isLogin) {
            CXJRouter.xNext(activity, QuickLoginActivity::class.java, null,Int.MIN_VALUE)
            return false
        }
        return true
    }

}
