/*
 * Renders the personal-center screen as the view half of an MVP pair. A lazily created
 * CXMinePresenter calls back the fill and loadBindCode methods, which hand each model to a part
 * found by id in the inflated layout. onResume records a page view, subscribes the presenter and
 * refreshes the header's user info, and onDestroy unsubscribes. The fill methods skip null input,
 * and their lookups use view!!, so callbacks must arrive while the view exists.
 */
package com.dravotix.android.mongo.module.minev50

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.base.CXJWithNotNetFragment
import com.dravotix.android.mongo.module.minev50.viewpart.CXMineCMSConfigListPart
import com.dravotix.android.mongo.module.minev50.viewpart.CXMineHeaderPart
import com.dravotix.android.mongo.module.minev50.viewpart.CXMineWalletPart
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
import com.dravotix.android.app.uiThread
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.widget.titlebar.CXTitleBar

/**
 * @description : 我的模块页面
 */
class CXMineFragment : CXJWithNotNetFragment(), CXMineContract.View {

    /**
     * Built on first access, from onResume or netRecovery, with this fragment as its view.
     */
    private val presenter: CXMineContract.Presenter by lazy { CXMinePresenter(this) }
    /**
     * Created on the first showLoading call, using the context available at that moment.
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cx_mine, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        setPageName("pc")
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        CXTraceUtil.trace("pc", "pc", "pc_pv", CXJDataCollectionV50.genDescription(desc = "个人中心页面访问量"))
        super.onResume()
        // This runs on every resume, while the matching unSubscribe runs only in onDestroy.
        presenter.subscribe()
        view!!.findViewById<CXMineHeaderPart>(R.id.cx_mine_header_part).loadUserInfo()//刷新控件中的用户信息
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun netRecovery() {
        presenter.loadData()
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    override fun loadBindCode(data: Boolean) {
        // Passes the flag straight to the CMS list part, which owns what it changes.
        view!!.findViewById<CXMineCMSConfigListPart>(R.id.cx_mine_cms_configs_part).loadBindCode(data)
    }

    override fun fillTitleBar(data: CXMineTitleConfigModel?) {
        // With null data the title bar is left exactly as it was.
        data?.let {
            // The clickable area is shown before the image arrives, so it works even if loading
            // fails.
            view!!.findViewById<CXTitleBar>(R.id.cx_mine_title_bar).right0BgView.visibility = View.VISIBLE
            MongoImageLoader.loadImage(context, it.imgUrl, object : MongoImageLoader.Callback() {
                override fun onLoadingComplete(url: String?, imageView: View?, bitmap: Bitmap?) {
                    // The loader callback is posted to the UI thread. The safe calls make it do
                    // nothing if the view has been destroyed by then. A null bitmap still produces
                    // a drawable.
                    uiThread {
                        view?.findViewById<CXTitleBar>(R.id.cx_mine_title_bar)?.right0Btn?.background = BitmapDrawable(resources, bitmap)
                    }
                }
            })

            view!!.findViewById<CXTitleBar>(R.id.cx_mine_title_bar).right0BgView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                override fun doClick(v: View) {
                    uiThread {
                        // activity as Activity throws if the fragment is detached when the click
                        // runs. The navigation decision comes from the model's login, native and
                        // action fields.
                        AppUtils.forwardByAction(activity as Activity, data.isLogin, data.isNative, data.action, null)
                        CXTraceUtil.trace("pc", "pc", "pc_register_click", CXJDataCollectionV50.genDescription(desc = "签到点击量"))
                    }
                }
            })
        }
    }

    override fun fillUpperPart(data: CXMineUpperModel?) {
        data?.let {
            // The header gets userTop and the wallet gets perCenterCapital. A null model updates
            // neither.
            view!!.findViewById<CXMineHeaderPart>(R.id.cx_mine_header_part).loadData(it.userTop)
            view!!.findViewById<CXMineWalletPart>(R.id.cx_mine_wallet_part).loadData(it.perCenterCapital)
        }
    }

    override fun fillCmsConfigPart(data: MutableList<CXMineCmsConfigItemModel>?) {
        data?.let {
            // An empty list is still passed through, so the part decides how to show it.
            view!!.findViewById<CXMineCMSConfigListPart>(R.id.cx_mine_cms_configs_part).loadData(it)
        }
    }

    private fun initView() {

    }

    companion object {
        const val TAG = "cx_mine_CXMineFragment"

        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?) {
            // The activity may be null here and is passed on unchanged.
            CXLogUtil.d(TAG, "跳转我的页面")
            // Starts the shared host activity with this fragment class and no extra arguments.
            CXActivity.start(activity, CXMineFragment::class.java, null)
        }

    }
}
