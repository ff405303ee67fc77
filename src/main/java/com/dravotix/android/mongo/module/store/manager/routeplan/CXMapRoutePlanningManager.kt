package com.dravotix.android.mongo.module.store.manager.routeplan

import android.content.Context
import android.graphics.Color
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RouteSearch
import com.dravotix.android.mongo.module.store.manager.utils.CXMapUtil
import com.dravotix.android.mongo.module.store.manager.utils.isValid
import com.dravotix.android.mongo.module.store.manager.utils.latLng
import com.dravotix.android.mongo.module.store.manager.utils.latLngPoint

/**
 * Drive routes from the current location to a store: each path found is drawn as a line, the first is selected,
 * and the selected path's length (metres) goes to onDistance.
 */
class CXMapRoutePlanningManager(context: Context?, private val map: AMap,
                                private val locate: ((LatLng) -> Unit) -> Unit,
                                private val onDistance: (Float) -> Unit) : RouteSearch.OnRouteSearchListener {

    private val routeSearch = RouteSearch(context).apply { setRouteSearchListener(this@CXMapRoutePlanningManager) }
    private val lines = LinkedHashMap<Polyline, Float>()
    private var callback: ((Boolean) -> Unit)? = null

    /** Locates, then searches; callback gets false without an end point, a valid start or a path. */
    fun startSearchRoutePlan(endPoint: LatLonPoint?, callback: ((Boolean) -> Unit)?) {
        if (endPoint == null) {
            callback?.invoke(false)
            return
        }
        locate { start ->
            if (!start.isValid()) {
                callback?.invoke(false)
            } else {
                this.callback = callback
                routeSearch.calculateDriveRouteAsyn(RouteSearch.DriveRouteQuery(
                        RouteSearch.FromAndTo(start.latLngPoint(), endPoint), RouteSearch.DRIVING_SINGLE_DEFAULT, null, null, ""))
            }
        }
    }

    override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
        removeFromMap()
        val paths = result?.paths
        val done = callback
        callback = null
        if (errorCode != 1000 || paths.isNullOrEmpty()) {
            done?.invoke(false)
            return
        }
        val all = ArrayList<LatLng>()
        paths.forEach { path ->
            val points = path.steps.flatMap { it.polyline }.map { it.latLng() }
            all.addAll(points)
            lines[map.addPolyline(PolylineOptions().addAll(points).width(18f).color(OTHER))] = path.distance
        }
        selectPolyline(lines.keys.first())
        CXMapUtil.changeCameraByLatLngs(map, all, animated = true)
        done?.invoke(true)
    }

    /** Highlights one of the drawn paths and reports its length; a line not drawn here is ignored. */
    fun selectPolyline(polyline: Polyline) {
        val distance = lines[polyline] ?: return
        lines.keys.forEach {
            it.color = if (it == polyline) SELECTED else OTHER
            it.zIndex = if (it == polyline) 1f else 0f
        }
        onDistance(distance)
    }

    fun removeFromMap() {
        lines.keys.forEach { it.remove() }
        lines.clear()
    }

    companion object {
        private val SELECTED = Color.parseColor("#FF1E88E5")
        private val OTHER = Color.parseColor("#FF90A4AE")
    }
}
