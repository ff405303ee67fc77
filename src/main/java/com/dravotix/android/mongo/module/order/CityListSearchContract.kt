/*
 * Pairs the city search screen with its presenter: the presenter loads a city list and searches
 * it, and the view shows either the matches or a no-result state.
 */
package com.dravotix.android.mongo.module.order

import com.dravotix.cxj.repository.remote.model.response.citylist.City
import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView

class CityListSearchContract {
    interface Presenter : CXBasePresenter {
        fun loadData()
        fun search(value: String)
    }

    interface View : CXBaseView<Presenter> {
        fun showNoneRslt()
        fun showResult(rslt: MutableList<City>)
    }
}
