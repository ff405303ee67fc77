/*
 * Shows the user-label selection screen. goTo puts the label data into CXCacheManager under
 * TAG/KEY_USER_LABEL and starts a CXActivity hosting this fragment; initData reads that data back
 * and onDestroy removes it. onViewCreated subscribes the presenter, then initView disables the
 * commit button and wires clicks, then initData loads the options view part and enables the button
 * if a tag is preselected. Each option click re-evaluates the button. Commit sends "save" with the
 * current selection, while the skip button and back press send "skip" with an empty list.
 */
package com.dravotix.cxj.module.userlabel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXBaseFragment
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.module.userlabel.viewpart.AllCategoryOptionsViewPart
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule

/**
 * # 用户标签页
 */
class UserLabelFragment : CXJBaseFragment(),
        UserLabelContract.View,
        CXBaseFragment.OnBackPressedListener {

    /**
     * Created lazily on first use, which is the subscribe call in onViewCreated; the presenter is
     * given this fragment as its view.
     */
    private val presenter: UserLabelContract.Presenter by lazy { UserLabelPresenter(this) }
    /**
     * Built on the first showLoading or hideLoading call, using the context at that moment.
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    /**
     * Mirrors the options view part's isCanCommit. True gives an enabled button with yellow text
     * and the enable background; false gives a disabled button with white text and the disable
     * background.
     */
    private fun handleCommitBtn() {
        val canCommit = view!!.findViewById<AllCategoryOptionsViewPart>(R.id.ul_fragment_options_all_vp).isCanCommit()
        if (canCommit) {
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                isEnabled = true
            }
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                setTextColor(Color.parseColor("#F5CB00"))
            }
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                background = resources.getDrawable(R.drawable.ul_bg_btn_enable_8, null)
            }
        } else if (!canCommit) {
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                isEnabled = false
            }
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                setTextColor(Color.parseColor("#ffffff"))
            }
            view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                background = resources.getDrawable(R.drawable.ul_bg_btn_disable_8, null)
            }
        }
    }

    /**
     * If nothing is cached, no options are loaded and the button keeps the disabled state set by
     * initView. A cached value of another type would make the cast throw ClassCastException.
     */
    private fun initData() {
        val userLabel = CXCacheManager.get(TAG, KEY_USER_LABEL) as UserLabelRespModule?
        CXLogUtil.d(TAG, "call initData()")
        CXLogUtil.d(TAG, "用户标签：${CXJsonUtil.toJson(userLabel)}")
        if (null != userLabel) {
            view!!.findViewById<AllCategoryOptionsViewPart>(R.id.ul_fragment_options_all_vp).loadData(userLabel)
            // The button is enabled if any tag in any category is selected. For example, with two
            // categories where only the second has one selected tag, the button is enabled once.
            // With no selected tags it stays disabled.
            for (l in userLabel!!.data) {
                for (t in l!!.tags) {
                    if (t.selected == true) {
                        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                            isEnabled = true
                        }
                        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                            setTextColor(Color.parseColor("#F5CB00"))
                        }
                        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
                            background = resources.getDrawable(R.drawable.ul_bg_btn_enable_8, null)
                        }
                    }
                }
            }
        }
    }

    /**
     * Must run before initData, since it forces the button to disabled and would otherwise undo a
     * preselected enabled state.
     */
    private fun initView() {
        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
            isEnabled = false
        }
        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
            setTextColor(Color.parseColor("#ffffff"))
        }
        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
            background = resources.getDrawable(R.drawable.ul_bg_btn_disable_8, null)
        }
        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).apply {
            isEnabled = false
        }

        view!!.findViewById<AllCategoryOptionsViewPart>(R.id.ul_fragment_options_all_vp).setOnItemClick(
                {
                    handleCommitBtn()
                }
        )

        // The selection is read when the button is clicked, not when the screen loads.
        view!!.findViewById<Button>(R.id.ul_fragment_commit_btn).setOnClickListener {
            //提交用户数据
            val data = UserLabelCommitData(type = "save", data = view!!.findViewById<AllCategoryOptionsViewPart>(R.id.ul_fragment_options_all_vp).getCommitData())
            presenter.commit(data)
        }
        // The activity is finished right after the request is handed to the presenter, without
        // waiting for its result.
        view!!.findViewById<FrameLayout>(R.id.ul_fragment_skip_btn_fl).setOnClickListener {
            //提交用户数据
            val data = UserLabelCommitData(type = "skip", data = ArrayList())
            presenter.commit(data)
            close()
        }
    }

    override fun close() {
        activity?.finish()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Sends the same "skip" request as the skip button, but does not call close itself.
     */
    override fun onBackPressed(): Boolean {
        val data = UserLabelCommitData(type = "skip", data = ArrayList())
        presenter.commit(data)
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(
                    R.layout.ul_fragment_user_label, container, false
            )

    /**
     * Removing the cached labels means each new screen needs a fresh goTo call to put data again.
     */
    override fun onDestroy() {
        CXLogUtil.d(TAG, "call onDestroy")
        super.onDestroy()
        presenter.unSubscribe()
        CXCacheManager.remove(UserLabelFragment.TAG, KEY_USER_LABEL)
    }

    override fun onDestroyView() {
        CXLogUtil.d(TAG, "call onDestroyView")
        super.onDestroyView()
        // Lets the options view part release what it holds when the view is torn down.
        view!!.findViewById<AllCategoryOptionsViewPart>(R.id.ul_fragment_options_all_vp).onDestory()
    }

    /**
     * Order matters: subscribe first, then initView resets the button, then initData may enable
     * it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageName = "UserLabel"
        presenter.subscribe()
        initView()
        initData()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    companion object {
        /**
         * Also serves as the cache group name for put, get and remove, alongside KEY_USER_LABEL.
         */
        const val TAG = "cx_ul_UserLabelFragment"
        const val KEY_USER_LABEL = "cx_ul_UserLabelFragment_key_user_label"

        /**
         * 基础跳转API
         * @param ctx       上下文
         * @param param     用户标签数据，为null时不跳转
         */
        @JvmStatic
        @JvmOverloads
        fun goTo(ctx: Context, param: UserLabelRespModule?) {
            // A null param starts nothing. The data travels through the cache, not through the
            // null extras passed to start.
            if (param != null) {
                CXCacheManager.put(TAG, KEY_USER_LABEL, param)
                CXActivity.start(ctx, UserLabelFragment::class.java, null)
            }
        }
    }
}
