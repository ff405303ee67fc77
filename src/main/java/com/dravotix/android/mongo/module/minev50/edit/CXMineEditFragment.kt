/*
 * Runs one screen that edits the signed-in user's nickname, real name or gender, picked by a
 * static edit type that goTo sets before starting the host activity. goTo can store a callback in
 * CXCacheManager under TAG and CB_KEY. closePage calls its onSuccess with the saved value,
 * onBackPressed calls its onFailure, and onDestroy removes it. initView sets up the title and
 * inputs for the type and reads the stored gender. save checks the input and hands the edited
 * field, with the user's other stored fields, to the presenter's uploadUserInfo.
 */
package com.dravotix.android.mongo.module.minev50.edit

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.minev50.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.library.widget.ClearEditText
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.widget.titlebar.CXTitleBar

/**
 * @描述 我的 - 信息编辑
 */
class CXMineEditFragment : CXJBaseFragment(), CXMineEditContract.View, CXBaseFragment.OnBackPressedListener {

    /**
     * Lazy, so the presenter is built with this view on first use, which is the subscribe call in
     * onResume.
     */
    private val presenter: CXMineEditContract.Presenter by lazy {
        CXMineEditPresenter(this)
    }

    /**
     * The context is read on first access, so the dialog is built when showLoading first runs and
     * needs the fragment attached then.
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    /**
     * It holds "1" for male, "2" for female or "" for none. Every branch of the gender when in
     * initView sets it, so save can read it once initView has run.
     */
    private lateinit var gender: String

    /**
     * Picks which field the screen edits. NICK_NAME and REAL_NAME share one text box, and GENDER
     * uses the radio row.
     */
    enum class CXMineEditType {
        /**
         * 昵称
         */
        NICK_NAME,

        /**
         * 姓名
         */
        REAL_NAME,

        /**
         * 性别
         */
        GENDER
    }

