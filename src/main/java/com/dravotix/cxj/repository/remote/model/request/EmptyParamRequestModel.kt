/*
 * Holds one required String, param, and no other fields.
 */
package com.dravotix.cxj.repository.remote.model.request

data class EmptyParamRequestModel(
    val param: String
)
