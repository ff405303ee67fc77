/*
 * Shows a car's maintenance manual, with a horizontal row of mileage intervals on top and a
 * three-column grid of service items below, filled in when the presenter calls showData with a
 * model. The presenter is built lazily with this fragment as its view. onResume sets the title and
 * calls subscribe, and onDestroy calls unSubscribe. Picking an interval swaps the grid's checked
 * services, and tapping a service either navigates through its action or shows a toast. The title
 * bar's parts button asks the presenter for parts, which come back through showDialog.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.app.CXActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.util.MoveToEventUtil
import com.dravotix.android.mongo.widget.nonet.CxjNoNetViewPart
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.network.CXNetworkUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapterHeaderAndFooterWrapper
import com.dravotix.android.widget.recyclerview.CXRecyclerViewItemDecoration
import com.dravotix.android.widget.titlebar.CXTitleBar
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel

class CarMaintainBookFragment : CXJBaseFragment(), CarMaintainBookContract.View {


    /**
     * Kept as a field so the mileage click handler can attach the same footer-wrapped grid again;
     * both adapter fields stay null until showData gets usable data.
     */
    private var carMaintainBookBottomAdapterWrapper: CXRecyclerViewAdapterHeaderAndFooterWrapper? = null
    private var carMaintainBookBottomAdapter: CarMaintainBookBottomAdapter? = null
    /**
     * Three columns, matching the padding in showData; the lazy init reads context on first use,
     * which happens in onViewCreated.
     */
    private val gridLayoutManager: GridLayoutManager by lazy { GridLayoutManager(context, 3) }

    private val iconSize: Int by lazy { CXSystemUtil.getPxFromDp(20f).toInt() }
    /**标题栏文字前面加图标（车）*/
    private fun getTitleSpannable(text: String): SpannableString {
        // The two leading spaces matter: the span covers index 0 only, so the icon replaces the
        // first space and the second keeps a gap, e.g. "Foo" becomes "  Foo" with the icon at 0.
        val spanText = SpannableString("  $text")
        val drawable = resources.getDrawable(R.drawable.icon_maintain_book_car)
        drawable.setBounds(0, 0, iconSize, iconSize)
        val span = ImageSpan(drawable)
        spanText.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return spanText
    }

    /**
     * First touched in onResume through subscribe, or by a retry or parts click, so it exists
     * before any of its callbacks arrive.
     */
    val presenter: CarMaintainBookContract.Presenter by lazy { CarMaintainBookPresenter(this) }

    /**
     * Built on the first showLoading and reused, so hideLoading dismisses the same dialog.
     */
    val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    /**
     * Reads the key that goTo stores, and is null when the fragment has no arguments.
     */
    override val assetId: String?
        get() {
            arguments?.let {
                return it.getString("assetId")
            }
            return null
        }

    @SuppressLint("InflateParams")
    override fun showData(carMaintainModel: CarMaintainModel?) {
        // A null model, no intervals or no services all show only the empty view, and any adapters
        // set by an earlier call stay in place.
        if (carMaintainModel == null || carMaintainModel.mileageList.isEmpty() || carMaintainModel.serviceList.isEmpty()) {
            val emptyView = requireView().findViewById<LinearLayout>(R.id.empty_view)
            emptyView.visibility = View.VISIBLE
        } else {
            // 补齐空位，使服务项数量为 3 的倍数
            when (carMaintainModel.serviceList.size % 3) {
                // Example: 7 services gives 7 % 3 = 1, so two blanks are added for 9, three full
                // rows. The model's own list is changed, so the same list passed again is already
                // a multiple of 3 and gets no more blanks.
                1 -> {
                    carMaintainModel.serviceList.add(CarMaintainModel.ServiceListBean().apply {
                        this.isEmpty = true
                    })
                    carMaintainModel.serviceList.add(CarMaintainModel.ServiceListBean().apply {
                        this.isEmpty = true
                    })
                }
                2 -> {
                    carMaintainModel.serviceList.add(CarMaintainModel.ServiceListBean().apply {
                        this.isEmpty = true
                    })
                }
            }
            val emptyView = requireView().findViewById<LinearLayout>(R.id.empty_view)
            emptyView.visibility = View.GONE
            //数据正常
            //底部数据源
            carMaintainBookBottomAdapter = CarMaintainBookBottomAdapter(
                activity,
                carMaintainModel.serviceList
            ) { index, model ->
                if (!TextUtils.isEmpty(model.action)) {
                    // Event numbers are 1-based, so the item at index 0 reports
                    // "...choose1_click".
                    CXTraceUtil.note(
                        TraceContext.instance(),
                        "我的爱车",
                        pageName,
                        "car_maintenance_manual_service_choose" + (index + 1) + "_click",
                        null
                    )

                    // Only items with an action navigate; blank padding items have none and are
                    // not flagged for the toast, so taps on them do nothing.
                    MoveToEventUtil.moveOrLogin(activity, "0", model.isNative, model.action)
                }else if(!model.isEmpty){
                    //没有跳转的服务项点击需要提示
                    CXTraceUtil.note(
                        TraceContext.instance(),
                        "我的爱车",
                        pageName,
                        "car_maintenance_manual_service_choose" + (index + 1) + "_click",
                        null
                    )
                    // Real items with no action are still traced, then get this notice instead of
                    // navigation.
                    CXToastUtil.showCenter("本产品暂不销售，详情咨询门店")
                }
            }
            // The adapter was assigned just above, so it is non-null here.
            carMaintainBookBottomAdapterWrapper = CXRecyclerViewAdapterHeaderAndFooterWrapper(carMaintainBookBottomAdapter!!)
            // The footer is inflated with a null parent, which is why showData carries the
            // InflateParams suppression.
            carMaintainBookBottomAdapterWrapper?.addFootView(
                LayoutInflater.from(context).inflate(
                    R.layout.item_vehicle_car_maintain_book_footer,
                    null,
                    false
                )
            )
            val maintainBottomRecyclerView =
                requireView().findViewById<RecyclerView>(R.id.maintain_bottom_rv)
            maintainBottomRecyclerView.adapter = carMaintainBookBottomAdapterWrapper
            //上面的保养时间数据源
            val carMaintainBookTopAdapter = CarMaintainBookTopAdapter(
                activity,
                carMaintainModel.mileageList
            ) { index, item ->
                CXTraceUtil.note(
                    TraceContext.instance(),
                    "我的爱车",
                    pageName,
                    "car_maintenance_manual_maintenance_time_choose" + (index + 1) + "_click",
                    null
                )
                // Each interval carries its own checked services, which the grid reads when it
                // binds.
                carMaintainBookBottomAdapter?.checkServiceList = item.checkServiceList
                // Attaching the adapter and layout manager again makes the grid lay out all items
                // with the new checked list.
                maintainBottomRecyclerView.adapter = carMaintainBookBottomAdapterWrapper
                maintainBottomRecyclerView.layoutManager = gridLayoutManager
            }
            val maintainTopRecyclerView =
                requireView().findViewById<RecyclerView>(R.id.maintain_top_rv)
            maintainTopRecyclerView.adapter = carMaintainBookTopAdapter
            // Marks the first interval as chosen once data arrives.
            carMaintainBookTopAdapter.setChecked(0)

        }
    }

    override fun showDialog(carPartsList: ArrayList<CarPartsModel>) {
        // A new dialog is built for each parts result.
        CarMaintainBookDialogManager.createDialog(context, carPartsList).show()
    }

    companion object {

        fun goTo(activity: Activity, assetId: String, title: String) {
            // A guest is sent to the login screen and the manual is not opened.
            if (!CXBUserCenter.getInstance().isLogin) {
                activity.startActivity(Intent(activity, QuickLoginActivity::class.java))
                return
            }
            // These keys are the ones read by assetId and onResume.
            CXActivity.start(activity, CarMaintainBookFragment::class.java, Bundle().apply {
                putString("assetId", assetId)
                putString("title", title)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before the page-view event so it and every later event carry this page name.
        pageName = "a_我的爱车_保养手册"
        CXTraceUtil.note(
            TraceContext.instance(),
            "我的爱车",
            pageName,
            "car_maintenance_manual_pv",
            null
        )
        return inflater.inflate(R.layout.fragment_vehicle_car_maintain_book, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // the title bar's parts button has no word of its own (the bar builds its buttons blank)
        requireView().findViewById<CXTitleBar>(R.id.title_bar).right0Btn.text = "原厂配件"
        requireView().findViewById<CXTitleBar>(R.id.title_bar).right0BgView.setOnClickListener {
            CXTraceUtil.note(
                TraceContext.instance(),
                "我的爱车",
                pageName,
                "car_maintenance_manual_original_accessory_click",
                null
            )

            presenter.loadCarParts(true)
        }
        // Leaves 140dp for the bar's buttons, e.g. a 1080px screen at density 3 gives 1080 - 420 =
        // 660px.
        requireView().findViewById<CXTitleBar>(R.id.title_bar).titleText.maxWidth =
            (CXSystemUtil.getScreenWidth() - CXSystemUtil.getPxFromDp(140f)).toInt()
        requireView().findViewById<RecyclerView>(R.id.maintain_top_rv).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.maintain_bottom_rv).layoutManager = gridLayoutManager
        requireView().findViewById<RecyclerView>(R.id.maintain_top_rv).addItemDecoration(CXRecyclerViewItemDecoration(1))
        requireView().findViewById<RecyclerView>(R.id.maintain_bottom_rv).addItemDecoration(CXRecyclerViewItemDecoration(1))

        // The offline view is only shown when the network is down at creation, and is not hidden
        // here if it comes back.
        if (!CXNetworkUtil.isNetworkAvailable()) {
            //将无网络布局显示
            requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility =
                View.VISIBLE
        }
        requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view)
            .addListener {
                // A retry reloads and hides the view only when the network is up again; otherwise
                // the tap has no effect.
                if (CXNetworkUtil.isNetworkAvailable()) {
                    //加载数据
                    presenter.loadData()
                    //无网络布局隐藏
                    requireView().findViewById<CxjNoNetViewPart>(R.id.no_net_view).visibility =
                        View.GONE
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // The car's name the page was opened with (brand and series).
        val titleText = arguments?.getString("title") ?: ""
        // Set on every resume, then subscribe is called each time as well.
        requireView().findViewById<CXTitleBar>(R.id.title_bar).titleText.text =
            getTitleSpannable(titleText)
        presenter.subscribe()
    }

    override fun onDestroy() {
        // The leave event is traced before the presenter is unsubscribed.
        CXTraceUtil.note(
            TraceContext.instance(),
            "我的爱车",
            pageName,
            "car_maintenance_manual_action",
            null
        )
        presenter.unSubscribe()
        super.onDestroy()
    }
    override fun showException(message: String) {
        // Presenter errors appear as a plain toast with the given text.
        CXToastUtil.show(message)
    }

    override fun showLoading() {
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }
}
