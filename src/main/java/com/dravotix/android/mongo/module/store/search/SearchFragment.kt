/*
 * A store-picking search screen: text typed into the search field goes to the presenter, which
 * calls back into the view methods here to show results, an empty-result hint or the history list.
 * Tapping a result records its name as history and hands the shop to any callback stored in
 * CXCacheManager under this class's tag. It then sets the shop as the activity result and leaves
 * the screen. The companion starts the screen for a result and stores the optional callback first,
 * and onDestroy removes it unless the activity is only being recreated for a configuration change.
 * The presenter is subscribed in onResume and unsubscribed in onDestroy.
 */
package com.dravotix.android.mongo.module.store.search

import android.annotation.SuppressLint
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
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravotix.android.app.CXActivity
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.module.store.StoreManager
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.CXToastUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.android.widget.recyclerview.CXRecyclerViewAdapter
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.repository.remote.model.response.shop.ShopInfo
import kotlinx.android.synthetic.main.fragment_store_search.view.*

class SearchFragment : CXJBaseFragment(), Contract.View {

    // Built lazily with this fragment as its view, so it only exists once something first uses it,
    // such as onResume or a keystroke.
    val presenter: Contract.Presenter by lazy { Presenter(this) }
    // Stays null until initView runs, which is why showResult reaches it through safe calls.
    var mAdapter: SearchAdapter? = null

    // Clearing focus first lets the focus listener hide the soft keyboard, then a back key event
    // is sent to the activity to close the screen.
    private fun exit() {
        if (view!!.shop_search_et_search.isFocused) {
            view!!.shop_search_et_search.clearFocus()
        }
        CXSystemUtil.sendKeyDownEventBack(activity)
    }

    // Hides the no-result hint and the result list but leaves the history area as it is; used when
    // the search text becomes empty.
    private fun hideAll() {
        view!!.shop_search_none_rslt_hint.visibility = GONE
        view!!.shop_search_rv_search_rslt.visibility = GONE
    }

    // The cached callback receives the shop before the activity result is set and exit sends back,
    // so both the callback and the caller's result handler get the same ShopInfo. With no stored
    // callback the cache lookup gives null and the safe call skips it.
    private fun setShop(shop: ShopInfo) {
        presenter.saveRecord(shop.storeName)
        CXLogUtil.d(TAG, "选中了 $shop")
        (CXCacheManager.get(TAG, KEY_SHOP_SEARCH) as CXCacheManager.Callback<ShopInfo>?)?.onSuccess(shop)
        val data = Intent()
        data.putExtra(INTENT_EXTRA_KEY_SEARCH_SHOP, shop)
        activity?.setResult(Activity.RESULT_OK, data)
        exit()
    }

    /**
     * 关闭历史记录区域
     */
    override fun closeHistoryArea() {
        view!!.shop_search_history_record.visibility = GONE
    }

    // Null and empty lists both hide the history area; otherwise it is shown and the widget loads
    // the strings.
    override fun fillHistoryRecord(data: MutableList<String>?) {
        if (data.isNullOrEmpty()) {
            view!!.shop_search_history_record.visibility = GONE
        } else {
            view!!.shop_search_history_record.visibility = VISIBLE
            view!!.shop_search_history_record.loadData(data)
        }
    }


