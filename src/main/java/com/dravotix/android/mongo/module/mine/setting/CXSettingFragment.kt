/*
 * Drives the settings screen: a list of configurable rows from the presenter sits above fixed rows
 * for notifications, the personalized recommendation switch, cache clearing, password change,
 * update check, about, a dial-out row and logout. The presenter is subscribed in onResume and
 * unsubscribed in onDestroy; while subscribed it pushes the row list through loadCmsConfig and
 * asks for redraws through loadBindCode. The row list lives in items, which the adapter's binding
 * code reads directly, so replacing its contents and notifying is how rows change. The
 * recommendation switch is mirrored in checked and in the "Switch_State" preference, and only
 * server responses move it. initView needs the inflated view, so it runs from onViewCreated,
 * before onResume touches the switch.
 */
package com.dravotix.android.mongo.module.mine.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.app.CXActivity
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.MongoFragment
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.event.ForceLogoutEvent
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.mongo.module.contour.MainManager
import com.dravotix.android.mongo.module.mine.about.AboutUsActivity
import com.dravotix.android.mongo.module.mine.util.MineUtils
import com.dravotix.android.mongo.module.uauth.ChangePwdActivity
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.util.UpgradeUtil
import com.dravotix.android.mongo.widget.CircleDotImageView
import com.dravotix.android.mongo.widget.CustomizeDialog
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheFileManager
import com.dravotix.android.util.rx.RxBus
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.android.widget.webview.CXWebViewUtil
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.library.utils.CXDialogManager
import com.dravotix.cxj.library.utils.CXJRouter
import com.dravotix.cxj.repository.CXDevice
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel

import java.util.ArrayList

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 设置
 */
class CXSettingFragment : MongoFragment(), CXSettingContract.View {
    /**
     * Created on first use, normally by presenter.subscribe() in onResume; onDestroy also touches
     * it, so it is created there if it never was.
     */
    private val presenter: CXSettingContract.Presenter by lazy {
        CXSettingPresenter(this)
    }
    /**
     * Last known state of the personalized recommendation switch. It is set from the server
     * result, or from the "Switch_State" preference when the query fails, and the switch is reset
     * to it when an update fails.
     */
    private var checked: Boolean = false

    /**
     * Queries the server state: a value of 1 means on and anything else means off. On success it
     * updates the switch and stores the value; on error it only restores checked from the
     * preference and leaves the switch alone.
     */
    private fun getPersonalizedState() {
        CXRepository.getPersonalizeStatus().subscribe({
            // For example, a reply of 1 gives true and a reply of 0 or 2 gives false.
            checked = it == 1
            view?.findViewById<Switch>(R.id.settings_personalized_recommend_content_switch)?.setChecked(checked)
            CXPreferencesUtil.putBoolean("Switch_State", checked)
        }, {
            checked = CXPreferencesUtil.getBoolean("Switch_State", false)
        })
    }

    /**
     * Returns the app version prefixed with "V", for example "3.2.0" becomes "V3.2.0". It returns
     * an empty string when there is no context or no version name.
     */
    private fun getVersionName(): String {
        var versionName = ""
        if (!TextUtils.isEmpty("")) {
            versionName = String.format("%s", "")
        } else {
            context?.let { context ->
                versionName = CXDevice.getAppVersionName(context) ?: ""
            }
        }
        return if (!TextUtils.isEmpty(versionName)) "V$versionName" else ""
    }

