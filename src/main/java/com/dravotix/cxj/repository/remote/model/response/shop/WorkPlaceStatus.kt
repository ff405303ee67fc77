package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 *    @desc   :实际作业工位统计
 *
 */
data class WorkPlaceStatus(
    val XICHE: Int = 0,
    val MEIRONG: Int = 0,
    val BAOYANG: Int = 0
) : Serializable
