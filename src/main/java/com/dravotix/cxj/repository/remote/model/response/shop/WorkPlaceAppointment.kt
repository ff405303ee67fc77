/*
 * Serializable holder of three integer counts, shaped like WorkPlaceStatus.
 */
package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 * Each count defaults to 0.
 */
data class WorkPlaceAppointment(
    val XICHE: Int = 0,
    val MEIRONG: Int = 0,
    val BAOYANG: Int = 0
) : Serializable
