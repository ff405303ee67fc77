/*
 * Holds seven version-related string fields as an immutable data class with value-based equality.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VersionResponseModel (
    val appName: String,

    val content: String,

    val verNo: String,

    val desc: String,

    val url: String,

    val packageSize: String,

    val requireFlag: String
)
