/*
 * Shows the user's header on the mine screen: avatar, display name, grade label, level-based
 * background and icon images, and a points label. The constructor inflates the layout and wires
 * the avatar click to a trace event and a login check before the profile-edit screen opens.
 * loadUserInfo reads the cached user from CXBUserCenter and fills or hides the views depending on
 * login state. By default it then starts syncUserInfo, whose success handler calls
 * loadUserInfo(false), so the refresh redraws once without sending another request. loadData only
 * updates the points text from the header model.
 */
package com.dravotix.android.mongo.module.minev50.viewpart

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.minev50.info.CXMineInfoFragment
import com.dravotix.android.mongo.module.minev50.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.user.UserManager
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView
import com.dravotix.android.mongo.widget.imagedownload.CircleImageView
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.local.CXUserManager
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineHeaderPartModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager

class CXMineHeaderPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {
    private val TAG = "cx_mine_CXMineHeaderPart"

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_cx_mine_header, this, true)

        // Avatar taps are traced first, then QuickLoginActivity.ensureLogin runs; the profile-edit
        // screen opens only from onSuccess.
        findViewById<CircleImageView>(R.id.cx_mine_header_user_pic_iv)
                .setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXTraceUtil.trace(
                                "pc",
                                "pc",
                                "pc_portrait_click",
                                CXJDataCollectionV50.genDescription(description = "修改头像点击量"))
                        QuickLoginActivity.ensureLogin(context, object : CXCacheManager.Call<Long, Any?> {
                            // context is cast to Activity here, so this view must be created with
                            // an Activity context or the cast throws once login succeeds.
                            override fun onSuccess(requestCode: Long, successObject: Any?) {
                                // 进入修改信息界面
                                CXMineInfoFragment.goTo(context as Activity)
                            }

                            // Nothing happens when the login check fails, so the user simply stays
                            // on this screen.
                            override fun onFailure(requestCode: Long, failureObject: Any?) {
                            }
                        })
                    }
                })
    }

    /**
     * A null model leaves the label unchanged; a null or empty amount clears it, otherwise an
     * amount of "120" shows as 积分120.
     */
    fun loadData(data: CXMineHeaderPartModel?) {
        CXLogUtil.d(TAG, "我的-Header-加载:\n " + data?.toString())
        data?.let { data ->
            findViewById<TextView>(R.id.cx_mine_header_score_tv).apply {
                text = if (!TextUtils.isEmpty(data.amount)) "积分${data.amount}" else ""
            }
        }
    }

    /**
     * needSync is nullable and only true triggers a server sync, so null behaves like false. The
     * defaults below are what the views get when logged in with no cached user: empty picture, the
     * login hint as name, empty grade and level 0 for the image lookup.
     */
    fun loadUserInfo(needSync: Boolean? = true) {
        var user = CXBUserCenter.getInstance().user
        CXLogUtil.d(TAG, "loadUserInfo: 加载用户信息->NickName:${user?.nickName}, gradeName:${user?.gradeName}, level:${user?.level}")
        var pic: String? = ""
        var name: String? = resources.getString(R.string.mine_user_hint_login)
        var level: String? = ""
        var defaultBgLevel: Int = 0
        CXBUserCenter.getInstance().isLogin.also {
            if (it) {
                user?.let { user ->
                    pic = user.pttUrl
                    // Falls back to the mobile number when the nickname is null or empty.
                    name = if (TextUtils.isEmpty(user.nickName)) user.mobile else user.nickName
                    level = user.gradeName
                    defaultBgLevel = user.level
                }
                findViewById<LinearLayout>(R.id.cx_mine_header_user_ll).visibility = View.VISIBLE
                findViewById<TextView>(R.id.cx_mine_header_user_name_tv).visibility = View.VISIBLE

                // getUserLevelConfig gives three drawable ids for a level: first for the header
                // background, second for the picture background view, third for the level icon. It
                // is looked up once for each image with the same level.
                findViewById<AutoloadImageView>(R.id.cx_mine_header_bg_iv)
                        .loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(defaultBgLevel).first))
                findViewById<TextView>(R.id.cx_mine_header_user_name_tv)
                        .text = name
                // The mipmap id is passed alongside the picture URL as the default image.
                findViewById<CircleImageView>(R.id.cx_mine_header_user_pic_iv)
                        .loadImage(pic, R.mipmap.cx_mine_header_user_pic_default)
                findViewById<AutoloadImageView>(R.id.cx_mine_header_user_pic_bg_iv)
                        .loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(defaultBgLevel).second))
                findViewById<TextView>(R.id.cx_mine_header_user_level_tv)
                        .text = level
                findViewById<AutoloadImageView>(R.id.cx_mine_header_level_icon_iv)
                        .loadImage(resources.getDrawable(MineUtils.getUserLevelConfig(defaultBgLevel).third))
            } else {
                // INVISIBLE rather than GONE keeps the space these views take, so the header
                // layout does not shift when logged out; images and name text keep whatever was
                // last loaded.
                findViewById<LinearLayout>(R.id.cx_mine_header_user_ll).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.cx_mine_header_user_name_tv).visibility = View.INVISIBLE
            }
        }
        if (needSync == true) {
            syncUserInfo()
        }
    }

    /**
     * 同步用户信息
     */
    private fun syncUserInfo() {
        CXLogUtil.d(TAG, "call sync user info")
        // The request is sent only when CXUserManager holds a stored user; otherwise nothing
        // happens. On success the response goes to UserManager.handleGetUserInfoSuccessed before
        // the redraw, and passing false stops that redraw from starting another sync.
        CXUserManager.getUser()?.let {
            CXRepository.requestUserInfo().subscribe(
                    {
                        UserManager.handleGetUserInfoSuccessed(it)
                        CXLogUtil.d(TAG, "sync user info success~")
                        loadUserInfo(false)
                    },
                    {
                        // Failures are only logged, and the views keep the cached data already
                        // shown.
                        CXLogUtil.d(TAG, "sync user info failed~", it)
                    },
                    {

                    })
        }
    }
}
