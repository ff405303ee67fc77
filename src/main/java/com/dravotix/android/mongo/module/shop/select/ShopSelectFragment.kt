/*
 * Lets the user pick one cached store, grouped by district, and returns it to whoever opened the
 * screen. goTo is the entry point: it refuses when the store cache is empty, and otherwise stores
 * the callback in CXCacheManager under TAG before starting the hosting activity. Clicking a child
 * sets the adapter's checked positions. The commit button reads the callback back with the same
 * key, passes it the checked ShopInfo and finishes the activity. The expand and collapse listeners
 * keep each group's expand flag in step with the arrow that the adapter draws.
 */
package com.dravotix.android.mongo.module.shop.select

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.shop.select.model.ShopSelectAreaModel
import com.dravotix.android.mongo.module.shop.select.model.ShopSelectShopModel
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil

/**
 * 门店选择 for map
 */
class ShopSelectFragment : CXJBaseFragment() {

    /**
     * lazy keeps its first result. If the adapter is first read while the fragment has no context,
     * it stays null and every adapter?. call below does nothing.
     */
    private val adapter: ShopSelectAdapter? by lazy { context?.let { ShopSelectAdapter(it, dataList) } }
    /**
     * Built once from the store cache. distinct keeps the first occurrence of each district, so
     * groups follow the order in which districts first appear. Example: stores in districts A, B,
     * A give group A with two shops, then group B with one.
     */
    val dataList: List<ShopSelectAreaModel> by lazy {
        ShopUtil.getStoresFromCache().map {
            ShopSelectShopModel(it)
        }.run {
            val distNameList: List<String> = this.map {
                it.shopModel.distName
            }.distinct().toMutableList()

            return@lazy distNameList.map {
                ShopSelectAreaModel(
                        false,
                        it,
                        this.filter { shopModel ->
                            it.isNotBlank() && it == shopModel.shopModel.distName
                        }.toMutableList()
                )
            }.toMutableList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_select_for_map, container, false)
    }

    override fun onDestroy() {
        // This drops the callback that goTo stored under TAG, unless the screen is only being recreated.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageName = "ShopSelect"

        val curShopModel = CXMapUtil.getLocationShopCache()
        // The current-location header appears only when a cached location shop exists and has a
        // non-blank name.
        if (curShopModel?.storeName.isNullOrBlank()) {
            view.findViewById<LinearLayout>(R.id.location_layout).visibility = View.GONE
        } else {
            view.findViewById<LinearLayout>(R.id.location_layout).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.location_shop_tv).text = curShopModel?.storeName
        }


        adapter?.run {
            view.findViewById<ExpandableListView>(R.id.expand_list_view).setAdapter(this)
        }
        // These listeners are the only writers of the expand flag that getGroupView uses to pick
        // the arrow.
        view.findViewById<ExpandableListView>(R.id.expand_list_view).setOnGroupExpandListener {
            adapter?.dataList?.get(it)?.expand = true
        }
        view.findViewById<ExpandableListView>(R.id.expand_list_view).setOnGroupCollapseListener {
            adapter?.dataList?.get(it)?.expand = false
        }

        // notifyDataSetChanged redraws every visible row, so the previously checked row loses its
        // mark and tags. Returning false reports the click as not handled.
        view.findViewById<ExpandableListView>(R.id.expand_list_view).setOnChildClickListener { parent, v, groupPosition, childPosition, id ->
            adapter?.run {
                checkedGroupPosition = groupPosition
                checkedChildPosition = childPosition
                notifyDataSetChanged()
            }
            false
        }

        view.findViewById<TextView>(R.id.commit_tv).setOnClickListener {
            CXLogUtil.d(TAG, "you choice: ${adapter?.checkedShop?.storeName}")
            // If nothing is checked, a toast is shown and the screen stays open. If no callback is
            // stored under TAG, the cast yields null, nothing is invoked, and the activity still
            // finishes.
            if (adapter?.checkedShop != null) {
                ((CXCacheManager.get(TAG, TAG) as ((ShopInfo?) -> Unit)?)
                        ?.invoke(adapter?.checkedShop))
                activity?.finish()
            } else {
                CXToastUtil.show("请选择门店")
            }

        }
    }

    companion object {

        const val TAG: String = "ShopSelectFragment"

        @JvmStatic
        fun goTo(activity: Activity?, callback: (ShopInfo) -> Unit) {
            // With no cached stores, nothing is stored or started. The toast asks for a map data
            // refresh when the network is up, or reports that the network is unavailable.
            if (ShopUtil.getStoresFromCache().isEmpty()) {
                if (CXNetworkUtil.isNetworkAvailable()) CXToastUtil.show("请先刷新地图数据") else CXToastUtil.show("网络不可用")
            } else {
                // The same key pair is read on commit and removed in onDestroy, so the callback
                // lasts only for one visit to this screen.
                CXCacheManager.put(TAG, TAG, callback)
                CXActivity.start(activity, ShopSelectFragment::class.java)
            }
        }
    }
}
