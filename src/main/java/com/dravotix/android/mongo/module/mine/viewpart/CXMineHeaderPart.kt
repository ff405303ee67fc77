/*
 * Renders the personal-center header. On construction it inflates the header layout, optionally
 * makes it taller by the status bar height, and makes the avatar tap run a login check that opens
 * the profile-info screen. loadUserInfo reads the current user from CXBUserCenter and draws either
 * the logged-in or logged-out look. By default it then calls syncUserInfo, which requests fresh
 * user info and on success redraws through loadUserInfo(false), so the refresh does not loop.
 * loadData separately shows or hides the paid-member tag and sets the points text from a
 * CXMineHeaderPartModel.
 */
package com.dravotix.android.mongo.module.mine.viewpart

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout

import com.dravotix.android.app.CXConfig
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.module.mine.info.CXMineInfoFragment
import com.dravotix.android.mongo.module.mine.util.MineUtils
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.user.UserManager
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.response.User
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineHeaderPartModel

import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.layout_mine_header.view.*

/**
 * 个人中心-Header区域
 */
class CXMineHeaderPart @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    val TAG = "cx_mine_CXMineHeaderPart"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_header, this, true)
        if (CXConfig.ENABLE_IMMERSIONBAR) {
            // 状态栏伸展后-增加高度
            val headerLp = cx_mine_header_rl.getLayoutParams() as RelativeLayout.LayoutParams
            // A copy of the inflated params is changed and set back, so the header keeps its other
            // layout rules and grows by the status bar height; for example, a fixed 200px header
            // with a 60px status bar becomes 260px.
            val headerLayoutParams = RelativeLayout.LayoutParams(headerLp)
            headerLayoutParams.height += CXSystemUtil.statusBarHeight
            cx_mine_header_rl.setLayoutParams(headerLayoutParams)
        }
        // 设置点击监听
        cx_mine_header_user_pic_iv.setOnClickListener(object : CxjPreCheckOnClickListener() {
            // The analytics event is logged before the login check, so every avatar tap is counted
            // even if the login does not succeed.
            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "a_个人中心_我的",
                        "pc_portrait_click",
                        Value.pack(null, null, null, null,
                                null, null, "修改头像点击量"))
                // The profile-info screen opens only in onSuccess, and onFailure does nothing, so
                // a failed login leaves the user on this screen. The cast to Activity requires
                // this view to be created with an Activity context.
                QuickLoginActivity.ensureLogin(context, object : CXCacheManager.Call<Long, Any?> {
                    override fun onSuccess(requestCode: Long, successObject: Any?) {
                        CXMineInfoFragment.goTo(context as Activity)
                    }

                    override fun onFailure(requestCode: Long, failureObject: Any?) {

                    }
                })
            }
        })

    }


    /**
     * 拉取用户信息
     */
    private fun syncUserInfo() {
        CXLogUtil.d(TAG, "call sync user info")
        // With no stored user, no request is made and the header keeps whatever was last drawn.
        if (CXUserManager.User == null)
            return
        CXRepository.requestUserInfo()
                .subscribe(object : Consumer<User> {
                    override fun accept(it: User) {
                        // 更新用户信息
                        UserManager.handleGetUserInfoSuccessed(it)
                        // 更新View
                        CXLogUtil.d(TAG, "sync user info success~")
                        // Passing false stops this redraw from starting another sync, which would
                        // otherwise request user info endlessly.
                        loadUserInfo(false)
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(it: Throwable) {
                        // A failure is only logged, and the header keeps showing the locally
                        // cached user drawn before the request.
                        CXLogUtil.d(TAG, "sync user info failed~", it)
                    }
                }, object : Action {
                    override fun run() {
                    }
                })
    }

    // A null model returns without touching any view. A paidMember value other than 0 or 1 leaves
    // the tag's visibility as it was.
    fun loadData(data: CXMineHeaderPartModel?) {
        CXLogUtil.d(TAG, "我的-Header-加载:\n ${data?.toString()}")
        if (data == null)
            return
        when (data.paidMember) {
            0 -> {
                cx_mine_header_pay_member_ll.visibility = View.GONE
            }
            1 -> {
                cx_mine_header_pay_member_ll.visibility = View.VISIBLE
                // 标签图标
                if (!TextUtils.isEmpty(data.tagUrl)) {
                    // An empty tagUrl or tagName leaves the previous icon or text in place rather
                    // than clearing it.
                    cx_mine_header_pay_member_icon_iv.loadImage(data.tagUrl, R.mipmap.cx_mine_pay_member_icon)
                }// 标签描述
                if (!TextUtils.isEmpty(data.tagName)) {
                    cx_mine_header_pay_member_tv.text = data.tagName
                }
            }
        }
        // 积分-数值
        cx_mine_header_score_tv.text = if (!TextUtils.isEmpty(data.amount)) "积分${data.amount}" else ""
    }

    /**
     * 加载用户信息
     */
    fun loadUserInfo(needSync: Boolean? = true) {
        // needSync is nullable, and only true starts a sync; null behaves like false.
        val userDetail = CXBUserCenter.getInstance().getUser()
        CXLogUtil.d(TAG, "loadUserInfo: 加载用户信息->NickName:${userDetail?.nickName}, gradeName:${userDetail?.gradeName}, level:${userDetail?.level}")
        var headUrl = ""
        // These defaults apply when logged out, and also when logged in with a null user:
        // login-hint name, empty avatar URL, empty grade and level 0.
        var name = resources.getString(R.string.mine_user_hint_login)
        var userGradeName = ""
        var userLevel = 0
        val login = CXBUserCenter.getInstance().isLogin
        if (login) {
            if (userDetail != null) {
                headUrl = userDetail.pttUrl
                // An empty nickname falls back to the mobile number as the shown name.
                name = if (TextUtils.isEmpty(userDetail.nickName)) userDetail.mobile else userDetail.nickName
                userGradeName = userDetail.gradeName
                userLevel = userDetail.level
            }
        }
        // 是否登录


        if (login) {
            cx_mine_header_user_ll.visibility = View.VISIBLE
            cx_mine_header_user_name_tv.visibility = View.VISIBLE
            // 背景
            cx_mine_header_bg_iv.loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(userLevel).first))
            // 用户昵称
            cx_mine_header_user_name_tv.text = name
            // 用户头像
            cx_mine_header_user_pic_iv.loadImage(headUrl, R.mipmap.cx_mine_header_user_pic_default)
            // The level config's first, second and third entries are used as drawable ids for the
            // background, the avatar ring and the level icon, all chosen by userLevel.
            cx_mine_header_user_pic_bg_iv.loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(userLevel).second))
            // 用户级别名称
            cx_mine_header_user_level_tv.text = userGradeName
            // 用户等级图标
            cx_mine_header_level_icon_iv.loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(userLevel).third))
        } else if (!login) {
            // INVISIBLE keeps these views' space, so the header layout does not shift between the
            // logged-in and logged-out states.
            cx_mine_header_user_ll.visibility = View.INVISIBLE
            cx_mine_header_user_name_tv.visibility = View.INVISIBLE
            // 背景
            cx_mine_header_bg_iv.loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(0).first))
            // 用户头像-背景
            cx_mine_header_user_pic_iv.loadImage("", R.mipmap.cx_mine_header_user_pic_default)
            // The logged-out look always uses level 0's background and avatar ring, together with
            // the default avatar.
            cx_mine_header_user_pic_bg_iv.loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(0).second))
        }
        if (needSync == true) {
            // 异步拉取用户个人信息
            syncUserInfo()
        }
    }

}
