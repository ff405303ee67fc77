/*
 * Groups one category code with the tag strings chosen under it; both fields are reassignable.
 */
package com.dravotix.cxj.repository.remote.model.request.userlabel

import java.io.Serializable

data class UserLabelSelectedData(
    /**
     * 用户标签分类
     */
    var categoryCode: String,

    /**
     * 用户标签列表
     */
    var tags: List<String>
) : Serializable
