/*
 * Shows wallet entries as a horizontal RecyclerView whose adapter is built from the items list in
 * init. loadData changes that list in place and then notifies the adapter to rebind. Each bound
 * cell is a quarter of the screen wide. Tapping a cell logs an analytics event tagged with its
 * 1-based position and then forwards through AppUtils by the item's action, login flag and native
 * flag.
 */
package com.dravotix.android.mongo.module.mine.viewpart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.Value
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.mine.CXMineWalletItemModel

import kotlinx.android.synthetic.main.item_mine_wallet.view.*
import kotlinx.android.synthetic.main.layout_mine_wallet.view.*

/**
 * 个人中心-我的钱包区域
 */
class CXMineWalletPart @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val TAG = "cx_mine_CXMineWalletPart"

    // The adapter is constructed with this list, and loadData only clears and refills it, never
    // reassigns it.
    private var items: MutableList<CXMineWalletItemModel> = mutableListOf()

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_mine_wallet, this, true)
        cx_mine_wallet_list_rv.layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        val adapter: CXRecyclerViewAdapter<CXMineWalletItemModel, CXRecyclerViewAdapter.ViewHolder> = object : CXRecyclerViewAdapter<CXMineWalletItemModel, CXRecyclerViewAdapter.ViewHolder>(context, items) {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
                val view = LayoutInflater.from(context).inflate(R.layout.item_mine_wallet, parent, false)
                return CXRecyclerViewAdapter.ViewHolder(view)
            }

            @SuppressLint("SetTextI18n")
            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val model = items[position]
                // The listener is set again on every bind, so the captured model and position
                // always match the item currently shown in this cell.
                holder.itemView.setOnClickListener(object : CxjPreCheckOnClickListener() {
                    override fun doClick(v: View) {
                        CXLogUtil.d("我的-钱包-点击-${model.action}")
                        // The event name uses position + 1, so the first cell logs
                        // pc_service_click_1.
                        CXTraceUtil.note("我的", "a_个人中心_我的",
                                "pc_service_click_${position + 1}",
                                Value.pack(null, null, null, null,
                                        model.action, null, "个人中心ICON"))
                        // The cast to Activity requires this view to be created with an Activity
                        // context.
                        AppUtils.forwardByAction(context as Activity, model.isLogin, model.isNative,
                                model.action)
                    }
                })
                holder.itemView.item_cx_mine_wallet_icon_iv.loadImage(model.icon, R.drawable.default_icon)
                holder.itemView.item_cx_mine_wallet_name_tv.text = model.iconName
                val p = holder.itemView.layoutParams
                // The width is a quarter of the screen, for example 270px on a 1080px screen, so
                // four cells fill the row and any further cells scroll.
                p.width = CXSystemUtil.screenWidth / 4
                holder.itemView.layoutParams = p
            }
        }
        cx_mine_wallet_list_rv.adapter = adapter
    }

    fun loadData(itemAry: List<CXMineWalletItemModel>?) {
        CXLogUtil.d(TAG, "我的钱包-加载:\n ${itemAry?.toString()}")
        // A null or empty list is ignored, so the previous entries stay on screen instead of being
        // cleared.
        if (itemAry?.size ?: 0 > 0) {
            // 修改数据
            items.clear()
            items.addAll(itemAry!!)
            // 刷新
            cx_mine_wallet_list_rv.adapter?.notifyDataSetChanged()
        }
    }
}
