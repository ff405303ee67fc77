/*
 * Shows the user's label options for editing and sends the chosen tags back as an "update" commit.
 * goTo puts the label module into CXCacheManager under TAG and KEY_USER_LABEL_UPDATE, then starts
 * the page. initData reads the module back from there and loads it into the options widget. The
 * title bar's right button is enabled only while a submit is allowed. Pressing it hands the
 * collected tags to the presenter, which closes the page once the commit succeeds. The cache entry
 * is removed when the fragment is destroyed, except during a configuration change, so a recreated
 * fragment can read the same data again.
 */
package com.dravotix.cxj.module.userlabel.update

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXJsonUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.module.userlabel.R
import com.dravotix.cxj.module.userlabel.define.Constant
import com.dravotix.cxj.repository.remote.model.request.userlabel.UserLabelCommitData
import com.dravotix.cxj.repository.remote.model.response.userlabel.UserLabelRespModule
import kotlinx.android.synthetic.main.ul_fragment_user_label_update.*

class UserLabelUpdateFragment : CXJBaseFragment(), UserLabelUpdateContract.View {
    companion object {

        const val TAG = "cx_ul_UserLabelUpdateFragment"

        const val KEY_USER_LABEL_UPDATE = "cx_ul_UserLabelUpdateFragment_key_user_label_update"

        @JvmStatic
        @JvmOverloads
        fun goTo(ctx: Context, param: UserLabelRespModule?) {
            // A null param does nothing: no cache entry is written and no page is started. The
            // data goes through the cache rather than the start arguments, so the reader must use
            // the same TAG and key.
            param?.let {
                CXCacheManager.put(TAG, KEY_USER_LABEL_UPDATE, param)
                CXActivity.start(ctx, UserLabelUpdateFragment::class.java, null)
            }
        }
    }

    private val presenter: UserLabelUpdateContract.Presenter by lazy { UserLabelUpdatePresenter(this) }

    // Built on the first show or hide call, using the fragment's context at that moment.
    private val loadingDialog by lazy { CXDialogManager.createLoadingDialog(context) }

    // Copies isCanCommit onto the right button: enabled with blue text when true, disabled with
    // grey text otherwise. It runs on every item click, so the button follows the current
    // selection.
    private fun handleCommitBtn() {
        val able = this.ul_fragment_options_all_vp.isCanCommit()
        if (able) {
            this.ul_fragment_update_title_bar.right0BgView.isEnabled = true
            this.ul_fragment_update_title_bar.right0Btn.setTextColor(Color.parseColor("#4A90E2"))
        } else if (!able) {
            this.ul_fragment_update_title_bar.right0BgView.isEnabled = false
            this.ul_fragment_update_title_bar.right0Btn.setTextColor(Color.parseColor("#999999"))
        }
    }

    // 初始化数据
    private fun initData() {
        // If nothing is cached, no options are loaded and the button stays disabled from initView.
        val data = CXCacheManager.get<UserLabelRespModule>(TAG, KEY_USER_LABEL_UPDATE)
        CXLogUtil.d(TAG, "call initData()")
        CXLogUtil.d(TAG, "用户标签：${CXJsonUtil.toJson(data)}")
        data?.let { userLabelList ->
            this.ul_fragment_options_all_vp.loadData(userLabelList)
            // Any one selected tag in any group enables the button; this loop never disables it.
            // For example, two groups with a single selected tag in the second still turn the
            // button on.
            userLabelList.data.forEach {
                it.tags.forEach {
                    if (it.selected) {
                        this.ul_fragment_update_title_bar.right0BgView.isEnabled = true
                        this.ul_fragment_update_title_bar.right0Btn.setTextColor(Color.parseColor("#4A90E2"))
                    }
                }
            }
        }
    }

    private fun initView() {
        // The button starts disabled. Because initData runs after this, preselected tags can still
        // enable it; running these steps the other way round would leave the button off.
        this.ul_fragment_update_title_bar.right0BgView.isEnabled = false
        this.ul_fragment_update_title_bar.right0Btn.setTextColor(Color.parseColor("#999999"))
        this.ul_fragment_options_all_vp.setOnItemClick {
            handleCommitBtn()
        }
        // The listener only fires while the button is enabled, so each submit goes through the
        // isCanCommit check first. The tags are sent with the update commit type.
        this.ul_fragment_update_title_bar.right0BgView.setOnClickListener {
            val datas = this.ul_fragment_options_all_vp.getCommitData()
            val data = UserLabelCommitData(Constant.COMMIT_TYPE_UPDATE, datas)
            presenter.commit(data)
        }
    }

    override fun closePage() {
        // Finishes the hosting activity, not just this fragment; nothing happens if the fragment
        // is already detached.
        this.activity?.finish()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ul_fragment_user_label_update, container, false)
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "call onDestroy")
        super.onDestroy()
        // Disposes any commit still in flight, so its callbacks cannot reach a view that is gone.
        presenter.unSubscribe()
        // When activity is null, the check `!= true` passes and the entry is removed. During a
        // rotation the entry is kept so the new fragment's initData can read it.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, KEY_USER_LABEL_UPDATE)
    }

    override fun onDestroyView() {
        CXLogUtil.d(TAG, "call onDestroyView")
        super.onDestroyView()
        this.ul_fragment_options_all_vp.onDestory()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageName = "UserLabelUpdate"
        presenter.subscribe()
        initView()
        // The order matters: subscribe, then initView to set the disabled default, then initData
        // to load the data and possibly enable the button.
        initData()
    }

    override fun showLoading() {
        loadingDialog.show()
    }
}
