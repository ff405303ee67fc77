/*
 * Response wrapper pairing a userSelected flag with the label categories.
 */
package com.dravotix.cxj.repository.remote.model.response.userlabel

data class UserLabelRespModule(

    val userSelected: Boolean,

    val data: List<UserLabelCategoryOptionsModule>

)
