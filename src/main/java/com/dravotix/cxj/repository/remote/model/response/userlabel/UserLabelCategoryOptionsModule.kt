/*
 * Serializable model of one label category: its tags plus the edit flag, option type and
 * option-count bounds.
 */
package com.dravotix.cxj.repository.remote.model.response.userlabel

import java.io.Serializable

data class UserLabelCategoryOptionsModule(

    val categoryName: String,

    val categoryCode: String,

    val canModify: Boolean,

    val optionType: String,

    val maxOption: Int,

    val minOption: Int,

    val tags: List<UserLabelTagModule>

) : Serializable
