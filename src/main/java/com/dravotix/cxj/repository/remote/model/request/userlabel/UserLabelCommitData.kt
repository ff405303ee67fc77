/*
 * Serializable request body pairing one label type with a list of per-category selections.
 */
package com.dravotix.cxj.repository.remote.model.request.userlabel

import java.io.Serializable

data class UserLabelCommitData(
    /**
     * 用户标签类型
     */
    val type: String,
    val data: List<UserLabelSelectedData>
) : Serializable
