/*
 * Shows the personal-center CMS config entries as a vertical RecyclerView list inside this
 * RelativeLayout. The layout is inflated and the adapter attached once, in init. loadData refills
 * the `items` field, which onBindViewHolder reads directly, and then triggers a full rebind. Each
 * row shows a label, a right-side text, an arrow and a red dot. Some `identify` codes replace the
 * right-side text with amount, description, invitation code or default-car text, and a click logs,
 * records a trace and then hands off to MineUtils.onConfigItemClick.
 */
package com.dravotix.android.mongo.module.mine.viewpart

import android.app.Activity
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.module.mine.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel

import kotlinx.android.synthetic.main.item_mine_cms_config.view.*
import kotlinx.android.synthetic.main.layout_mine_cms_configs.view.*

/**
 * Description: 个人中心模块 cms 配置栏目条目
 */
public class CXMineCMSConfigListPart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    @JvmField
    val TAG = "cx_mine_CXMineCMSConfigListPart"
    // Backing rows for the adapter; the object is never replaced, only cleared and refilled by
    // loadData.
    private var items = ArrayList<CXMineCmsConfigItemModel>()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_cms_configs, this, true)
        cx_mine_cms_configs_rv.layoutManager = LinearLayoutManager(context)
        cx_mine_cms_configs_rv.adapter = object :
            CXRecyclerViewAdapter<CXMineCmsConfigItemModel, CXRecyclerViewAdapter.ViewHolder>(
                context,
                items
            ) {
            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(
                holder: ViewHolder,
                position: Int
            ) {
                // `position` is captured when the row is bound, so the click handler below uses
                // the index from bind time.
                val model = items[position]
                holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        // Log and trace use 1-based positions, so the first row is reported as
                        // "pc_bar_click_1".
                        CXLogUtil.d(TAG, "点击" + model + " at pos:" + (position + 1))
                        CXTraceUtil.note(
                            "我的",
                            "a_个人中心_我的",
                            "pc_bar_click_" + (position + 1),
                            Value.pack(
                                null,
                                null,
                                null,
                                null,
                                model.action,
                                null,
                                "个人中心bar"
                            )
                        )
                        // The cast requires this view to be created with an Activity context; any
                        // other context type throws here on click.
                        MineUtils.onConfigItemClick(
                            context as Activity,
                            holder.itemView.cx_mine_cms_configs_item_right_tv,
                            model,
                            position
                        )
                    }
                })
                holder.itemView.cx_mine_cms_configs_item_left_tv.text = model.iconName
                // Default right text: the amount, or blank when it is null or empty. The identify
                // checks below may overwrite it.
                holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                    if (TextUtils.isEmpty(model.amount)) "" else model.amount
                // The arrow depends on iconName, not on amount. INVISIBLE keeps its space, so rows
                // stay aligned.
                if (TextUtils.isEmpty(model.iconName)) {
                    holder.itemView.cx_mine_cms_configs_item_right_iv.visibility = View.INVISIBLE
                } else {
                    holder.itemView.cx_mine_cms_configs_item_right_iv.visibility = View.VISIBLE
                }
                // Any non-zero redPoint value shows the dot; zero removes it from the layout with
                // GONE.
                if (model.redPoint != 0) {
                    holder.itemView.cx_mine_cms_configs_item_left_red_dot_iv.visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.cx_mine_cms_configs_item_left_red_dot_iv.visibility =
                        View.GONE
                }
                // Also hides a literal "0" amount, which the default rule above would show.
                if (model.identify == "2") {    //我的优惠
                    holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                        if (!TextUtils.isEmpty(model.amount) && model.amount != "0") model.amount else ""
                }
                if (model.identify == "22") {    //专属服务
                    holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                        if (TextUtils.isEmpty(model.desc)) "" else model.desc
                }
                // Skipped when no user is stored, so the default amount text stays.
                if ((model.identify == "4") && (CXBUserCenter.getInstance().user) != null) {    //绑定邀请码
                    val invitationCode = CXBUserCenter.getInstance().user.invitationCode
                    if (TextUtils.isEmpty(invitationCode)) {
                        holder.itemView.cx_mine_cms_configs_item_right_tv.text = ""
                    } else {
                        holder.itemView.cx_mine_cms_configs_item_right_tv.text = invitationCode
                    }
                }
                if (model.identify == "27") {    //默认车型
                    if (CXBUserCenter.getInstance().isLogin) {
                        val mCar = CarModule.manager().currentCar
                        if (mCar != null) {
                            var modelDisplayText = mCar.velBrandName + " " + mCar.velSeriesName
                            // Caps the car text at 12 characters plus an ellipsis string. Example:
                            // brand "ABCDEFG" and series "HIJKLMN" give "ABCDEFG HIJKLMN" (15
                            // chars), which becomes "ABCDEFG HIJK" plus the ellipsis.
                            // Whitespace-only text is left as is.
                            if (modelDisplayText.trim { it <= ' ' } != "" && modelDisplayText.length > 12) {
                                modelDisplayText =
                                    modelDisplayText.substring(0, 12) + resources.getString(R.string.mine_car_desc_ellipsis)
                            }
                            holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                                modelDisplayText
                        } else {
                            // Logged in but no current car uses the same "no default car" text as
                            // logged out.
                            holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                                resources.getText(R.string.mine_no_default_car_desc)
                        }
                    } else {
                        holder.itemView.cx_mine_cms_configs_item_right_tv.text =
                            resources.getText(R.string.mine_no_default_car_desc)
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): ViewHolder {
                val itemView: View =
                    LayoutInflater.from(context).inflate(R.layout.item_mine_cms_config, parent, false);
                return ViewHolder(itemView)
            }
        }
    }

    // A null or empty list is ignored: the previous rows stay and no refresh happens.
    fun loadData(data: List<CXMineCmsConfigItemModel?>?) {
        CXLogUtil.d(TAG, "我的-配置跳转列表-加载:\n " + data?.toString())
        if (data != null && data.size > 0) {
            items.clear()
            // Unchecked cast to a non-null element list; every row is later read without a null
            // check.
            items.addAll(data as List<CXMineCmsConfigItemModel>)
            // Refreshes every row, so all identify-dependent texts are recomputed.
            cx_mine_cms_configs_rv.adapter?.notifyDataSetChanged()
        }
    }

    // The flag is only logged. The refresh re-reads the invitation code from CXBUserCenter for
    // identify "4" rows.
    fun loadBindCode(data: Boolean) {
        CXLogUtil.d(TAG, "我的-配置跳转列表-推荐码状态加载:\n " + if (data) "绑定" else "未绑定")
        cx_mine_cms_configs_rv.adapter?.notifyDataSetChanged()
    }
}
