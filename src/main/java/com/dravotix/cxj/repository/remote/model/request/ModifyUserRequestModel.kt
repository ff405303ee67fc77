/*
 * Groups the birthday, gender, nickName and realName strings into one immutable data value.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ModifyUserRequestModel (
    val birthday: String,
    val gender: String,
    val nickName: String,
    val realName: String
)
