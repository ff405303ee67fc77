/*
 * A shop search screen: each edit of the search field asks the presenter to search, and the
 * presenter answers through the View methods below, which switch the no-result hint, result list
 * and history area on or off. Tapping a history entry fills the field and searches again. Picking
 * a result saves it as a record, passes it to a callback held in CXCacheManager under TAG and
 * KEY_SHOP_SEARCH, sets it as the activity result and leaves. The companion launchers store that
 * callback before starting the screen, and onDestroy removes it, along with unsubscribing the
 * presenter that onResume subscribes.
 */
package com.dravotix.android.mongo.module.shop.search

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.module.shop.dialog.ShopDialigManager
import com.dravotix.android.mongo.module.shop.search.adapter.ShopSearchAdapter
import com.dravotix.android.mongo.module.shop.util.ShopUtil
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import com.dravotix.android.app.CXActivity
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import kotlinx.android.synthetic.main.fragment_shop_search.*

class ShopSearchFragment : CXJBaseFragment(), ShopSearchContract.View {

    // Built on first access, with this fragment passed in as the View it reports to.
    val presenter: ShopSearchContract.Presenter by lazy {
        ShopSearchPresenter(this)
    }
    // Stays null until initView runs, which is why showResult reaches it through safe calls.
    var mAdapter: ShopSearchAdapter?=null

    // Clearing focus first fires the focus listener set in initView, which hides the soft
    // keyboard, and the simulated back key then closes the screen.
    private fun exit() {
        if (shop_search_et_search.isFocused) {
            shop_search_et_search.clearFocus()
        }
        CXSystemUtil.sendKeyDownEventBack(activity)
    }

    // Hides only the hint and the result list, and leaves the history area as it is.
    private fun hideAll() {
        shop_search_none_rslt_hint.visibility = View.GONE
        shop_search_rv_search_rslt.visibility = View.GONE
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shop_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.setPageName("ShopSearch")
        // Makes the window resize when the keyboard opens, so the content is not covered by it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        this.initView()
    }

    /**
     * 设置门店
     * @param shop ShopInfo
     */
    private fun setShop(shop: ShopInfo) {
        this.presenter.saveRecord(shop.storeName)
        CXLogUtil.d(TAG, "选中了 $shop")
        // Present only when a caller passed a callback to goTo or goToWithFragment, and otherwise
        // this step is skipped.
        val cb = CXCacheManager.get(TAG, KEY_SHOP_SEARCH) as CXCacheManager.Callback<ShopInfo>?
        if (null != cb) {
            cb.onSuccess(shop)
        }
        // The shop is also returned as the activity result, so a caller that passed no callback
        // still receives it in its result handling.
        val i = Intent()
        i.putExtra(INTENT_EXTRA_KEY_SEARCH_SHOP, shop)
        activity?.setResult(Activity.RESULT_OK, i)
        this.exit()
    }

