/*
 * A settings-style list of configurable jump entries, shown as a RecyclerView inside a
 * RelativeLayout. The constructor inflates the layout and installs an inline adapter that reads
 * the shared items list. loadData replaces that list's contents and refreshes the adapter, and
 * loadBindCode only refreshes it. Each row binds generic text, arrow and red-dot state first, then
 * rewrites the right-hand text for specific identify codes. A click logs, traces a 1-based bar
 * index and hands off to MineUtils.
 */
package com.dravotix.android.mongo.module.minev50.viewpart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.minev50.util.MineUtils
import com.dravotix.android.mongo.module.user.CXBUserCenter
import com.dravotix.android.mongo.module.vehicle.CarModule
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.widget.CircleDotImageView
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineCmsConfigItemModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

/**
 * 我的配置跳转列表组件
 *
 */
class CXMineCMSConfigListPart @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    val TAG = "cx_mine_CXMineCMSConfigListPart"

    // The same list instance is given to the adapter and read by onBindViewHolder, so loadData
    // mutates it in place instead of assigning a new list.
    private var items = mutableListOf<CXMineCmsConfigItemModel>()

    init {

        LayoutInflater.from(context).inflate(R.layout.layout_cx_mine_cms_configs, this, true)
        val recyclerView: RecyclerView = findViewById(R.id.cx_mine_cms_configs_rv)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = object : CXRecyclerViewAdapter<CXMineCmsConfigItemModel, CXRecyclerViewAdapter.ViewHolder>(context, items) {

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val itemView = LayoutInflater.from(context).inflate(R.layout.item_cx_mine_cms_config, parent, false)
                return ViewHolder(itemView)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                // Views are recycled, so every visibility below is set in both branches; otherwise
                // a row would keep the state of the item it last showed.
                val model = items[position]
                holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXLogUtil.d(TAG, "点击$model at pos:${position +1}")
                        // The trace key is 1-based, so the item at position 0 reports
                        // pc_bar_click_1.
                        val localPosition = position + 1
                        CXTraceUtil.trace("pc", "pc", "pc_bar_click_$localPosition", CXJDataCollectionV50.genDescription("", "",
                                "", "", model.action, "","个人中心bar"))
                        // The right TextView is passed so MineUtils can act on the clicked row's
                        // label. The cast requires this view to be built with an Activity context,
                        // or the click throws ClassCastException.
                        MineUtils.onConfigItemClick(context as Activity, holder.itemView.findViewById(R.id.cx_mine_cms_configs_item_right_tv), model, position)
                    }
                })

                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_left_tv).text = model.iconName
                // This is the default right text. The identify blocks below run afterwards and
                // overwrite it for their codes.
                val rightContent = if (TextUtils.isEmpty(model.amount)) "" else model.amount
                holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = rightContent
                if (TextUtils.isEmpty(model.iconName)) {
                    // INVISIBLE hides the arrow but keeps its space, so the row layout does not
                    // shift.
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.INVISIBLE
                } else {
                    holder.itemView.findViewById<ImageView>(R.id.cx_mine_cms_configs_item_right_iv).visibility = View.VISIBLE
                }
                // Any nonzero redPoint shows the dot. GONE removes its space entirely.
                if (model.redPoint != 0) {
                    holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv).visibility = View.VISIBLE
                } else {
                    holder.itemView.findViewById<CircleDotImageView>(R.id.cx_mine_cms_configs_item_left_red_dot_iv).visibility = View.GONE
                }
                if (model.identify == "2"){
                    // For identify "2", an amount of "0" is shown as empty text rather than the
                    // digit.
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = if (TextUtils.isEmpty(model.amount) || model.amount == "0") "" else model.amount
                }

                if (model.identify == "22") {
                    holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = if (TextUtils.isEmpty(model.desc)) "" else model.desc
                }
                // If no user is present, this block is skipped and the row keeps the amount text
                // set earlier.
                if (model.identify == "4" && CXBUserCenter.getInstance().user != null) {
                    val bindCode = CXBUserCenter.getInstance().user!!.invitationCode
                    if (TextUtils.isEmpty(bindCode)) {
                        holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = ""
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = bindCode
                    }
                }
                // For identify "27", the right text is the current car's brand and series when
                // logged in with a car. Otherwise, it is the no-default-car string.
                if (model.identify == "27"){
                    if (CXBUserCenter.getInstance().isLogin){
                        val currentCar  = CarModule.manager().getCurrentCar()
                        if (currentCar != null){
                            var carDesc = StringBuilder()
                                    .append(currentCar.velBrandName).append(" ")
                                    .append(currentCar.velSeriesName).toString()
                            // 车型描述超过12个字符时截断并追加省略号
                            if (!TextUtils.isEmpty(carDesc.trim())){
                                // For example, brand "ABCDEFG" plus a space plus series "HIJKLMN"
                                // is 15 characters, so the first 12 are kept and the ellipsis
                                // string is appended. A blank description skips truncation but is
                                // still shown.
                                if (carDesc.length > 12){
                                    carDesc = carDesc.substring(0, 12).toString() + "${resources.getString(R.string.mine_car_desc_ellipsis)}"
                                }
                            }
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = carDesc
                        }else{
                            holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = resources.getText(R.string.mine_no_default_car_desc)
                        }
                    }else{
                        holder.itemView.findViewById<TextView>(R.id.cx_mine_cms_configs_item_right_tv).text = resources.getText(R.string.mine_no_default_car_desc)
                    }

                }
            }
        }
    }

    // Null or empty input is ignored, and the rows already shown stay unchanged.
    fun loadData(data: List<CXMineCmsConfigItemModel>?) {
        val s = data?.toString()
        CXLogUtil.d(TAG, "我的-配置跳转列表-加载:\n $s")
        if (data != null && data.isNotEmpty()) {
            items.clear()
            items.addAll(data)
            // The safe calls make this a no-op if the RecyclerView is not found.
            findViewById<RecyclerView>(R.id.cx_mine_cms_configs_rv)?.adapter?.notifyDataSetChanged()
        }
    }

    // The flag is only logged. The refresh makes identify "4" rows re-read the user's
    // invitationCode on rebind.
    fun loadBindCode(data: Boolean) {
        val s = if (data) "绑定" else "未绑定"
        CXLogUtil.d(TAG, "我的-配置跳转列表-推荐码状态加载:\n $s")
        findViewById<RecyclerView>(R.id.cx_mine_cms_configs_rv)?.adapter?.notifyDataSetChanged()
    }

}
