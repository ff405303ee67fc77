package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 * Description: 评价标签的model
 */
data class AssessLabel(
    var labelCode: String = "",
    var labelName: String = "",
    var labelAssessCount: Int = 0,
    var isChecked: Boolean = false
):Serializable
