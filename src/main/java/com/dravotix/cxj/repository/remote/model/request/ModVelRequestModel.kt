package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

/**
 * 修改爱车信息
 * @param assetId  资产id
 * @param velBrandId  品牌id
 * @param velSeriesId  车系id
 * @param velModelId   车型id
 * @param year    年份
 * @param vin     vin码
 * @param engineNo  发动机号
 * @param velBuyDate  购车日期
 * @param licensePlate  车牌号
 * @param color    颜色
 * @param totalMileage  总里程
 * @param isDefault  是否默认
 * @param insuranceCompany  保险公司
 * @param insuranceDueDate  保险到期日
 */
@Keep
data class ModVelRequestModel(
    val assetId: Int,
    val velBrandId: Int,
    val velSeriesId: Int,
    val velModelId: Int,
    val year: String,
    val vin: String,
    val engineNo: String,
    val velBuyDate: String,
    val licensePlate: String,
    val color: String,
    val totalMileage: String,
    val isDefault: Int,
    val insuranceCompany: String,
    val insuranceDueDate: String
)
