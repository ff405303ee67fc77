/*
 * Shows a car's details and saves any edits to the server. onCreate reads the Car passed under the
 * router extra, builds the view, then hands that car to CarSummaryLayout. When the layout reports
 * a save, its values are copied into mCar and doSubmit sends them through
 * CXRepository.modifyVehicle. On success the car is stored through CarModule's manager and a toast
 * is shown; on failure a dialog or toast appears. Activity results are passed on to the summary
 * layout.
 */
package com.dravotix.android.mongo.module.vehicle

import android.content.Intent
import android.os.Bundle
import com.dravotix.android.mongo.MongoActivity
import com.dravotix.android.mongo.R
import com.dravotix.android.mongo.module.vehicle.manager.VehicleManager
import com.dravotix.android.mongo.util.RouterUtils
import com.dravotix.android.util.CXToastUtil
import com.dravotix.cxj.repository.CXRepository
import com.dravotix.cxj.repository.remote.exception.CXRetrofitApiException
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class CarProfileActivity : MongoActivity() {

    lateinit var mSummaryLayout: CarSummaryLayout

    private var mCar: Car = Car()

    /**
     * Holds the modify request in flight; doSubmit disposes it before starting another, so only
     * the latest save reports back.
     */
    private var modDisposable: Disposable? = null

    private fun doSubmit(car: Car, showMsg: Boolean) {
        modDisposable?.dispose()
        modDisposable = CXRepository.modifyVehicle(
            car.assetId,
            car.velBrandId,
            car.velSeriesId,
            car.velModelId,
            car.carYear,
            car.vin,
            car.engineNumber,
            "",
            car.licensePlate,
            car.color,
            car.totalMileage,
            car.isDefault,
            car.insuranceCompany,
            car.insuranceDueDate
        )
            .subscribe(Consumer {
                // Once the activity is finishing, a late response neither stores the car nor shows
                // a toast.
                if (isFinishing) return@Consumer
                CarModule.manager().storeCar(car)
                if (showMsg) {
                    CXToastUtil.show("保存成功")
                }
            }, Consumer { it ->
                val e = it as CXRetrofitApiException
                if (isFinishing) return@Consumer
                // Codes 980001 to 980003 open VehicleManager's dialog with the server message; any
                // other code only shows that message as a toast.
                when (e.code) {
                    980001, 980002, 980003 -> VehicleManager.showDlg(
                        e.code,
                        this,
                        e.displayMessage
                    )
                    else -> CXToastUtil.show(e.displayMessage)
                }
            })
    }

    private fun initView() {
        initTitleBar(R.string.str_car_details_items_edit_tips, defaultLeftClickListener)
        mSummaryLayout = findViewById(R.id.car_details)
        mSummaryLayout.setOnSaveListener(object : CarSummaryLayout.OnSaveListener {
            override fun onSave(
                velModelId: Int,
                velModelName: String,
                carYear: String,
                province: String,
                no: String,
                totalMileage: String,
                vin: String,
                engineNumber: String,
                insuranceCompany: String?,
                insuranceDueDate: String?
            ) {
                mCar.velModelId = velModelId
                mCar.velModelName = velModelName
                mCar.carYear = carYear
                mCar.province = province
                mCar.no = no
                // The plate is the province followed by the number, e.g. province "X" and number
                // "AB123" give "XAB123".
                mCar.licensePlate = mCar.province + mCar.no
                mCar.totalMileage = totalMileage
                mCar.vin = vin
                mCar.engineNumber = engineNumber
                mCar.insuranceCompany = insuranceCompany
                mCar.insuranceDueDate = insuranceDueDate
                doSubmit(mCar, true)
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result goes to the summary layout with its request code unfiltered, so the layout
        // decides which ones it handles.
        mSummaryLayout.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setData below; the extra has to be present as a Car, or the cast throws.
        mCar = RouterUtils.getParamValue(this, "intent_extra_key_param_car") as Car

        setContentView(R.layout.activity_car_profile)

        initView()
        // Comes after initView because mSummaryLayout is lateinit and is only assigned there.
        mSummaryLayout.setData(mCar)
    }

}
