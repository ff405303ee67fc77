/*
 * Declares the paired View and Presenter interfaces for the maintenance book screen. The View
 * supplies an assetId and can show the model, an error message or a dialog of parts. The Presenter
 * exposes loading the book data and loading car parts.
 */
package com.dravotix.android.mongo.module.vehicle.maintain

import com.dravotix.android.app.mvp.CXBasePresenter
import com.dravotix.android.app.mvp.CXBaseView
import com.dravotix.cxj.repository.remote.model.response.CarMaintainModel
import com.dravotix.cxj.repository.remote.model.response.CarPartsModel

/**
 * <p/>Description : 保养手册的 View 与 Presenter 契约
 */
class CarMaintainBookContract {

    interface View : CXBaseView<Presenter> {
        /**
         * Nullable, so implementations may have no asset to report.
         */
        val assetId : String?

        fun showData(carMaintainModel: CarMaintainModel?)

        fun showException(message: String)

        fun showDialog(carPartsList: ArrayList<CarPartsModel>)
    }

    interface Presenter : CXBasePresenter {

        fun loadData()

        /**
         * The flag tells the presenter whether the parts list should end in a dialog.
         */
        fun loadCarParts(isShowDialog: Boolean)
    }

}
