/*
 * Pairs the city search view, which shows matches or a no-result hint, with the presenter that
 * loads cities and filters them.
 */
package com.dravotix.android.mongo.module.city.search

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.citylist.City

class CityListSearchContract {

    interface View : CXBaseView<Presenter> {

        fun showNoneRslt()

        fun showResult(rslt: List<City>)
    }

    interface Presenter : CXBasePresenter {

        fun loadData()

        fun search(value: String)
    }
}
