/*
 * Wraps one read-only picture path string in a Serializable data value.
 */
package com.dravotix.cxj.repository.remote.model.response.order

import java.io.Serializable

data class OrderEvalImgSrvPathInfo(
    val picPath: String
) : Serializable
