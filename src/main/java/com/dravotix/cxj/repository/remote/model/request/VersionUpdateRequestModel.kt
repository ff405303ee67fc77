/*
 * Wraps a single non-null upgrade string in a data class.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VersionUpdateRequestModel (

    val upgrade: String

)