    /**
     * Runs the update check and fills in the update row once it completes. When CXBUserCenter
     * reports that an upgrade is needed, the hint says a new version exists and a click records a
     * trace and asks MainManager to confirm the upgrade. Otherwise the hint shows the current
     * version. Called from initView and again from netRecovery.
     */
    private fun initChkUpgrade() {
        context?.let {
            val upgradeUtil = UpgradeUtil(it)
            upgradeUtil.syncLatestVersion({
                // The callback can arrive after the view is gone. Returning here keeps
                // findViewById away from a null view.
                val view = view ?: return@syncLatestVersion
                if (CXBUserCenter.getInstance().isNeedUpgrate) {//有新版本
                    val chkUpdateHintTv: TextView = view.findViewById(R.id.cx_settings_chk_update_hint_tv)
                    chkUpdateHintTv.text = "发现新版本"
                    view.findViewById<RelativeLayout>(R.id.cx_setting_chk_update_rl).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(p0: View) {
                            CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                                    Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_" + "检测更新"))
                            context?.let {
                                MainManager.confirmToUpgrade(it)
                            }
                        }
                    })

                } else {
                    val chkUpdateHintTv: TextView = view.findViewById(R.id.cx_settings_chk_update_hint_tv)
                    chkUpdateHintTv.text = "已是最新版本 " + getVersionName()
                }
            })
        }
    }


    /**
     * Backing rows for the config list. onBindViewHolder reads items[position] from this list, and
     * loadCmsConfig replaces its contents in place before notifying the adapter.
     */
    val items = ArrayList<CXMineCmsConfigItemModel>()
    /**
     * Sets up the config list and every fixed row's click handler, then starts the update check.
     * It uses requireView(), so it must run after the view exists, which is why it is called from
     * onViewCreated.
     */
    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv).layoutManager = LinearLayoutManager(context)
        val adapter = object : CXRecyclerViewAdapter<CXMineCmsConfigItemModel,
                CXRecyclerViewAdapter.ViewHolder>(context, items) {
            override fun onCreateViewHolder(parent: ViewGroup,
                                            viewType: Int): ViewHolder {
                val root = LayoutInflater.from(context).inflate(
                        R.layout.item_cx_setting_cms_config, parent, false)
                return ViewHolder(root)
            }
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val itemModel = items[position]
                // A click records a trace with the row name, then passes the row's right-hand
                // TextView, the model and the position to MineUtils.onConfigItemClick.
                holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                                Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_" + itemModel.iconName))
                        CXLogUtil.d(CXSettingFragment.TAG, "点击$itemModel")
                        val rightTv: TextView = holder.itemView.findViewById(R.id.cx_mine_cms_configs_item_right_tv)
                        MineUtils.onConfigItemClick(context as Activity,
                                rightTv, itemModel, position)
                    }
                })
                // The divider shows under every row except the last. With 3 items, positions 0 and
                // 1 show it and position 2 hides it.
                val hasBottomInterval = position < (items.size - 1)
                if (hasBottomInterval) {
                    holder.itemView.findViewById<View>(R.id.cx_mine_cms_configs_item_interval_v).visibility = View.VISIBLE
                } else if (!hasBottomInterval) {
                    holder.itemView.findViewById<View>(R.id.cx_mine_cms_configs_item_interval_v).visibility = View.GONE
                }

                //左侧文字
                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_left_tv).text = itemModel.iconName
                // The default right-hand text is the amount. The identify-specific blocks below
                // may overwrite it for the same row.
                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = if (TextUtils.isEmpty(itemModel.amount)) "" else itemModel.amount
                //左侧红点ImageView
                when (itemModel.redPoint) {
                    0 -> holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv).visibility = View.GONE
                    1 -> holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv).visibility = View.VISIBLE
                }
                // INVISIBLE rather than GONE keeps the arrow's space, so rows stay aligned when
                // iconName is empty.
                if (TextUtils.isEmpty(itemModel.iconName)) {
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.INVISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.VISIBLE
                }
                // For identify "2", an amount of "0" is blanked as well: "0" shows nothing and "5"
                // shows "5".
                if (itemModel.identify == "2") {
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = if (TextUtils.isEmpty(itemModel.amount) || itemModel.amount == "0") "" else itemModel.amount
                }
                // For identify "22", desc replaces the amount entirely.
                if (itemModel.identify == "22") {
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = if (TextUtils.isEmpty(itemModel.desc)) "" else itemModel.desc
                }
                // For identify "4", the user's invitation code is shown. With no user the amount
                // set above stays, which is why loadBindCode only needs to redraw.
                if (itemModel.identify == "4") {
                    if (CXBUserCenter.getInstance().user != null) {
                        val code = CXBUserCenter.getInstance().user.invitationCode
                        if (TextUtils.isEmpty(code)) {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = ""
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = code
                        }
                    }
                }
                // For identify "27", a logged-in user sees the current car as brand plus series;
                // otherwise a fixed "no default car" text appears.
                if (itemModel.identify == "27") {
                    if (CXBUserCenter.getInstance().isLogin) {
                        val currentCar = CarModule.manager().currentCar
                        if (currentCar != null) {
                            var carDesc = currentCar.velBrandName + " " + currentCar.velSeriesName
                            // Descriptions longer than 12 characters are cut. "ABCDEFGHIJ KLMNO"
                            // (16 chars) becomes "ABCDEFGHIJ K" followed by the ellipsis string.
                            // Whitespace-only text is never cut.
                            if (carDesc.trim { it <= ' ' } != "" &&
                                    carDesc.length > 12) {
                                carDesc = carDesc.substring(0, 12) + resources.getString(R.string.mine_car_desc_ellipsis)
                            }
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = carDesc
                        } else {
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = resources.getText(R.string.mine_no_default_car_desc)
                        }
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = resources.getText(R.string.mine_no_default_car_desc)
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv).adapter = adapter


        // Records a trace, then hands off to CXIntentUtil.goToAppDetails with the host activity.
        requireView().findViewById<RelativeLayout>(R.id.cx_setting_to_sys_notice_rl).setOnClickListener(object : CxjPreCheckOnClickListener("my_setup_message") {
            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_通知和权限管理"))
                CXIntentUtil.goToAppDetails(activity)
            }

        })
        // A tap reads the switch and requests the opposite state. The switch itself only changes
        // in updatePersonalizedState's callbacks.
        requireView().findViewById<FrameLayout>(R.id.switch_fl).setOnClickListener {
            val state = requireView().findViewById<Switch>(R.id.settings_personalized_recommend_content_switch).isChecked()
            updatePersonalizedState(!state)
        }
        requireView().findViewById<RelativeLayout>(R.id.cx_setting_clear_cache_rl).setOnClickListener(object : CxjPreCheckOnClickListener("my_setup_cleancache") {

            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_清除缓存"))
                val mongoApplication = MongoApplication.getInstance()
                // Clears the application's cache folder. The confirmation toast is shown right
                // after, whatever clear() did.
                CXCacheFileManager.get(mongoApplication.cxjAppCacheFolder).clear()
                CXToastUtil.show(resources
                        .getString(R.string.settings_item_clear_cache_hint))
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.cx_setting_modify_password_rl).setOnClickListener(object : CxjPreCheckOnClickListener("my_account_pw_click") {

            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_" + "修改密码"))
                CXJRouter.xNext(activity, ChangePwdActivity::class.java, null,
                        Int.MIN_VALUE)
            }
        })
        initChkUpgrade()
        requireView().findViewById<RelativeLayout>(R.id.cx_setting_about_us_rl).setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_" + "关于我们"))
                CXJRouter.xNext(activity, AboutUsActivity::class.java, null,
                        Int.MIN_VALUE)
            }
        })
        // 该条目拨打客服电话
        requireView().findViewById<RelativeLayout>(R.id.cx_setting_log_delete_rl).setOnClickListener(object : CxjPreCheckOnClickListener() {
            override fun doClick(v: View) {
                // ACTION_DIAL opens the dialer with the number filled in; the call is only placed
                // if the user presses call there.
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"))
                startActivity(intent)
            }
        })
        // Records a logout trace, then opens the confirmation dialog.
        requireView().findViewById<TextView>(R.id.cx_setting_logout_btn).setOnClickListener(object : CxjPreCheckOnClickListener("my_setup_message") {

            override fun doClick(v: View) {
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_logout",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "退出登录"))
                logout()
            }
        })

    }

    /**
     * Kept so that a second tap while the dialog is showing does not stack another dialog.
     */
    private var cDialog: CustomizeDialog? = null

    /**
     * Returns early if the dialog is already up. Confirming removes all WebView cookies and posts
     * ForceLogoutEvent on RxBus; the negative and neutral buttons do nothing. This fragment does
     * not clear user data itself.
     */
    private fun logout() {
        if (cDialog?.isShowing() == true) {
            return
        }
        cDialog = CustomizeDialog(this.activity,
                object : CustomizeDialog.CustomizeDialogListener {
                    override fun onInitDown(type: Int) {}

                    override fun onPositiveClick(type: Int) {

                        CXWebViewUtil.removeAllCookie()
                        RxBus.post(ForceLogoutEvent())

                    }

                    override fun onNegativeClick(type: Int) {

                    }

                    override fun onNeutralClick(type: Int) {

                    }
                }, 10)
        cDialog?.showDialog(0, 0)
    }

    /**
     * Sends 1 or 0 to the server. A true reply stores the preference, moves the switch if it
     * differs, updates checked and records an on/off trace. A false reply changes nothing. An
     * error shows a toast and puts the switch back to checked.
     */
    private fun updatePersonalizedState(isCheck: Boolean) {

        CXRepository.updatePersonalizeStatus(if (isCheck) 1 else 0).subscribe({
            if (it) {
                CXPreferencesUtil.putBoolean("Switch_State", isCheck)
                // If the view is gone, the right side is null, so this is true, and the safe call
                // below then does nothing.
                val switch = isCheck != view?.findViewById<Switch>(R.id.settings_personalized_recommend_content_switch)?.isChecked()
                if (switch) {
                    view?.findViewById<Switch>(R.id.settings_personalized_recommend_content_switch)?.setChecked(isCheck)
                }
                val text = if (isCheck) "开" else "关"
                checked = isCheck
                CXTraceUtil.note("我的", "pcSetting", "pc_setting_bar_click",
                        Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置BAR点击_" + "个性化推荐" + text))

            }
        }, {
            CXToastUtil.show("设置失败，请稍后重试")
            view?.findViewById<Switch>(R.id.settings_personalized_recommend_content_switch)?.setChecked(checked)
        })

    }


    /**
     * Created lazily, so the first showLoading or hideLoading builds it with the context current
     * at that time.
     */
    private val loadingDialog: Dialog by lazy {
        CXDialogManager.createLoadingDialog(context)
    }

    override fun hideLoading() {
        loadingDialog.dismiss()
    }

    /**
     * Only logs the bind state and redraws the list. The invitation-code row reads the current
     * user at bind time.
     */
    override fun loadBindCode(data: Boolean) {
        CXLogUtil.d(CXSettingFragment.TAG, "我的-设置-配置跳转列表-推荐码状态加载:\n ${
        if (data) "绑定" else "未绑定"}")

        requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv).adapter?.notifyDataSetChanged()
    }

    /**
     * Rows are replaced only when MineUtils.hanMoreInfCmsConfig accepts the data, and only the
     * entries after the index from getConfigItemIndexOfMore are kept. With that index at 3 in 8
     * entries, entries 4 to 7 become the 4 rows. When the data is rejected, the old rows stay.
     */
    override fun loadCmsConfig(data: List<CXMineCmsConfigItemModel>) {
        if (MineUtils.hanMoreInfCmsConfig(data)) {
            items.clear()
            items.addAll(data.subList(MineUtils.getConfigItemIndexOfMore(data) + 1,
                    data.size))
            requireView().findViewById<RecyclerView>(R.id.cx_setting_cms_config_rv).adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Reruns the update check so the hint can be filled after the connection returns.
     */
    override fun netRecovery() {
        initChkUpgrade()
    }

    override fun showLoading() {
        loadingDialog.show()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        CXLogUtil.d(CXSettingFragment.TAG, "enter onCreateView")
        return inflater.inflate(R.layout.fragment_cx_setting, container, false)
    }

    /**
     * Stops the presenter before the fragment is torn down, so its work does not outlive the
     * screen.
     */
    override fun onDestroy() {
        CXLogUtil.d(CXSettingFragment.TAG, "enter onDestroy")
        presenter.unSubscribe()
        super.onDestroy()
    }

    override fun onPause() {
        CXLogUtil.d(CXSettingFragment.TAG, "enter onPause")
        super.onPause()
    }

    /**
     * getPersonalizedState runs first. The switch is then set from checked, which still holds the
     * previous value if the query result arrives later; the success callback corrects it then.
     */
    override fun onResume() {

        getPersonalizedState()
        requireView().findViewById<Switch>(R.id.settings_personalized_recommend_content_switch).setChecked(checked)
        CXTraceUtil.note("我的", "pcSetting", "pc_setting_pv",
                Value.pack(CityManager.getCurrentCity().cityName, null, null, null, null, null, "设置页面访问"))
        super.onResume()
        // Subscribing here makes the presenter reload its data on every return to the screen.
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CXLogUtil.d(CXSettingFragment.TAG, "enter onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    companion object {
        const val TAG = "cx_mine_CXSettingFragment"
        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?) {
            CXLogUtil.d(CXSettingFragment.TAG, "跳转设置页面")
            CXActivity.start(activity, CXSettingFragment::class.java, null)
        }
    }
}
