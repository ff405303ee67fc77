/*
 * Runs the city search screen. Each edit of the search field goes to the presenter, which calls
 * back showResult or showNoneRslt to switch between the result list and the no-result hint.
 * Tapping a result hands the city to any callback that goTo stored in CXCacheManager under
 * KEY_SEARCH_CITY. It also sets the city as the activity result and then sends a back key event to
 * close the screen. The presenter reloads its city list on every onResume through subscribe. The
 * stored callback is removed in onDestroy unless the activity is only changing configuration.
 */
package com.dravotix.android.mongo.module.city.search

import android.app.Activity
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

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.city.search.adapter.CityListSearchAdapter
import com.dravotix.android.mongo.module.home.util.ColorUtil
import com.dravotix.android.mongo.util.AppUtils
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXSystemUtil
import com.dravotix.android.util.cache.CXCacheManager
import com.dravotix.cxj.library.base.CXJBaseFragment
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.android.app.CXActivity
import kotlinx.android.synthetic.main.fragment_city_list_search.*

class CityListSearchFragment : CXJBaseFragment(), CityListSearchContract.View {

    // The presenter keeps this fragment as its view and is built on first use, by onResume or a
    // text change.
    val presenter: CityListSearchContract.Presenter by lazy { CityListSearchPresenter(this) }

    // Null until initView runs from onViewCreated; showResult refills its dataList in place.
    var mAdapter: CityListSearchAdapter? = null

    // Used when the field is cleared, so neither the hint nor a stale result list stays on screen.
    private fun hideAll() {
        tv_none_rslt_hint.visibility = View.GONE
        rv_search_rslt.visibility = View.GONE
    }

    private fun initView() {
        tv_btn_cancel.setOnClickListener {
            CXSystemUtil.sendKeyDownEventBack(activity)
        }
        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int,
                count: Int
            ) {
                // An empty field hides everything instead of searching, because an empty prefix
                // would match every city.
                if (TextUtils.isEmpty(s)) {
                    hideAll()
                    return
                }
                // Every change runs the filter again, and the outcome comes back through
                // showResult or showNoneRslt.
                presenter.search(s.toString())
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Starts with an empty list; the click lambda passes the tapped city to setCity.
        mAdapter = CityListSearchAdapter(activity, arrayListOf()) {
            setCity(it)
        }
        val layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        rv_search_rslt.layoutManager = layoutManager
        rv_search_rslt.adapter = mAdapter

        //初始化颜色
        search_title_bar.setBackgroundColor(Color.parseColor(ColorUtil.checkBgColor(MongoApplication.getInstance().titleBarBgColor)))
        tv_btn_cancel.setTextColor(Color.parseColor(ColorUtil.checkTxtColor(MongoApplication.getInstance().titleBarTxtColor)))
    }

    private fun setCity(city: City) {
        // The city is delivered twice, first to the callback stored by goTo if one exists and then
        // as the activity result, so a caller can use either path.
        CXLogUtil.d(TAG, "选中了 $city")
        (CXCacheManager.get(TAG, KEY_SEARCH_CITY) as CXCacheManager.Callback<City>?)?.onSuccess(city)

        val intent = Intent()
        // A caller reading the result must look the city up under this extra key.
        intent.putExtra("intent_extra_key_selected_city", city)
        activity?.setResult(Activity.RESULT_OK, intent)

        // Closes the screen with a simulated back key, the same way the cancel button does.
        CXSystemUtil.sendKeyDownEventBack(activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_city_list_search, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // On a rotation the callback stays cached for the recreated fragment, and only a real
        // teardown drops it.
        if (activity?.isChangingConfigurations != true) CXCacheManager.remove(TAG, KEY_SEARCH_CITY)
        presenter.unSubscribe()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the saved city list each time the screen resumes.
        presenter.subscribe()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        pageName = "CitySearch"
        // Resize mode keeps the result list above the soft keyboard.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        initView()
    }

    override fun showNoneRslt() {
        tv_none_rslt_hint.visibility = View.VISIBLE
        rv_search_rslt.visibility = View.GONE
    }

    override fun showResult(rslt: List<City>) {
        tv_none_rslt_hint.visibility = View.GONE
        rv_search_rslt.visibility = View.VISIBLE
        // The adapter's own list is cleared and refilled rather than replaced, then fully redrawn.
        mAdapter?.dataList?.run { clear(); addAll(rslt) }
        mAdapter?.notifyDataSetChanged()
    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    companion object {

        const val TAG = "CityListSearchFragment"

        /**
         * The same key links goTo's put, setCity's get and onDestroy's remove.
         */
        const val KEY_SEARCH_CITY = TAG + "_key_search_city"

        /**
         * @param cb 选中城市的回调(如果不传cb, 则不执行cb)
         */
        @JvmOverloads
        @JvmStatic
        fun goTo(
            activity: Activity,
            reqCode: Int,
            cb: CXCacheManager.Callback<City>? = null
        ) {

            // The callback is cached and the screen is started only inside this network-checked
            // block.
            AppUtils.invokeWithCheckNetwork("网络不可用，请稍后再试~") {
                // Without a callback nothing is cached, so setCity's lookup has nothing to notify.
                if (cb != null) {
                    CXCacheManager.put(
                        TAG,
                        KEY_SEARCH_CITY,
                        cb
                    )
                }
                // The caller matches the result that setCity sets by this request code.
                CXActivity.startForResult(activity, reqCode, CityListSearchFragment::class.java, null)
            }
        }
    }
}
