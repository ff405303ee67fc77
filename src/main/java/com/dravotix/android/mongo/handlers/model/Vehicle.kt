/*
 * Vehicle is a serializable, mutable record of one car that also prints itself as JSON. Its
 * companion from builds a Vehicle from a Car response model by copying fields one to one, turning
 * each null string into an empty string. After from, every String field except UID is non-null,
 * and UID stays null because from never sets it. toString creates a new Gson on each call and
 * serializes the current field values.
 */
package com.dravotix.android.mongo.handlers.model

import com.google.gson.Gson
import com.dravotix.cxj.repository.remote.model.response.vehicle.Car

import java.io.Serializable

class Vehicle : Serializable{
    /**
     * UID is the only nullable field, and from leaves it null, so callers must set it themselves
     * when they need it.
     */
    var UID: String? = null
    var assetId: Int = 0
    var velBrandId: Int = 0//品牌ID
    var velBrandLogoUrl: String = ""//品牌LOGO
    var velBrandName: String = ""//品牌名称
    /**
     * carMdmId and velModelId are copied from two separate Car fields, so they can differ even
     * though both carry a model ID.
     */
    var carMdmId = 0//车型ID
    var velModelId = 0//车型ID
    var velModelCoverImg: String = ""//车型封面
    var velModelName: String = ""//车型名称
    var velSeriesId: Int = 0
    var velSeriesName: String = ""//车系名称
    var color: String = ""//颜色
    var carYear: String = ""//年款
    /**
     * from fills this field from car.vin, not from a Car field of the same name.
     */
    var frameNo: String = ""//车架号
    var engineNumber: String = ""//发动机号
    var velCoverImg: String = ""
    var datePurchased: String = ""//上牌时间
    var licensePlate: String = ""//车牌
    var totalMileage: String = ""//总公里数
    var province: String = ""//车牌省份
    var no: String = ""//车牌号（不包括省份）
    var isDefault = 0//是否为默认车
    var velCertificationState: String = ""

    override fun toString(): String {
        // Gson skips null fields by default, so UID is missing from this JSON until it is set.
        return Gson().toJson(this)
    }

    companion object {
        fun from(car: Car): Vehicle {
            val vehicle = Vehicle()
            vehicle.assetId = car.assetId
            vehicle.velBrandId = car.velBrandId
            vehicle.velBrandLogoUrl = car.velBrandLogoUrl ?: ""
            vehicle.velBrandName = car.velBrandName ?: ""
            vehicle.carMdmId = car.carMdmId
            vehicle.velModelId = car.velModelId
            vehicle.velModelCoverImg = car.velModelCoverImg ?: ""
            vehicle.velModelName = car.velModelName ?: ""
            vehicle.velSeriesId = car.velSeriesId
            vehicle.velSeriesName = car.velSeriesName ?: ""
            vehicle.color = car.color ?: ""
            vehicle.carYear = car.carYear ?: ""
            vehicle.frameNo = car.vin ?: ""
            vehicle.engineNumber = car.engineNumber ?: ""
            vehicle.velCoverImg = car.velCoverImg ?: ""
            vehicle.datePurchased = car.datePurchased ?: ""
            vehicle.licensePlate = car.licensePlate ?: ""
            vehicle.totalMileage = car.totalMileage ?: ""
            vehicle.province = car.province ?: ""
            vehicle.no = car.no ?: ""
            vehicle.isDefault = car.isDefault
            vehicle.velCertificationState = car.velCertificationState ?: ""
            return vehicle
        }
    }
}
