/*
 * MVP contract for the city list: the presenter loads cities, and the view shows them or a
 * message.
 */
package com.dravotix.android.mongo.module.city.citylist

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.citylist.City

interface CityListContract {

    interface View : CXBaseView<Presenter> {
        fun dispCities(datas: List<City>?)

        fun toast(msg: String?)

    }

    interface Presenter : CXBasePresenter {

        fun syncCities()
    }
}
