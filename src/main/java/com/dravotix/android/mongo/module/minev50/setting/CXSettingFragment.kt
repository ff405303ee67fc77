/*
 * Shows a settings screen made of a list of configuration rows read from stored preferences, plus
 * fixed rows for system notification settings, cache clearing, password change, the about page and
 * logout. initView builds a RecyclerView adapter over the shared items list and wires every click
 * listener. initData then fills items from the stored configuration list and refreshes the
 * adapter. The presenter is subscribed on each onResume and unsubscribed in onDestroy. It drives
 * the loading dialog through showLoading and hideLoading, and calls loadBindCode to re-bind the
 * rows. Logout asks for confirmation in a dialog and, when confirmed, posts ForceLogoutEvent on
 * RxBus.
 */
package com.dravotix.android.mongo.module.minev50.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.event.ForceLogoutEvent
import com.dravotix.android.mongo.module.uauth.ChangePwdActivity
import com.dravotix.android.mongo.module.minev50.about.AboutUsActivity
import com.dravotix.android.mongo.module.minev50.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.widget.CircleDotImageView
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheFileManager
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

/**
 * 设置界面
 */
class CXSettingFragment : CXJBaseFragment(), CXSettingContract.View {

    companion object {
        /**
         * Log tag used by every log call in this class.
         */
        const val TAG = "cx_mine_CXSettingFragment"

        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?) {
            CXLogUtil.d(TAG, "跳转设置页面")
            // Opens this fragment through CXActivity.start with no extras; the given activity,
            // which may be null, is passed on unchanged.
            CXActivity.start(activity, CXSettingFragment::class.java, null)
        }
    }
    /**
     * Presenter，首次使用时创建
     */
    private val presenter: CXSettingContract.Presenter by lazy { CXSettingPresenter(this) }

    /**
     * P层通知V层加载对话框显隐的方式
     */
    private val loadingDialog: Dialog by lazy { CXDialogManager.createLoadingDialog(context) }

    /**
     * Kept between clicks so logout() can see whether a confirmation dialog is already showing and
     * avoid stacking a second one.
     */
    private var cDialog: CustomizeDialog? = null

    /**
     * The same list object is handed to the adapter in initView; initData fills it in place with
     * clear and addAll, so the adapter sees the new rows without being rebuilt.
     */
    var items: MutableList<CXMineCmsConfigItemModel> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        CXLogUtil.d(TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cx_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData, because initData refreshes the adapter that initView
        // attaches; with no adapter the safe call there would refresh nothing.
        initView()
        initData()
    }

    private fun initView() {
        val rvConfigs = requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv)
        val layoutManager = LinearLayoutManager(context)
        rvConfigs!!.layoutManager = layoutManager
        // Each row is bound from items: a default right-hand text comes first, and some identify
        // values then overwrite it with their own content.
        val adapter = object : CXRecyclerViewAdapter<CXMineCmsConfigItemModel, CXRecyclerViewAdapter.ViewHolder>(context, items) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_cx_setting_cms_config, parent, false)
                return ViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val model = items[position]
                holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXLogUtil.d(TAG, "点击$model")
                        // The click hands the row's right-hand TextView, its model and its
                        // position to MineUtils; the fragment's context is cast to Activity for
                        // that call.
                        MineUtils.onConfigItemClick(context as Activity, holder.itemView.findViewById(R.id.cx_mine_cms_configs_item_right_tv),
                            model, position)
                    }
                })

                // The divider shows under every row except the last; with 3 items, positions 0 and
                // 1 show it and position 2 hides it.
                val isHaveInterval = position < items.size - 1
                if (isHaveInterval) {
                    holder.itemView.findViewById<View>(R.id.cx_mine_cms_configs_item_interval_v).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<View>(R.id.cx_mine_cms_configs_item_interval_v).visibility = View.GONE
                }

                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_left_tv).text = model.iconName
                // TextUtils.isEmpty is true for both null and "", so a missing amount shows as
                // blank text.
                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv)
                    .text = if (TextUtils.isEmpty(model.amount)) "" else model.amount
                // redPoint 0 hides the dot and 1 shows it; any other value leaves the dot's
                // visibility as it was.
                when {
                    model.redPoint == 0 -> holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv)
                        .visibility = View.GONE
                    model.redPoint == 1 -> holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv)
                        .visibility = View.VISIBLE
                }

                // INVISIBLE hides the right arrow but keeps its space, so the row layout does not
                // shift when iconName is empty.
                if (TextUtils.isEmpty(model.iconName)) {
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.INVISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.VISIBLE
                }

                // For identify "2", a zero amount is also blanked: amount "0" shows "", while "5"
                // shows "5".
                if (model.identify == "2") {
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text =
                        if (TextUtils.isEmpty(model.amount) || model.amount == "0") "" else model.amount
                }

                // For identify "22", desc replaces the amount text.
                if (model.identify == "22") {
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text =
                        if (TextUtils.isEmpty(model.desc)) "" else model.desc
                }

                // For identify "4", the current user's invitation code is shown; when there is no
                // user, the amount text set above stays.
                if (model.identify == "4") {
                    if (CXBUserCenter.getInstance().user != null) {
                        val invitationCode = CXBUserCenter.getInstance().user!!.invitationCode
                        if (TextUtils.isEmpty(invitationCode)) {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = ""
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = invitationCode
                        }
                    }
                }

                // For identify "27", the right text shows brand and series when logged in with a
                // current car, and the no-default-car text in every other case.
                if (model.identify == "27") {
                    // 当前车辆的品牌和车系
                    if (CXBUserCenter.getInstance().isLogin) {
                        val defaultCar = CarModule.manager().currentCar
                        if (defaultCar != null) {
                            var defaultDesc = defaultCar.velBrandName + " " + defaultCar.velSeriesName
                            // A blank description is not truncated. Otherwise it is cut to 12
                            // characters plus the ellipsis string: "Brand" + " " +
                            // "SeriesNameLong" is 20 characters and becomes "Brand Series"
                            // followed by the ellipsis.
                            if (defaultDesc.trim { it <= ' ' } != "" && defaultDesc.length > 12) {
                                defaultDesc = defaultDesc.substring(0, 12) + resources.getString(R.string.mine_car_desc_ellipsis)
                            }
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = defaultDesc
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv)
                                .text = resources.getText(R.string.mine_no_default_car_desc)
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv)
                            .text = resources.getText(R.string.mine_no_default_car_desc)
                    }
                }
            }
        }
        // The same RecyclerView is looked up again here to attach the adapter built above.
        val rvCmsConfigs = requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv)
        rvCmsConfigs.adapter = adapter

        val layoutToNoticeRl = requireView().findViewById<RelativeLayout>(R.id.cx_setting_to_sys_notice_rl)
        layoutToNoticeRl!!.setOnClickListener(object : CxjPreCheckOnClickListener(24609) {
            override fun doClick(v: View) {
                // Opens the system's detail page for this app, where notification permissions can
                // be changed.
                CXIntentUtil.goToAppDetails(activity)
            }
        })

        val layoutClearCacheRl = requireView().findViewById<RelativeLayout>(R.id.cx_setting_clear_cache_rl)
        layoutClearCacheRl.setOnClickListener(object : CxjPreCheckOnClickListener(24610) {
            override fun doClick(v: View) {
                val instance = MongoApplication.getInstance()
                // Clears the app cache folder through CXCacheFileManager, then confirms with a
                // toast; the list rows are not refreshed afterwards.
                val cacheFileManager = CXCacheFileManager.get(instance!!.cxjAppCacheFolder)
                cacheFileManager.clear()
                CXToastUtil.show(resources.getString(R.string.settings_item_clear_cache_hint))
            }
        })

        val layoutModifyPwdRl = requireView().findViewById<RelativeLayout>(R.id.cx_setting_modify_password_rl)
        layoutModifyPwdRl!!.setOnClickListener(object : CxjPreCheckOnClickListener(24617) {
            override fun doClick(v: View) {
                // Opens the change-password screen through the router with no extras.
                CXJRouter.xNext(activity as Activity, ChangePwdActivity::class.java, null, Int.MIN_VALUE)
            }
        })

        val layoutAboutUsRl = requireView().findViewById<RelativeLayout>(R.id.cx_setting_about_us_rl)
        layoutAboutUsRl.setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXJRouter.xNext(activity as Activity, AboutUsActivity::class.java, null, Int.MIN_VALUE)
            }
        })

        val btnLogout = requireView().findViewById<TextView>(R.id.cx_setting_logout_btn)
        btnLogout.setOnClickListener(object : CxjPreCheckOnClickListener(24609) {
            override fun doClick(v: View) {
                // Does not log out directly; it only opens the confirmation dialog.
                logout()
            }
        })
    }

    /**
     * 从本地缓存里面获取数据进行展示
     */
    private fun initData() {
        // Reads the stored list under this key; if it is null or hanMoreInfCmsConfig returns
        // false, items keeps its current content, which is empty on first load.
        val cmsConfigs = CXPreferencesUtil.getList("cx_mine_key_cms_configs", CXMineCmsConfigItemModel::class.java)
        if (cmsConfigs != null && MineUtils.hanMoreInfCmsConfig(cmsConfigs)) {
            items.clear()
            // Only entries after the index returned by getConfigItemIndexOfMore are shown: with 6
            // stored entries and that index at 2, subList(3, 6) adds entries 3 to 5, giving 3
            // rows.
            items.addAll(cmsConfigs.subList(MineUtils.getConfigItemIndexOfMore(cmsConfigs) + 1, cmsConfigs.size))
            val rvCmsConfig = requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv)
            rvCmsConfig.adapter?.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        // The loading dialog is created lazily on first use, with the fragment's context at that
        // moment.
        loadingDialog.show()
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * The boolean is only logged and is not stored; re-binding all rows makes each row read
     * current user data again, such as the invitation code.
     */
    override fun loadBindCode(data: Boolean) {
        CXLogUtil.d(TAG, "我的-设置-配置跳转列表-推荐码状态加载:\n " + if (data) "绑定" else "未绑定")
        val rvCmsConfig = requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv)
        val recyclerViewAdapter = rvCmsConfig.adapter
        recyclerViewAdapter?.notifyDataSetChanged()
    }

    override fun onResume() {
        CXLogUtil.d(TAG, "enter onResume")
        super.onResume()
        // The presenter is created lazily on first access, so the first resume creates it;
        // subscribe runs again on every later resume.
        presenter.subscribe()
    }

    override fun onPause() {
        CXLogUtil.d(TAG, "enter onPause")
        super.onPause()
    }

    override fun onDestroy() {
        CXLogUtil.d(TAG, "enter onDestroy")
        // Unsubscribing here rather than in onPause keeps the presenter subscribed while the
        // screen is paused.
        presenter.unSubscribe()
        super.onDestroy()
    }

    // logout dialog
    private fun logout() {
        // Returns early while a confirmation is still showing, so repeated taps do not open
        // several dialogs.
        if (cDialog != null && cDialog!!.isShowing) {
            return
        }
        // Only the positive button acts; the negative, neutral and init callbacks do nothing.
        cDialog = CustomizeDialog(activity, object : CustomizeDialog.CustomizeDialogListener {
            override fun onNegativeClick(func: Int) {
                /*不用处理*/
            }

            override fun onPositiveClick(func: Int) {
                // Logout itself is left to whatever subscribes to ForceLogoutEvent on RxBus; this
                // fragment only posts the event.
                RxBus.post(ForceLogoutEvent())
            }

            override fun onNeutralClick(func: Int) {}

            override fun onInitDown(func: Int) {}
        }, 10)
        cDialog?.showDialog(0, 0)
    }
}
