/*
 * Shows every engineer of one shop, using a list and a ShopInfo that come in as route params.
 * onCreate reads both params, titles the page with the shop's store name, then initData binds the
 * list to ShopDetailEngineersAdapter in a RecyclerView and shows the count in the heading. Each
 * resume logs an analytics page event.
 */
package com.dravotix.android.mongo.module.shop.detail

import android.annotation.SuppressLint
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.module.shop.detail.adapter.ShopDetailEngineersAdapter
import com.dravotix.android.mongo.service.analytics.CXJAnalyticsCenter
import com.dravotix.android.mongo.util.RouterUtils
import com.dravotix.cxj.repository.remote.model.response.shop.ArtificerInfo
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_shop_detail_all_engineers.*

class AllEngineersActivity : MongoActivity() {

  var mEngineersList: ArrayList<ArtificerInfo> = ArrayList()
  lateinit var mEngineersAdapter: ShopDetailEngineersAdapter
  lateinit var shopInfo: ShopInfo

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_shop_detail_all_engineers)
    // The non-null casts need both route params to be present with these types; otherwise onCreate
    // throws here.
    mEngineersList = RouterUtils.getParamValue(this, "shop_more_engineers_page_input_key")
        as ArrayList<ArtificerInfo>
    shopInfo = RouterUtils.getParamValue(this, "shop_name_input_key") as ShopInfo
    initTitleBar(shopInfo.storeName, defaultLeftClickListener)
    initData()
  }

  override var pageName: String?
    get() = "门店_门店技师页"
    set(_) {}

  override fun onResume() {
    super.onResume()
    CXJAnalyticsCenter.instance().handleEvent(this, 12837)
  }

  @SuppressLint("SetTextI18n")
  private fun initData() {
    // A span count of 1 lays the grid out as a single column.
    val layoutManager = GridLayoutManager(this, 1)
    shop_detail_engineers_list_rv.layoutManager = layoutManager
    mEngineersAdapter = ShopDetailEngineersAdapter(this)
    mEngineersAdapter.setDataList(mEngineersList)
    shop_detail_engineers_list_rv.adapter = mEngineersAdapter
    // The heading count comes from the same list given to the adapter, so three engineers show
    // "专业技师（3）".
    tv_shop_detail_engineers_title.text = "专业技师（${mEngineersList.size}）"
  }
}
