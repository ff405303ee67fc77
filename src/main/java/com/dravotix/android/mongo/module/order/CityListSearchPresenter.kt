/*
 * Searches the city list cached in preferences under "key_all_city". loadData, called from
 * subscribe, reads that list into memory. search filters it by prefix and shows the matches or the
 * no-result state.
 */
package com.dravotix.android.mongo.module.order

import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.android.util.CXPreferencesUtil

class CityListSearchPresenter(val view: CityListSearchContract.View) : CityListSearchContract.Presenter {

    /**
     * Stays null until loadData runs; a search made before that shows the no-result state.
     */
    private var cities: List<City>? = null

    override fun loadData() {
        cities = CXPreferencesUtil.getList<City>("key_all_city", City::class.java)
    }

    override fun search(value: String) {
        // A city matches if its display name starts with the text as typed, or if either phonetic
        // field starts with the upper- or lower-case text. For example, "bj" also tests "BJ". An
        // empty value matches every city.
        val rslt: ArrayList<City>? = this.cities?.let {
            ArrayList<City>().also { result ->
                it.forEach { city ->
                    (city.displayName.startsWith(value) ||
                            city.cityFullPhonetic.startsWith(value.toUpperCase()) ||
                            city.cityFullPhonetic.startsWith(value.toLowerCase()) ||
                            city.cityAcronymPhonetic.startsWith(value.toUpperCase()) ||
                            city.cityAcronymPhonetic.startsWith(value.toLowerCase())).also { taken ->
                        if (taken) result.add(city)
                    }
                }
            }
        }
        // A missing list and an empty result both lead to showNoneRslt; only a non-empty list
        // reaches showResult.
        if (rslt == null) view.showNoneRslt()
        rslt?.apply { if (this.isEmpty()) view.showNoneRslt() else view.showResult(this) }
    }

    override fun subscribe() {
        loadData()
    }

    override fun unSubscribe() {
    }


}
