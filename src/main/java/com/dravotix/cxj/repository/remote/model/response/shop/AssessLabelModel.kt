package com.dravotix.cxj.repository.remote.model.response.shop

import java.io.Serializable

/**
 * Description: 评价标签的model
 */
data class AssessLabelModel(
    var assessTotalCount: Int = 0,
    var assessLabelList: MutableList<AssessLabel>
):Serializable
