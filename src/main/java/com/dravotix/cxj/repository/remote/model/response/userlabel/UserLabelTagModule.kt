/*
 * One selectable tag; selected is mutable, so it can change in place.
 */
package com.dravotix.cxj.repository.remote.model.response.userlabel

import java.io.Serializable

data class UserLabelTagModule(

    val tagCode: String,

    val tagName: String,

    val tagIcon: String,
    var selected: Boolean

) : Serializable
