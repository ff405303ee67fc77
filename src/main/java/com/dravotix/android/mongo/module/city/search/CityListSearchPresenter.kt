/*
 * Filters the city list saved in preferences by a typed prefix and reports the outcome to the
 * view. Until subscribe has loaded the list, cities stays null and every search reports no result.
 */
package com.dravotix.android.mongo.module.city.search

import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.remote.model.response.citylist.City

class CityListSearchPresenter(val view: CityListSearchContract.View)
    : CityListSearchContract.Presenter {

    private var cities: List<City>? = null

    override fun loadData() {
        cities = CXPreferencesUtil.getList("key_all_city", City::class.java)
    }

    override fun search(value: String) {
        // 执行搜索
        val rslt = cities?.filter {
            // A city matches when its display name starts with the input, or when either phonetic
            // field starts with it in upper or lower case; input "bj" also tries "BJ".
            it.displayName.startsWith(value) ||
                    it.cityFullPhonetic.startsWith(value.toUpperCase()) ||
                    it.cityFullPhonetic.startsWith(value.toLowerCase()) ||
                    it.cityAcronymPhonetic.startsWith(value.toUpperCase()) ||
                    it.cityAcronymPhonetic.startsWith(value.toLowerCase())
        }
        if (rslt == null) {
            view.showNoneRslt()
        }
        rslt?.let {
            if (it.isEmpty()) {
                view.showNoneRslt()
            } else {
                view.showResult(it as MutableList<City>)
            }
        }
    }

    override fun subscribe() {
        loadData()
    }

    override fun unSubscribe() {

    }
}
