/*
 * Carries a user's account credentials and profile as public Java fields, Serializable so
 * instances can be passed whole; User extends it and can be built from one by copying every field.
 */
package com.dravotix.cxj.repository.remote.model.response

import java.io.Serializable

open class BaseUser : Serializable {
    @JvmField
    var userId = -1
    @JvmField
    var token = ""
    @JvmField
    var secret = ""
    @JvmField
    var userType = ""
    @JvmField
    var title = ""
    @JvmField
    var nickName = ""
    @JvmField
    var gender = ""
    @JvmField
    var age = ""
    @JvmField
    var birthday = ""
    @JvmField
    var pttUrl = ""
    @JvmField
    var mobile = ""
    @JvmField
    var email = ""
    @JvmField
    var createdTime = ""
    @JvmField
    var updatedTime = ""
}