    fun initView() {
        shop_search_tv_btn_cancel.setOnClickListener {
            this.exit()
        }
        shop_search_et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Empty text hides the results without calling the presenter, and every non-empty
            // change starts a new search, so typing three characters sends three searches.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    hideAll()
                    return
                }
                this@ShopSearchFragment.presenter.search(s.toString())
            }
        })
        // Runs on both gaining and losing focus and hides the keyboard in either case.
        shop_search_et_search.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            // 焦点变化时收起软键盘
            val imm: InputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // Starts with an empty list, and a tap on an item is routed to setShop.
        mAdapter =ShopSearchAdapter(activity, ArrayList(),
                {
                    this.setShop(it)
                }
        )
        shop_search_rv_search_rslt.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        shop_search_rv_search_rslt.adapter = mAdapter
        // Puts the chosen history entry into the field and searches for it.
        this.shop_search_history_record.setOnSelectedListener {
            this.shop_search_et_search.setText(it)
            //重新搜索
            this@ShopSearchFragment.presenter.search(it)
        }
        // The history is cleared only after the user confirms, and the empty second lambda makes
        // cancelling do nothing.
        this.shop_search_history_record.setOnClearListener {
            CXLogUtil.d(TAG, "点击清除历史")
            //弹框确认
            ShopDialigManager.showConfirm(context,
                    "确认删除全部历史纪录？",
                    {
                        CXLogUtil.d(TAG, "确认")
                        presenter.clearHistoryRecord()
                    },
                    {
                    }
            )
        }
        //app的主色
        shop_search_title_bar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().getTitleBarBgColor())))

        //app主色文字
        shop_search_tv_btn_cancel.setTextColor(Color.parseColor(ColorUtil.checkTxtColor(MongoApplication.getInstance().getTitleBarTxtColor())))
    }

    override fun onResume() {
        super.onResume()
        // Subscribes on every resume and then puts focus back on the search field, so the user can
        // type right away.
        presenter.subscribe()
        if (!shop_search_et_search.isFocused) {
            shop_search_et_search.requestFocus()
        }
    }

    // A null or empty list hides the history area and skips loading it.
    override fun fillHistoryRecord(data: List<String>?) {
        if (null == data || data.isEmpty()) {
            shop_search_history_record.visibility = View.GONE
            return
        }
        shop_search_history_record.visibility = View.VISIBLE
        shop_search_history_record.loadData(data)
    }

    override fun closeHistoryArea() {
        shop_search_history_record.visibility = View.GONE
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    override fun showNoneRslt() {
        shop_search_none_rslt_hint.visibility = View.VISIBLE
        shop_search_rv_search_rslt.visibility = View.GONE
    }

    // Unlike showNoneRslt, shows no hint at all and also hides the history area.
    override fun showNoData() {
        shop_search_none_rslt_hint.visibility = View.GONE
        shop_search_rv_search_rslt.visibility = View.GONE
        closeHistoryArea()
    }

    override fun showResult(rslts: MutableList<ShopInfo>) {
        shop_search_none_rslt_hint.visibility = View.GONE
        shop_search_rv_search_rslt.visibility = View.VISIBLE
        // Replaces the adapter's whole list and then redraws every row.
        mAdapter?.setDataList(rslts)
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the stored callback so that it does not outlive this screen.
        CXCacheManager.remove(TAG, KEY_SHOP_SEARCH)
        ShopDialigManager.clear()
        presenter.unSubscribe()
    }

    companion object {
        const val TAG = "ShopSearchFragment"
        const val KEY_SHOP_SEARCH = "key_shop_search"
        const val INTENT_EXTRA_KEY_SEARCH_SHOP = "intent_extra_key_search_shop"
        /**
         * 使用activity调用
         * @param activity Activity?
         * @param req Int
         * @param cb 查找门店
         */
        @JvmOverloads
        @JvmStatic
        fun goTo(activity: Activity?, req: Int, cb: CXCacheManager.Callback<ShopInfo>? = null) {
            // The page opens only when the network check passes and the shop cache has at least
            // one store; with an empty cache, a toast asks the user to refresh the map first.
            AppUtils.invokeWithCheckNetwork("网络不可用，请稍后再试~") {
                if (ShopUtil.getStoresFromCache().isEmpty()) {
                    CXToastUtil.show("请先刷新地图")
                } else {
                    CXLogUtil.d(TAG, "跳转查询门店页面")
                    val bundle = Bundle().apply {
                    }
                    //将设置值存到本地内存
                    if (null != cb) {
                        // Stored under the same TAG and key that setShop reads and onDestroy
                        // removes.
                        CXCacheManager.put(TAG, KEY_SHOP_SEARCH, cb)
                    }
                    CXActivity.startForResult(activity, req, ShopSearchFragment::class.java, bundle)
                }
            }
        }

        /**
         * 使用fragment跳转
         * @param fragment Fragment?
         * @param req Int
         * @param cb Callback<ShopInfo>?
         */
        @JvmOverloads
        @JvmStatic
        fun goToWithFragment(fragment: Fragment?, req: Int, cb: CXCacheManager.Callback<ShopInfo>? = null) {
            // A null fragment does nothing, and unlike goTo this path makes no network check and
            // no check of the store cache.
            if (null != fragment) {
                CXLogUtil.d("ShopSelectServiceableFragment", "跳转门店查询页面")
                val bundle = Bundle().apply {
                }
                //将设置值存到本地内存
                if (null != cb) {
                    CXCacheManager.put(TAG, KEY_SHOP_SEARCH, cb)
                }
                CXActivity.startForResultWithFragment(fragment, req, ShopSearchFragment::class.java, bundle)
            }
        }
    }
}
