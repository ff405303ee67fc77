package com.dravotix.android.mongo.module.city

import com.dravotix.android.mongo.service.CxjLocationManager
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.model.request.CityRequestModel
import com.dravotix.cxj.repository.remote.model.response.citylist.City
import io.reactivex.disposables.Disposable

object CityManager {

    /** How long the list of all cities stays cached before syncCities asks the server again. */
    private const val CITIES_CACHE_MILLIS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun getCurrentCity(): City = CxjLocationManager.getLocationInfo().city!!


    @JvmStatic
    fun setCurrentCity(city: City?) {
        // A null city is ignored and the current location is left unchanged.
        city?.also {
            CxjLocationManager.fixLocation(it)
        }
    }

    /** Property form of getCurrentCity/setCurrentCity, as Kotlin callers use it. */
    var currentCity: City
        @JvmName("currentCityProperty") get() = getCurrentCity()
        @JvmName("currentCityProperty") set(city) = setCurrentCity(city)

    /** The city the map centres on before any location is known. */
    @JvmStatic
    fun getDefaultCity(): City = City("310100", "上海市", "上海市", 1, 31.230416, 121.473701)

    /**
     * Hands the list of all cities to onSuccess: the cached list while it is younger than a day
     * (then no request is made and null is returned), else the server's list, which is cached.
     */
    @JvmStatic
    fun syncCities(onSuccess: (List<City>) -> Unit = {}, onError: (Throwable) -> Unit = {}): Disposable? {
        val cached = CXPreferencesUtil.getList(CityConst.KEY_ALL_CITIES, City::class.java)
        val time = CXPreferencesUtil.getString(CityConst.KEY_CACHE_TIME, "0")?.toLongOrNull() ?: 0L
        if (!cached.isNullOrEmpty() && System.currentTimeMillis() - time < CITIES_CACHE_MILLIS) {
            onSuccess(cached)
            return null
        }
        return CXRepository.getCityList(CityRequestModel(null, null)).subscribe({
            CXPreferencesUtil.putList(CityConst.KEY_ALL_CITIES, it)
            CXPreferencesUtil.putString(CityConst.KEY_CACHE_TIME, System.currentTimeMillis().toString())
            onSuccess(it)
        }, onError)
    }
}
