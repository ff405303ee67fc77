/*
 * A profile editing screen that changes one field, either nickname, real name or gender, chosen
 * before launch. goTo caches an optional result callback in CXCacheManager under TAG and CB_KEY,
 * writes the chosen type into the static EDIT_TYPE, and starts a host activity for this fragment.
 * initView reads EDIT_TYPE to show either the text field or the gender row. save validates the
 * input and passes it to the presenter together with the user's other stored values. closePage
 * sends the result to the cached callback and finishes the activity, back press reports failure to
 * it, and onDestroy drops it unless the activity is only being recreated.
 */
package com.dravotix.android.mongo.module.mine.edit

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.app.uiThread
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.module.mine.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import kotlinx.android.synthetic.main.fragment_mine_edit.*

/**
 * 设置页面，包含昵称、真实姓名、性别
 */
class CXMineEditFragment : CXJBaseFragment(),CXMineEditContract.View, CXBaseFragment.OnBackPressedListener {


    // Selects which single field the screen edits, and so which views initView shows and which
    // branch save and closePage take.
    enum class CXMineEditType {
        /**
         * 昵称
         */
        NICK_NAME,
        /**
         * 真实姓名
         */
        REAL_NAME,
        /**
         * 性别
         */
        GENDER
    }

    companion object {
        const val TAG = "cx_mine_CXMineEditFragment"
        const val CB_KEY = "callback_key"
        /**
         * Shared static state rather than an argument: initView, save and closePage all read it,
         * so a later goTo call overwrites the type for any instance already open.
         */
        @JvmField
        var EDIT_TYPE: CXMineEditType? = null

        /**
         * 跳转我的信息编辑页面
         * cb otherInfo = mNickName or realName
         */
        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?, type: CXMineEditType, cb: CXCacheManager.Callback<in String>? = null) {
            CXLogUtil.d(TAG, "跳转我的信息编辑页面")
            // The callback is read back in closePage and onBackPressed and removed in onDestroy;
            // with no callback those calls find nothing and send no result.
            cb?.let { CXCacheManager.put(TAG, CB_KEY, it) }
            EDIT_TYPE = type
            if (EDIT_TYPE != null) {
                CXActivity.start(activity, CXMineEditFragment::class.java, null)
            }
        }
    }

    //信息编辑的presenter
    private val presenter: CXMineEditContract.Presenter by lazy { CXMineEditPresenter(this) }
    //加载动画
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }
    //性别
    private lateinit var gender: String
    // Uses synthetic view lookups, so it must run only after the layout is inflated; it also gives
    // the lateinit gender its first value, which save depends on.
    private fun initView() {
        val mUserEntity = CXBUserCenter.getInstance().user

        // The app's title bar text colour goes through ColorUtil.checkTxtColor before
        // Color.parseColor, so the save button uses the same colour as the title bar text.
        cx_mine_edit_title_bar.right0Btn.setTextColor(Color.parseColor(ColorUtil.checkTxtColor(MongoApplication.getInstance().titleBarTxtColor)))
        // A null EDIT_TYPE falls to the empty else branch and leaves the layout's default
        // visibility and title unchanged.
        when (EDIT_TYPE) {
            CXMineEditType.NICK_NAME -> {
                //设置昵称
                cx_mine_edit_title_bar.getTitleText().text = "设置昵称"
                cx_mine_edit_name_et.visibility = View.VISIBLE
                cx_mine_edit_name_et.setText(mUserEntity.nickName)
                cx_mine_edit_name_et.setHint("1-20位中英文,数字,_, -组成")
                cx_mine_edit_gender_ll.visibility = View.GONE
            }
            CXMineEditType.REAL_NAME -> {
                //设置姓名
                cx_mine_edit_title_bar.getTitleText().text = "设置姓名"
                cx_mine_edit_name_et.visibility = View.VISIBLE
                cx_mine_edit_name_et.setText(mUserEntity.realName)
                cx_mine_edit_name_et.setHint("请输入2-20位英文或汉字")
                cx_mine_edit_gender_ll.visibility = View.GONE
            }
            CXMineEditType.GENDER -> {
                //设置性别
                cx_mine_edit_title_bar.getTitleText().text = "设置性别"
                cx_mine_edit_name_et.visibility = View.GONE
                cx_mine_edit_gender_ll.visibility = View.VISIBLE
            }
            else -> {
            }
        }
        //保存按钮
        cx_mine_edit_title_bar.getRight0BgView().setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                CXLogUtil.d(TAG, "点击保存按钮")
                save()
            }
        })
        //点击女
        cx_mine_edit_to_female_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cx_mine_edit_female_rb.isChecked = true
                cx_mine_edit_male_rb.isChecked = false
                // The gender codes "2" for female and "1" for male are the values that save
                // uploads.
                gender = "2"
            }
        })
        //点击男
        cx_mine_edit_to_male_rl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                cx_mine_edit_male_rb.isChecked = true
                cx_mine_edit_female_rb.isChecked = false

                gender = "1"
            }
        })

        // Preselects the stored gender. A null user or gender becomes "", and any code other than
        // "1" or "2" also leaves both buttons unchecked with gender set to "", which save rejects
        // in GENDER mode.
        when (CXBUserCenter.getInstance().getUser()?.gender ?: "") {
            "1" -> {
                cx_mine_edit_male_rb.isChecked = true
                cx_mine_edit_female_rb.isChecked = false
                gender = "1"
            }
            "2" -> {
                cx_mine_edit_female_rb.isChecked = true
                cx_mine_edit_male_rb.isChecked = false
                gender = "2"
            }
            else -> {
                cx_mine_edit_female_rb.isChecked = false
                cx_mine_edit_male_rb.isChecked = false
                gender = ""
            }
        }
    }

    // Only the field being edited changes. The other three values (nickname, real name, gender,
    // birthday) come from the current user, so each upload carries the full profile.
    private fun save() {
        val userEntity = CXBUserCenter.getInstance().user
        when (EDIT_TYPE) {
            CXMineEditType.NICK_NAME -> {
                if (TextUtils.isEmpty(cx_mine_edit_name_et.text.toString())) {
                    CXToastUtil.show("昵称不能为空")
                    return
                }
                // An empty value is rejected first with its own message, so this format check only
                // sees non-empty text.
                if (!MineUtils.checkNickName(cx_mine_edit_name_et.text.toString())) {
                    CXToastUtil.show("昵称栏可由1-20位中英文，数字，_， -组成")
                    return
                }
                presenter.uploadUserInfo(
                    cx_mine_edit_name_et.text.toString(),
                    userEntity.realName, userEntity.gender, userEntity.birthday
                )
            }
            CXMineEditType.REAL_NAME -> {
                if (TextUtils.isEmpty(cx_mine_edit_name_et.text.toString())) {
                    CXToastUtil.show("姓名不能为空")
                    return
                }
                if (!MineUtils.checkRealName(cx_mine_edit_name_et.text.toString())) {
                    CXToastUtil.show("姓名栏请输入2-20位英文或汉字")
                    return
                }
                presenter.uploadUserInfo(
                    userEntity.nickName,
                    cx_mine_edit_name_et.text.toString(),
                    userEntity.gender,
                    userEntity.birthday
                )
            }
            CXMineEditType.GENDER -> {
                // An empty gender means the user had none stored and has not tapped either option.
                if (TextUtils.isEmpty(gender)) {
                    CXToastUtil.show("信息不全,无法提交")
                    return
                }
                presenter.uploadUserInfo(
                    userEntity.nickName,
                    userEntity.realName,
                    gender,
                    userEntity.birthday
                )
            }
            else -> {
            }
        }

    }

    /**
     * 加载loading
     */
    override fun showLoading() {
        loadingDialog.show()
    }

    /**
     * 隐藏loading
     */
    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * 关闭页面
     */
    override fun closePage() {
        uiThread {
            // The cast is unchecked, so whatever was cached under this key is treated as a String
            // callback.
            val cb = CXCacheManager.get(TAG, CB_KEY) as CXCacheManager.Callback<String>?
            cb?.onSuccess(
                when (EDIT_TYPE) {
                    CXMineEditType.NICK_NAME -> {
                        CXBUserCenter.getInstance().getUser().nickName
                    }
                    CXMineEditType.REAL_NAME -> {
                        CXBUserCenter.getInstance().getUser().realName
                    }
                    else -> {
                        ""
                    }
                }
            )
            // Throws if the fragment is no longer attached to an activity when this block runs.
            activity!!.finish()
        }
    }

    override fun onBackPressed(): Boolean {
        (CXCacheManager.get(TAG, CB_KEY) as CXCacheManager.Callback<String>?)?.onFailure("")
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_mine_edit, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()

        // During a configuration change the callback stays cached, so the recreated fragment can
        // still report to it. Otherwise it is removed so the cache no longer holds it.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, CB_KEY)

        super.onDestroy()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
        // Subscribes on each resume, while unSubscribe runs only in onDestroy, so the two calls
        // are not paired one to one.
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // initView runs here because this is the first point where the inflated views exist.
        initView()
    }
}
