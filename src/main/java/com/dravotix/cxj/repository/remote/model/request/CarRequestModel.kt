package com.dravotix.cxj.repository.remote.model.request

/**
 * 车辆型号请求体
 *
 * @param assetId 车型id
 */
class CarRequestModel(var assetId: String?)
