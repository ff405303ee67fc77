/*
 * Shows a horizontally scrolling row of wallet shortcut items on the mine screen, each with an
 * icon and a name, and forwards each tap to the action the item carries. The constructor inflates
 * the layout, sets a horizontal LinearLayoutManager and attaches an adapter that binds rows from
 * the items list by position. loadData refills that list in place and notifies the adapter, so the
 * list must be loaded before any rows appear.
 */
package com.dravotix.android.mongo.module.minev50.viewpart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineWalletItemModel
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter

class CXMineWalletPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private val TAG = "cx_mine_CXMineWalletPart"

    /**
     * Backs the adapter's rows; it is only changed inside loadData, which refills it and then
     * calls notifyDataSetChanged.
     */
    private val items = mutableListOf<CXMineWalletItemModel>();

    init {
        // 我的钱包项
        LayoutInflater.from(context).inflate(R.layout.layout_cx_mine_wallet, this, true)

        with(LinearLayoutManager(context)) {
            orientation = HORIZONTAL
            findViewById<RecyclerView>(R.id.cx_mine_wallet_list_rv).layoutManager = this
        }

        findViewById<RecyclerView>(R.id.cx_mine_wallet_list_rv).adapter =
                object : CXRecyclerViewAdapter<CXMineWalletItemModel, CXRecyclerViewAdapter.ViewHolder>(context, items) {
                    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cx_mine_wallet, parent, false))
                    }

                    @SuppressLint("SetTextI18n")
                    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                        val model = items[position]
                        // A new listener is set on every bind, replacing the one from the view's
                        // previous position; model and position are captured for the click.
                        holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener(){
                            override fun doClick(v: View) {
                                CXLogUtil.d("我的-钱包-点击-" + model.action)
                                // Trace event names are 1-based: the item at position 0 is traced
                                // as pc_service_click_1.
                                CXTraceUtil.trace(
                                        "pc",
                                        "pc",
                                        "pc_service_click_" + (position + 1),
                                        CXJDataCollectionV50.genDescription(btnName = model.action,
                                                description = "个人中心ICON"))
                                // context is cast to Activity, so this view must be created with
                                // an Activity context. The need for login and whether to open a
                                // native screen come from the model's flags.
                                AppUtils.forwardByAction(context as Activity, model.isLogin, model.isNative, model.action)
                            }
                        })
                        with(holder.itemView) {
                            findViewById<AutoloadImageView>(R.id.item_cx_mine_wallet_icon_iv).loadImage(model.icon, R.drawable.default_icon)
                            findViewById<TextView>(R.id.item_cx_mine_wallet_name_tv).text = model.iconName

                            // Each item is sized to a quarter of the screen width, so four items
                            // fit across and any further items scroll horizontally.
                            val params: ViewGroup.LayoutParams = layoutParams
                            params.width = CXSystemUtil.getScreenWidth() / 4
                            layoutParams = params
                        }
                    }
                }
    }

    fun loadData(itemAry: List<CXMineWalletItemModel>?) {
        CXLogUtil.d(TAG, "我的钱包-加载:\n " + itemAry?.toString())
        // A null or empty list is ignored, leaving the previously shown items in place rather than
        // clearing the row.
        if (itemAry != null && itemAry.size > 0) {
            items.clear()
            items.addAll(itemAry)
            findViewById<RecyclerView>(R.id.cx_mine_wallet_list_rv).adapter?.notifyDataSetChanged()
        }
    }
}
