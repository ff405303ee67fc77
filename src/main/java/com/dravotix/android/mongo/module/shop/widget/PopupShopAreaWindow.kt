/*
 * Shows a full-screen popup listing city districts and reports the index of the tapped row to a
 * listener. The constructor inflates the layout, links the adapter's item clicks to the listener,
 * and sets the popup's size and content. Callers then supply districts through setCityDistrictList
 * and register a listener with setPopupClickListener.
 */
package com.dravotix.android.mongo.module.shop.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.widget.popupwindow.FixedPopupWindow
import com.dravotix.android.mongo.module.counter.widget.PopupClickListener
import com.dravotix.cxj.repository.remote.model.response.shop.CityDistrict

class PopupShopAreaWindow( context: Context ) : FixedPopupWindow(){

    var mRootView: View
    private val mAreaListView: ListView
    private val mAdapter: PopupCityAreaAdapter

    private var mListener: PopupClickListener<Int>? = null

    init {
        mRootView = LayoutInflater.from( context ).inflate( R.layout.pop_shop_area_layout, null )
        mAreaListView = mRootView.findViewById<View>( R.id.city_area_list_view ) as ListView
        mAreaListView.setDivider( null )

        mAdapter = PopupCityAreaAdapter( context )
        mAdapter.setOnItemClickListener( object : PopupCityAreaAdapter.onItemClickListener{

            override fun onItemClick(index: Int) {
                // The row index goes in the second argument and the first is always 0.
                // setPopupClickListener must be called before any row is tapped, because of the !!
                // here.
                mListener!!.onPopupClick( 0, index )
            }
        })
        mAreaListView.adapter = mAdapter

        update()
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.MATCH_PARENT

        setContentView( mRootView )
    }

    fun setCityDistrictList( list: List<CityDistrict>? ) {
        // A null list is ignored, so the adapter keeps the districts it already shows.
        list?.let { mAdapter.setAreaList( list ) }
        }

    fun setPopupClickListener( popupClickListener: PopupClickListener<Int> ) {
        mListener = popupClickListener
    }
}
