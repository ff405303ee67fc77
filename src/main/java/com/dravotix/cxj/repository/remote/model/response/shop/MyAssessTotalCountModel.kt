/*
 * Response model with one mutable count, defaulting to 0.
 */
package com.dravotix.cxj.repository.remote.model.response.shop

data class MyAssessTotalCountModel(
    var myAssessCount: Int = 0
)
