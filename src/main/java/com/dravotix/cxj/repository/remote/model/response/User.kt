/*
 * Extends the base user with a balance, vehicle info, a membership grade and rights, an invitation
 * code and bound-phone data. A User is built either empty or from a BaseUser by copying its
 * account fields. combineUser then merges another User's profile into this one and leaves the
 * credentials untouched.
 */
package com.dravotix.cxj.repository.remote.model.response

import android.text.TextUtils

class User : BaseUser {
    var level = 0
    // 金额
    var amount = ""

    // 车勤宝模块车辆副值
    var userVelModelInfo: UserVelModelInfo = UserVelModelInfo()
    var realName = ""
    var memberLevel = ""
    var grade: MemberGrade =  MemberGrade()

    /**
     * 会员权益
     */
    var rights = Rights()
    var invitationCode = ""

    // 司机已绑定的手机号
    var bindMobile = ""
    var gradeName = ""

    constructor() : super()

    /**
     * Copies profile fields from user, while token, secret, email, the timestamps and grade keep
     * their current values. rights and userVelModelInfo are taken as the same objects, not as
     * copies.
     */
    fun combineUser(user: User) {
        amount = user.amount
        pttUrl = user.pttUrl
        userVelModelInfo = user.userVelModelInfo
        nickName = user.nickName
        userId = user.userId
        gender = user.gender
        realName = user.realName
        memberLevel = user.memberLevel
        rights = user.rights
        invitationCode = user.invitationCode
        // An empty mobile, bindMobile or gradeName in user keeps the current value. Merging a user
        // whose mobile is "" therefore leaves a stored number in place.
        if (user.mobile != null && user.mobile != "") {
            mobile = user.mobile
        }
        if (user.bindMobile != null && user.bindMobile != "") {
            bindMobile = user.bindMobile
        }

        if (!TextUtils.isEmpty(user.gradeName)) {
            gradeName = user.gradeName
        }
        level = user.level
    }

    /**
     * Copies all fourteen BaseUser fields, while the User-only fields keep their defaults, such as
     * level 0 and a fresh MemberGrade.
     */
    constructor(baseUser: BaseUser) : this() {
        userId = baseUser.userId
        token = baseUser.token
        secret = baseUser.secret
        userType = baseUser.userType
        title = baseUser.title
        nickName = baseUser.nickName
        gender = baseUser.gender
        age = baseUser.age
        birthday = baseUser.birthday
        pttUrl = baseUser.pttUrl
        mobile = baseUser.mobile
        email = baseUser.email
        createdTime = baseUser.createdTime
        updatedTime = baseUser.updatedTime
    }
}
