/*
 * Holds a user's membership grade, icon and validity dates, and is Serializable so it can travel
 * inside a serialized User.
 */
package com.dravotix.cxj.repository.remote.model.response

import java.io.Serializable

class MemberGrade : Serializable {
    var gradeId: Int = 0
    var userId: Int = 0
    var gradeName: String = ""
    var iconUrl: String = ""
    var vaildStartDate: String = ""
    var vaildEndDate: String = ""
}
