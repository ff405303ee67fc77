/*
 * Hosts the mine tab as the contract's view. A lazily built presenter loads data and hands it back
 * through the fill methods, which forward it to the title bar and the header, wallet and CMS view
 * parts. Work starts in lazyLoad, not onViewCreated: the presenter subscribes, user info loads,
 * and a logged-out user is sent to tab 0. An RxBus subscription, held in disposables, refreshes
 * the title bar, and onDestroy unsubscribes the presenter.
 */
package com.dravotix.android.mongo.module.mine

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetTabFragment
import com.dravotix.android.mongo.module.event.RefreshSignConfigEvent
import com.dravotix.android.mongo.module.main.MainTabActivity
import com.dravotix.android.mongo.module.mine.setting.CXSettingFragment
import com.dravotix.android.mongo.module.mine.viewpart.CXMineCMSConfigListPart
import com.dravotix.android.mongo.module.mine.viewpart.CXMineHeaderPart
import com.dravotix.android.mongo.module.mine.viewpart.CXMineWalletPart
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.image.MongoImageLoader
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineTitleConfigModel
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineUpperModel
import com.dravotix.android.app.CXActivity
import com.dravotix.android.app.CXConfig
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.titlebar.CXTitleBar
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import kotlinx.android.synthetic.main.fragment_cx_mine.*
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * @Description: [我的]模块首页
 */
class CXMineFragment : CXJWithNotNetTabFragment(), CXMineContract.View {

    companion object {
        /**
         * Static for Java callers; opens CXActivity hosting this fragment with no arguments.
         */
        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?) {
            CXActivity.start(activity, CXMineFragment::class.java, null)
        }
    }

    init {
        // Set in init so the page name is in place before any lifecycle callback runs.
        pageName = "pc"
    }

    /**
     * Built on first access with this fragment as its view, normally first touched in lazyLoad.
     */
    private val presenter: CXMineContract.Presenter by lazy { CXMinePresenter(this) }
    /**
     * Created on the first showLoading or hideLoading call, using the context at that moment, so
     * the fragment must be attached by then.
     */
    private val loadingDialog by lazy { CXDialogManager.createLoadingDialog(context) }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_cx_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView();
    }

    override fun onResume() {
        // Records a page-view trace on every resume, before the superclass runs.
        CXTraceUtil.trace("pc","pc","pc_pv", CXJDataCollectionV50.genDescription(desc = "个人中心页面访问量"));
        super.onResume()
    }


    override fun onDestroy() {
        // Reading the lazy property here builds the presenter if it was never used.
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun initView() {
        // Colour 0 has zero alpha, which makes the title bar background transparent.
        cx_mine_title_bar.setBackgroundColor(0)
        cx_mine_title_bar.left0BgView.visibility = View.GONE
        // Handled on the main thread; each RefreshSignConfigEvent reloads only the title bar, and
        // the subscription is kept in disposables.
        RxBus.toObservable(RefreshSignConfigEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            CXLogUtil.d(TAG, "RefreshSignConfigEvent()")
            presenter.loadTitleBarData()
        }.addTo(disposables)
        cx_mine_title_bar.getRight0BgView().setOnClickListener { CXSettingFragment.goTo(activity) }

        if (CXConfig.ENABLE_IMMERSIONBAR) {
            // The params are copied through the constructor so other fields are kept and only the
            // top margin, equal to the status bar height, changes.
            val params = cx_mine_title_bar.layoutParams as FrameLayout.LayoutParams
            val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(params)
            lp.topMargin = CXSystemUtil.getStatusBarHeight()
            cx_mine_title_bar.layoutParams = lp
        }
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * 刷新标题签到状态
     */
    override fun fillTitleBar(data: CXMineTitleConfigModel?) {
        // Hidden first so that null data leaves the sign-in button hidden; only non-null data
        // shows it.
        cx_mine_title_bar.getRight1BgView().visibility = View.GONE
        data?.let {
            cx_mine_title_bar.getRight1BgView().visibility = View.VISIBLE
            MongoImageLoader.loadImage(context, it.imgUrl, object : MongoImageLoader.Callback() {
                override fun onLoadingComplete(imageUri: String?, view: View?, loadedImage: Bitmap?) {
                    uiThread(this@CXMineFragment) {
                        // Uses the loaded bitmap as the right-1 button background, wrapped in
                        // uiThread with this fragment.
                        cx_mine_title_bar.getRight1Btn().background = BitmapDrawable(resources, loadedImage)
                    }
                }

            })
            cx_mine_title_bar.getRight1BgView().setOnClickListener(object : CxjPreCheckOnClickListener() {
                override fun doClick(v: View) {
                    uiThread(this@CXMineFragment) {
                        // Forwards using the isLogin, isNative and action fields of the captured
                        // config, then records a sign-in click trace.
                        AppUtils.forwardByAction(activity as Activity, it.isLogin, it.isNative, it.action, null)
                        CXTraceUtil.trace("pc","pc","pc_register_click",CXJDataCollectionV50.genDescription(desc = "签到点击量"))
                    }
                }

            })
        }
    }

    override fun fillUpperPart(data: CXMineUpperModel?) {
        data?.let {
            // The header receives userTop and the wallet receives perCenterCapital; null data
            // updates neither part.
            cx_mine_header_part.loadData(it.userTop)
            cx_mine_wallet_part.loadData(it.perCenterCapital)
        }
    }

    override fun loadBindCode(data: Boolean) {
        // The flag goes straight to the CMS list part.
        cx_mine_cms_configs_part.loadBindCode(data)
    }

    override fun fillCmsConfigPart(data: List<CXMineCmsConfigItemModel>?) {
        data?.let {
            // A null list is skipped, while an empty list is still passed on.
            cx_mine_cms_configs_part.loadData(it)
        }
    }

    override fun lazyLoad() {
        // The presenter subscribes before user info loads, and only then is the login state
        // checked.
        presenter.subscribe()
        cx_mine_header_part.loadUserInfo()
        CXBUserCenter.getInstance().run {
            // Casts the activity to MainTabActivity, so this check needs that host; a logged-out
            // user is switched to tab index 0.
            if (!isLogin()) {
                (activity as MainTabActivity).selectTab(0)
            }
        }
    }


    override fun netRecovery() {
        // After connectivity returns, the full data set is reloaded.
        presenter.loadData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only logs the request code; the result code and data are ignored.
        CXLogUtil.d(TAG, "call onActivityResult requestCode:[$requestCode]")
    }
}
