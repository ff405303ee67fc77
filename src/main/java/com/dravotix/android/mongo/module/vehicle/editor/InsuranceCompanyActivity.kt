/*
 * Lets the user pick an insurance company from a list loaded once through CXRepository, filter it
 * by typing in et_search, and shows ll_search_default whenever the shown list is empty. onCreate
 * must run initViews before initDatas because the load callback sorts with pinyinComparator, which
 * initViews creates. Each text change rebuilds companySortList from companySourceList, sorts it
 * and hands it to the adapter. The adapter reports the choice back to whoever started this screen.
 * The load subscription lives in disposable and is disposed in onDestroy.
 */
package com.dravotix.android.mongo.module.vehicle.editor

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.analytics.TraceContext
import com.dravotix.android.mongo.service.NetRequestAbnormalUtil
import com.dravotix.android.mongo.util.CharacterParser
import com.dravotix.cxj.library.util.CXTraceUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.addcar.InsuranceCompany

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_add_car_insurance_company.*

import java.util.Collections
import java.util.Comparator

class InsuranceCompanyActivity : MongoActivity() {
    var disposable: Disposable? = null
    /**
     * Set only inside the load success callback, so it is uninitialised until the data arrives.
     */
    lateinit var adapter: InsuranceCompanyAdapter
    lateinit var pinyinComparator: PinyinComparator
    /**
     * Reused on every search: cleared, refilled and passed to the adapter.
     */
    var companySortList = ArrayList<InsuranceCompany>()
    /**
     * Full loaded list that every search filters from; filtering never removes items from it.
     */
    var companySourceList = ArrayList<InsuranceCompany>()
    internal var watch: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Every character change refilters; the other two callbacks do nothing.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            sortInsuranceCompany(s.toString())
        }
    }

    override var pageName: String? = "a_我的爱车_车险公司"

    private fun initDatas() {
        // companySourceList and the adapter's first list are the same object it, so the in-place
        // sort orders both. A failed request shows a toast built from the exception's code and
        // message.
        disposable = CXRepository.getInsuranceCompanys()
                .subscribe(Consumer { it ->
                    companySourceList = it as ArrayList<InsuranceCompany>
                    // 设置适配器
                    adapter = InsuranceCompanyAdapter(this)
                    Collections.sort(it, pinyinComparator)
                    adapter!!.setDataList(it)
                    rv_insurance_company.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
                    rv_insurance_company.adapter = adapter
                    // An empty response shows ll_search_default.
                    showDefaultPage(it)
                }, Consumer {
                    var cxRetrofitApiException = it as CXRetrofitApiException
                    showToast(NetRequestAbnormalUtil.handleResponse(cxRetrofitApiException.code, cxRetrofitApiException.displayMessage, false))
                })
    }

    private fun initViews() {
        initTitleBar("选择车险公司", defaultLeftClickListener)
        // 监听
        et_search.addTextChangedListener(watch)
        pinyinComparator = PinyinComparator()
        // The trace note fires only while the field is not focusable; the handler then makes it
        // focusable, so later taps record nothing.
        et_search.setOnClickListener {
            if (!et_search.isFocusable) {
                CXTraceUtil.note(TraceContext.instance(), "car_insurance_search_text")
            }
            et_search.isFocusable = true
            et_search.isFocusableInTouchMode = true
            et_search.requestFocus()
            et_search.findFocus()
            var imm = et_search.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(et_search, 0)
        }
    }

    /**
     * Size 0 shows ll_search_default; any other size hides it.
     */
    private fun showDefaultPage(it: ArrayList<InsuranceCompany>) {
        if (it.size > 0) {
            ll_search_default.visibility = View.GONE
        } else {
            ll_search_default.visibility = View.VISIBLE
        }
    }

    private fun sortInsuranceCompany(str: String) {
        // Typing before the load finishes returns here and leaves the list unchanged.
        if (!::adapter.isInitialized) return
        companySortList.clear()
        if (TextUtils.isEmpty(str)) {
            for (record in companySourceList) {
                companySortList.add(record)
            }
        } else {
            for (record in companySourceList) {
                // The match is a case-sensitive prefix on the raw name, not on the getSelling
                // string. For example, names "ABC", "ABD" and "XY" with input "AB" keep the first
                // two; empty input keeps all three.
                if (record.name.startsWith(str)) {
                    companySortList.add(record)
                }
            }
        }
        Collections.sort(companySortList, pinyinComparator)
        adapter!!.setDataList(companySortList)
        showDefaultPage(companySortList)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_car_insurance_company)
        initViews()
        // This must come after initViews, whose comparator the load callback uses.
        initDatas()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops the load callback from touching views after the Activity is destroyed.
        disposable?.apply {
            disposable!!.dispose()
        }
    }

    override fun onResume() {
        super.onResume()
        CXTraceUtil.note(TraceContext.instance(), "car_insurance_pv")
    }

    /**
     * Orders companies by comparing the strings CharacterParser.getSelling returns for their
     * names.
     */
    inner class PinyinComparator : Comparator<InsuranceCompany> {
        override fun compare(o1: InsuranceCompany, o2: InsuranceCompany): Int {
            var pinYinStr1 = CharacterParser.getInstance().getSelling(o1.name)
            var pinYinStr2 = CharacterParser.getInstance().getSelling(o2.name)
            return pinYinStr1.compareTo(pinYinStr2)
        }
    }
}