    // Called from onViewCreated, so the fragment's view already exists when the listeners are
    // wired.
    fun initView() {
        view!!.shop_search_tv_btn_cancel.setOnClickListener {
            exit()
        }
        view!!.shop_search_et_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Each change with non-empty text starts a search with the whole current text;
            // emptying the field, for example by deleting the last character, hides results
            // instead of searching.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    hideAll()
                    return
                }
                presenter.search(s.toString())
            }
        })
        // Runs on every focus change, gained or lost, and in both cases asks the input method
        // manager to hide the keyboard for the field's window.
        view!!.shop_search_et_search.setOnFocusChangeListener { view, hasFocus ->
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(view?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
        // The adapter starts with an empty list that showResult refills in place; setShop is
        // passed as the row click handler.
        mAdapter = SearchAdapter(activity, ArrayList(), ::setShop)
        val linearLayoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        view!!.shop_search_rv_search_rslt.layoutManager = linearLayoutManager
        view!!.shop_search_rv_search_rslt.adapter = mAdapter
        // A tapped history entry is written into the field and also searched directly.
        view!!.shop_search_history_record.setOnSelectedListener {
            view!!.shop_search_et_search.setText(it)
            presenter.search(it)
        }
        // Clearing history goes through a confirmation dialog; only the confirm action asks the
        // presenter to clear, and dismissing does nothing.
        view!!.shop_search_history_record.setOnClearListener {
            CXLogUtil.d(TAG, "点击清除历史")
            Dialog.showConfirm(context, "确认删除全部历史纪录？", {
                CXLogUtil.d(TAG, "确认")
                presenter.clearHistoryRecord()
            }, {
                //关闭
            })
        }

        // Title bar colours come from application-wide settings, passed through ColorUtil checks
        // before Color.parseColor.
        view!!.shop_search_title_bar.setBackgroundColor(Color.parseColor(
               ColorUtil.checkBgColor(MongoApplication.getInstance().titleBarBgColor)))
        view!!.shop_search_tv_btn_cancel.setTextColor(Color.parseColor(
                ColorUtil.checkTxtColor(MongoApplication.getInstance().titleBarTxtColor)))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_search, container, false)
    }

    /**
     * 销毁时调用
     * 移除对门店缓存数据的引用
     */
    override fun onDestroy() {
        super.onDestroy()
        // While the activity is recreated for a configuration change the cached callback is kept
        // so the new fragment can still deliver to it; otherwise it is removed so the cache no
        // longer holds it.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, KEY_SHOP_SEARCH)
        Dialog.clear()
        // Pairs with presenter.subscribe in onResume.
        presenter.unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        presenter.subscribe()
        // Refocuses the search field on each resume so typing can start at once.
        if (view!!.shop_search_et_search.isFocused.not()) {
            view!!.shop_search_et_search.requestFocus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageName = "StoreSearch"
        // ADJUST_RESIZE shrinks the window when the keyboard shows, keeping the result list above
        // it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initView()
    }

    // Unlike showNoneRslt, this also hides the history area, leaving nothing visible below the
    // search bar.
    override fun showNoData() {
        view!!.shop_search_none_rslt_hint.visibility = GONE
        view!!.shop_search_rv_search_rslt.visibility = GONE
        closeHistoryArea()
    }

    // Leaves the history area untouched.
    override fun showNoneRslt() {
        view!!.shop_search_none_rslt_hint.visibility = VISIBLE
        view!!.shop_search_rv_search_rslt.visibility = GONE
    }

    override fun showResult(rslts: MutableList<ShopInfo>) {
        view!!.shop_search_none_rslt_hint.visibility = GONE
        view!!.shop_search_rv_search_rslt.visibility = VISIBLE
        // The list is refilled in place, not replaced, because the adapter holds this same list
        // object; notifyDataSetChanged then redraws every row.
        mAdapter?.dataList?.apply { clear(); addAll(rslts) }
        mAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {
    }

    override fun hideLoading() {
    }

    // Each row shows a store name, and a click anywhere on the row passes that row's ShopInfo to
    // the handler.
    class SearchAdapter(context: Context?,
                        dataList: ArrayList<ShopInfo>,
                        var onItemClickListener: (shop: ShopInfo) -> Unit)
        : CXRecyclerViewAdapter<ShopInfo, SearchAdapter.ViewHolder>(context, dataList) {
        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The listener captures this row's model, so a recycled holder gets a fresh listener
            // on each bind.
            val model = dataList[position]
            holder.tv_shop_name?.text = model.storeName
            holder.ll_select?.setOnClickListener {
                onItemClickListener(model)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
                : ViewHolder {
            val view = LayoutInflater.from(context)
                    .inflate(R.layout.item_shop_search, parent, false)
            return ViewHolder(view)
        }

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * Looked up once per holder on first access and reused for later binds.
             */
            val tv_shop_name: TextView? by lazy {
                itemView.findViewById<View>(R.id.tv_shop_name) as TextView
            }
            val ll_select: RelativeLayout? by lazy {
                itemView.findViewById<View>(R.id.ll_select) as RelativeLayout
            }
        }
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun goTo(activity: Activity?, req: Int, cb: CXCacheManager.Callback<in ShopInfo>? = null) {
            AppUtils.invokeWithCheckNetwork("网络不可用，请稍后再试~") {
                if (StoreManager.storesFromCache.isEmpty()) {
                    CXToastUtil.show("请先刷新地图")
                } else {
                    CXLogUtil.d(TAG, "跳转查询门店页面")
                    val bundle = Bundle()
                    cb?.let {
                        CXCacheManager.put(TAG, KEY_SHOP_SEARCH, cb)
                    }
                    CXActivity.startForResult(activity, req, SearchFragment::class.java, bundle)
                }
            }
        }

        @JvmStatic
        @JvmOverloads
        fun goToWithFragment(fragment: Fragment?, req: Int, cb: CXCacheManager.Callback<in ShopInfo>? = null) {
            fragment?.let {
                val bundle = Bundle()
                cb?.let {
                    CXCacheManager.put(TAG, KEY_SHOP_SEARCH, cb)
                }
                CXActivity.startForResultWithFragment(fragment, req, SearchFragment::class.java, bundle)
            }
        }

        /**
         * Cache key used under TAG by goTo, goToWithFragment, setShop and onDestroy for the
         * selection callback.
         */
        private const val KEY_SHOP_SEARCH = "key_shop_search"
        const val TAG = "SearchFragment"
        /**
         * Extra under which setShop puts the chosen ShopInfo in the result Intent.
         */
        const val INTENT_EXTRA_KEY_SEARCH_SHOP = "intent_extra_key_search_shop"
    }

}