    companion object {
        const val TAG = "cx_mine_CXMineEditFragment"

        /**
         * The key for the result callback inside the TAG group of CXCacheManager.
         */
        const val CB_KEY = "callback_key"

        /**
         * 字段编辑类型：昵称,姓名,性别
         */
        private var EDIT_TYPE: CXMineEditType? = null

        /**
         * @描述 跳转编辑页面
         * @param activity Activity
         * @param type 字段编辑类型：昵称,姓名,性别
         * @param cb 设置信息成功后，返回上一个页面时的回调
         */
        @JvmStatic //在Kotlin中增加@JvmStatic注解，可将这个方法当做项目中java文件中的一个静态方法
        @JvmOverloads //Kotlin中函数支持默认参数，在Java中是不支持的,在Kotlin函数上添加@JvmOverloads注解，可以快速生成合适的重载类型。
        fun goTo(activity: Activity?, type: CXMineEditType, cb: CXCacheManager.Callback<in String>? = null) {
            // A null cb leaves the cache untouched rather than clearing an earlier entry.
            CXLogUtil.d(TAG, "跳转我的信息编辑页面")

            if (null != cb) {
                CXCacheManager.put(TAG, CB_KEY, cb)
            }

            // EDIT_TYPE lives in the companion object, so every instance shares it and the last
            // goTo call decides what the next page edits.
            EDIT_TYPE = type

            EDIT_TYPE?.let {
                // type is non-null, so this let always runs. No arguments are passed, and the page
                // learns its type only from EDIT_TYPE.
                CXActivity.start(activity, CXMineEditFragment::class.java, null)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cx_mine_edit, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)

        // initView runs after super.onViewCreated, when requireView already returns the inflated
        // layout.
        initView()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
        // The presenter subscribes on every resume and unsubscribes only in onDestroy, so pause
        // does not stop it.
        presenter.subscribe()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()

        // Dropping the callback here stops a later page opened without a cb from calling this
        // page's caller.
        CXCacheManager.remove(TAG, CB_KEY)
        super.onDestroy()
    }

    /**
     * 拦截返回事件
     * @return true, 表示自主处理页面； false, 表示不处理页面
     */
    override  fun onBackPressed(): Boolean {
        // Back tells the caller the edit failed with an empty string. Returning false lets normal
        // back handling close the page.
        val cb = CXCacheManager.get<CXCacheManager.Callback<String>>(TAG, CB_KEY)
        cb?.onFailure("")
        return false
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun closePage() {
        // Both the callback and finish run through uiThread.
        uiThread {
            val cb = CXCacheManager.get<CXCacheManager.Callback<String>>(TAG, CB_KEY)
            // The value comes from CXBUserCenter, not the text box, so the caller gets whatever
            // the user center holds at this point. For GENDER the else branch sends "".
            cb?.onSuccess(
                when (EDIT_TYPE) {
                    CXMineEditType.NICK_NAME -> CXBUserCenter.getInstance().user.nickName
                    CXMineEditType.REAL_NAME -> CXBUserCenter.getInstance().user.realName
                    else -> ""
                }
            )

            // The !! throws if the fragment has already lost its activity.
            activity!!.finish()
        }
    }

    /**
     * 初始化UI
     */
    private fun initView() {
        val user = CXBUserCenter.getInstance().user

        // Each branch sets the title and shows either the text box or the gender row. A null
        // EDIT_TYPE leaves the layout as inflated.
        when (EDIT_TYPE) {
            CXMineEditType.NICK_NAME -> {
                requireView().findViewById<CXTitleBar>(R.id.cx_mine_edit_title_bar).titleText.text = "设置昵称"

                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).visibility = View.VISIBLE
                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).setText(user.nickName)
                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).hint = "1-20位中英文,数字,_, -组成"

                requireView().findViewById<LinearLayout>(R.id.cx_mine_edit_gender_ll).visibility = View.GONE
            }

            CXMineEditType.REAL_NAME -> {
                requireView().findViewById<CXTitleBar>(R.id.cx_mine_edit_title_bar).titleText.text = "设置姓名"

                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).visibility = View.VISIBLE
                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).setText(user.realName)
                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).hint = "请输入2-20位英文或汉字"

                requireView().findViewById<LinearLayout>(R.id.cx_mine_edit_gender_ll).visibility = View.GONE
            }

            CXMineEditType.GENDER -> {
                requireView().findViewById<CXTitleBar>(R.id.cx_mine_edit_title_bar).titleText.text = "设置性别"

                requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).visibility = View.GONE

                requireView().findViewById<LinearLayout>(R.id.cx_mine_edit_gender_ll).visibility = View.VISIBLE
            }

            else -> {
            }
        }

        // 保存
        requireView().findViewById<CXTitleBar>(R.id.cx_mine_edit_title_bar).right0BgView.setOnClickListener {
            CXLogUtil.d(TAG, "点击保存按钮")

            // save decides what to upload from EDIT_TYPE, so the same title-bar button serves all
            // three types.
            save()
        }

        // 选择女
        requireView().findViewById<RelativeLayout>(R.id.cx_mine_edit_to_female_rl).setOnClickListener {
            // Tapping the row sets both radio buttons by hand, so exactly one ends up checked.
            requireView().findViewById<RadioButton>(R.id.cx_mine_edit_female_rb).isChecked = true
            requireView().findViewById<RadioButton>(R.id.cx_mine_edit_male_rb).isChecked = false

            // 根据对接的接口男用1表示；女用2表示
            gender = "2";
        }

        // 选择男
        requireView().findViewById<RelativeLayout>(R.id.cx_mine_edit_to_male_rl).setOnClickListener {
            // This mirrors the female row and sets gender to "1".
            requireView().findViewById<RadioButton>(R.id.cx_mine_edit_male_rb).isChecked = true
            requireView().findViewById<RadioButton>(R.id.cx_mine_edit_female_rb).isChecked = false

            // 根据对接的接口男用1表示；女用2表示
            gender = "1";
        }

        // The stored gender sets the starting choice. For example, a stored "2" checks female and
        // sets gender to "2". Any other value, such as null or "0", clears both buttons and sets
        // gender to "".
        when (CXBUserCenter.getInstance().user.gender) {
            "1" -> {
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_male_rb).isChecked = true
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_female_rb).isChecked = false

                // 根据对接的接口男用1表示；女用2表示
                gender = "1";
            }

            "2" -> {
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_female_rb).isChecked = true
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_male_rb).isChecked = false

                // 根据对接的接口男用1表示；女用2表示
                gender = "2";
            }

            else -> {
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_female_rb).isChecked = false
                requireView().findViewById<RadioButton>(R.id.cx_mine_edit_male_rb).isChecked = false
                gender = "";
            }
        }

    }

    /**
     * 保存
     */
    private fun save() {
        // Every upload sends all four fields. The one being edited comes from the screen, and the
        // rest are copied from the stored user so they stay unchanged.
        val user = CXBUserCenter.getInstance().user

        when (EDIT_TYPE) {
            CXMineEditType.NICK_NAME -> {
                // The empty check runs before MineUtils.checkNickName, so a blank box shows the
                // empty message and not the format message.
                if (TextUtils.isEmpty(requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString())) {
                    CXToastUtil.show("昵称不能为空")
                    return
                } else if (!MineUtils.checkNickName(requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString())) {
                    CXToastUtil.show("昵称栏可用1-20位中英文，数字，_， -组成")
                    return
                }

                // The new nickname goes with the stored realName, gender and birthday.
                presenter.uploadUserInfo(requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString(), user.realName, user.gender, user.birthday)
            }

            CXMineEditType.REAL_NAME -> {
                // The same two-step check, with MineUtils.checkRealName for the format.
                if (TextUtils.isEmpty(requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString())) {
                    CXToastUtil.show("姓名不能为空")
                    return
                } else if (!MineUtils.checkRealName(requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString())) {
                    CXToastUtil.show("姓名栏请输入2-20位英文或汉字")
                    return
                }

                presenter.uploadUserInfo(user.nickName, requireView().findViewById<ClearEditText>(R.id.cx_mine_edit_name_et).text.toString(), user.gender, user.birthday)
            }

            CXMineEditType.GENDER -> {
                // gender is "" only when the stored value was neither "1" nor "2" and no row has
                // been tapped.
                if (TextUtils.isEmpty(gender)) {
                    CXToastUtil.show("信息不全,无法提交")
                    return
                }

                // The chosen gender goes with the stored nickname, real name and birthday.
                presenter.uploadUserInfo(user.nickName, user.realName, gender, user.birthday)
            }

            else -> {
            }
        }
    }
}
