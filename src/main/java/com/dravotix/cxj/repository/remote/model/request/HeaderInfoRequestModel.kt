/*
 * Immutable request payload pairing an integer gender code with a picture path.
 */
package com.dravotix.cxj.repository.remote.model.request

data class HeaderInfoRequestModel(
    val gender: Int,
    val picPath: String
)
