/*
 * Switches the app's current city to the one sent by the page and replies SUCCESS with null data.
 * The old city is read before setCurrentCity so the two city codes can be compared afterwards.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.event.CurrentCityChangedEvent
import com.dravotix.android.mongo.module.city.CityManager
import com.dravotix.android.util.rx.RxBus
import com.dravotix.cxj.repository.remote.model.response.citylist.City

import java.io.Serializable

class Citys : AbsAction<Serializable, Citys.Param>() {
    class Param : City("", "")

    override val name: String
        get() = "cxjapp.changeCity"

    override fun proceed(model: IvkModel<Param>) {
        val city = model.param
        val oldCity = CityManager.currentCity
        CityManager.setCurrentCity(city)
        // CurrentCityChangedEvent is posted only when the codes differ. A null param gives a null
        // code, so it counts as a change unless the old code is also null.
        if (oldCity.cityCode != city?.cityCode) {
            RxBus.post(CurrentCityChangedEvent())
        }
        result(RCode.SUCCESS, "", null)
    }
}
