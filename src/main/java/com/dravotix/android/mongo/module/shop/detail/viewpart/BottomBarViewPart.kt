/*
 * Bottom bar of the store detail screen, with a phone button and a select-service button. Both act
 * on the ShopInfo given through loadData and do nothing while it is null, which is the case before
 * loadData and after onDestory. The service button records a trace and asks QuickLoginActivity to
 * ensure login. Only in the success callback does it check the network and forward to the
 * select-service screen with the store.
 */
package com.dravotix.android.mongo.module.shop.detail.viewpart

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.uauth.QuickLoginActivity
import com.dravotix.android.mongo.service.analytics.CXJDataCollectionV50
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.util.CXIntentUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.util.network.CXNetworkUtil

class BottomBarViewPart @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0 )
    : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Null before loadData and after onDestory; both click handlers test it before acting.
     */
    private var shopInfo: ShopInfo? = null

    init {
        // Children must be attached before initView looks them up by id.
        LayoutInflater.from(context).inflate(R.layout.layout_store_detail_bottom_bar, this, true)
        initView()
    }

    private fun initView() {
        findViewById<LinearLayout>(R.id.store_detail_btm_tel_ll).setOnClickListener {
            shopInfo?.let {
                // Dials the telephone of whichever shop was last passed to loadData.
                CXIntentUtil.openPhone(context, it.telephone)
            }
        }
        findViewById<Button>(R.id.store_detail_btm_btn).setOnClickListener {
            shopInfo?.let {
                // <point category="store" page="store_details" event="store_store_details_select_service_click" lab="门店详情页（选择服务）点击量">
                CXTraceUtil.trace("store", "store_details",
                        "store_store_details_select_service_click", CXJDataCollectionV50.genDescription(null,
                        it.storeId.toString(),null, null, null, null,
                        "门店详情页（选择服务）点击量"))

//             未登录的场景下，第一次点击服务之后需要跳转登录界面，登录完成之后，仍需要进入此页面
                QuickLoginActivity.ensureLogin(context, object : CXCacheManager.Call<Long, Any>{
                    override fun onSuccess(requestCode: Long, successObject: Any?) {
                        // Runs only after login succeeds. When offline it shows a toast and does
                        // not open the select-service screen.
                        if (!CXNetworkUtil.isNetworkAvailable()) {
                            CXToastUtil.show("网络不给力")
                            return
                        }
                        // it is the ShopInfo captured at click time, so it is still used if
                        // onDestory clears the field while login is pending.
                        AppUtils.forwardToSelectService(context as Activity, it,
                                "SelectService", "1", "2",
                                hashMapOf())
                    }
                    // Left empty: a failed login leaves the bar as it is, with no message.
                    override fun onFailure(requestCode: Long, failureObject: Any?) {
                    }
                })
            }
        }
    }

    /**
     * Replaces any earlier shop, and later clicks use the new one.
     */
    fun loadData(s: ShopInfo) {
        shopInfo = s
    }

    /**
     * Clearing the shop turns both buttons into no-ops until loadData is called again.
     */
    fun onDestory() {
        shopInfo = null
    }

    companion object {
        const val TAG = "cx_store_detail_bottom_bar"
    }
}
