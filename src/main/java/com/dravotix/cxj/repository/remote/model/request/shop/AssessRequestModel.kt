/*
 * Request payload holding a single mutable storeId string, nothing else.
 */
package com.dravotix.cxj.repository.remote.model.request.shop

data class AssessRequestModel(
    // 车店ID
    var storeId: String
)
