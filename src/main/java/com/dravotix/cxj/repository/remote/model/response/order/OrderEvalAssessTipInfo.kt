/*
 * Holds three read-only strings, tip, title and descr, as one Serializable value.
 */
package com.dravotix.cxj.repository.remote.model.response.order

import java.io.Serializable

data class OrderEvalAssessTipInfo(
    val tip: String,
    val title: String,
    val descr: String
) : Serializable
