/*
 * Immutable request fields: brand, series and model ids as integers, the other vehicle details as
 * strings, and isDefault as an integer flag.
 */
package com.dravotix.cxj.repository.remote.model.request

data class AddVelRequestModel(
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
    val isDefault: Int
)
