/*
 * Pairs an rpUUID String with a type String; data class equality compares both.
 */
package com.dravotix.cxj.repository.remote.model.request

data class GetRedPackInfoRequestModel(
    val rpUUID: String,
    val type: String
)
