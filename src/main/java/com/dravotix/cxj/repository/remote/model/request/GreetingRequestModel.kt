/*
 * Immutable request payload holding a single type string, compared by value.
 */
package com.dravotix.cxj.repository.remote.model.request

data class GreetingRequestModel(
    val type: String
)
