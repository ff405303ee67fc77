/*
 * Shows the personal "mine" tab. A presenter fills the title bar, header, wallet and CMS config
 * parts through the Contract.View callbacks. The presenter is subscribed when the tab's lazyLoad
 * runs, reloads on netRecovery and is unsubscribed in onDestroy. A bus event for sign config makes
 * it reload only the title bar data.
 */
package com.dravotix.android.mongo.module.mine

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXConfig
import com.dravotix.android.app.uiThread
import com.dravotix.android.mongo.MongoTabFragment
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.event.RefreshSignConfigEvent
import com.dravotix.android.mongo.module.mine.setting.CXSettingFragment
import com.dravotix.android.mongo.module.mine.viewpart.CXMineCMSConfigListPart
import com.dravotix.android.mongo.module.mine.viewpart.CXMineHeaderPart
import com.dravotix.android.mongo.module.mine.viewpart.CXMineWalletPart
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.titlebar.CXTitleBar
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : MongoTabFragment(), Contract.View {
    // Built on first use and given this fragment as its view, so every callback and lifecycle
    // method shares one presenter.
    private val presenter: Contract.Presenter by lazy { Presenter(this) }
    // Built lazily, so context is read at the first showLoading or hideLoading call, not at
    // construction; that first call needs the fragment attached.
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    init {
        // Set at construction, so the page name is in place before any lifecycle callback runs.
        pageName = "a_个人中心_我的"
    }

    companion object {
        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?) {
            // Opens this fragment inside a CXActivity without arguments.
            CXActivity.start(activity, MineFragment::class.java, null)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after inflation because initView reaches the title bar through the synthetic view
        // references of this layout.
        initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are only logged here; nothing is passed to the presenter or the view parts.
        CXLogUtil.d(TAG, "call onActivityResult requestCode:[$requestCode]")
    }

    override fun onResume() {
        // Records a page view on every resume, before the base class's own onResume work.
        CXTraceUtil.note("我的", "a_个人中心_我的", "pc_pv", Value.pack(desc = "个人中心页面访问量"))
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }


    override fun onDestroy() {
        // Stops the presenter's work before the base fragment tears down.
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun netRecovery() {
        presenter.loadData()
    }

    override fun lazyLoad() {
        presenter.subscribe()
        // The header part loads user info itself, separately from the presenter's data.
        cx_mine_header_part.loadUserInfo()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun fillCmsConfigPart(data: MutableList<CXMineCmsConfigItemModel>?) {
        // A null list leaves the CMS part showing its previous content.
        if (data != null) {
            cx_mine_cms_configs_part.loadData(data)
        }
    }

    override fun loadBindCode(data: Boolean) {
        cx_mine_cms_configs_part.loadBindCode(data)
    }

    override fun fillTitleBar(data: CXMineTitleConfigModel?) {
        // Hidden first so a null config leaves the right button hidden; a non-null config makes it
        // visible again.
        cx_mine_title_bar.right1BgView.visibility = View.GONE
        if (data != null) {
            cx_mine_title_bar.right1BgView.visibility = View.VISIBLE
            MongoImageLoader.loadImage(context, data.imgUrl, object : MongoImageLoader.Callback() {
                override fun onLoadingComplete(url: String?, imageView: View?, bitmap: Bitmap?) {
                    // The image callback's thread is not fixed here, so the background is set
                    // inside uiThread.
                    uiThread {
                        cx_mine_title_bar.right1Btn.background = BitmapDrawable(resources, bitmap)
                    }
                }
            })
            cx_mine_title_bar.right1BgView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                override fun doClick(v: View) {
                    uiThread {
                        // Navigation uses the config's login and native flags and its action, then
                        // records a sign-in click.
                        AppUtils.forwardByAction(activity as Activity, data.isLogin, data.isNative, data.action, null)
                        CXTraceUtil.note("我的", "a_个人中心_我的", "pc_register_click",
                                Value.pack(desc = "签到点击量"))
                    }
                }
            })

        }
    }

    override fun fillUpperPart(data: CXMineUpperModel?) {
        // With null data both parts stay unchanged; otherwise the header gets userTop and the
        // wallet gets perCenterCapital.
        if (data != null) {
            cx_mine_header_part.loadData(data.userTop)
            cx_mine_wallet_part.loadData(data.perCenterCapital)
        }
    }

    /**
     * initview
     */
    private fun initView() {
        cx_mine_title_bar.setBackgroundColor(Color.TRANSPARENT)
        cx_mine_title_bar.left0BgView.visibility = View.GONE
        // Each RefreshSignConfigEvent reloads only the title bar data on the main thread. The
        // subscription goes into the shared disposables.
        RxBus.toObservable(RefreshSignConfigEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    CXLogUtil.d(TAG, "RefreshSignConfigEvent()")
                    presenter.loadTitleBarData()
                }.addTo(disposables)

        cx_mine_title_bar.right0BgView.setOnClickListener {
            CXSettingFragment.goTo(activity)
        }
        // When immersion is on, the title bar gets a top margin equal to the status bar height.
        // New params are copied from the current ones, so the other layout fields stay as they
        // were.
        if (CXConfig.ENABLE_IMMERSIONBAR) {
            val layoutParams = cx_mine_title_bar.layoutParams as FrameLayout.LayoutParams
            val layoutParams1 = FrameLayout.LayoutParams(layoutParams)
            layoutParams1.topMargin = CXSystemUtil.getStatusBarHeight()
            cx_mine_title_bar.layoutParams = layoutParams1
        }
    }

}
