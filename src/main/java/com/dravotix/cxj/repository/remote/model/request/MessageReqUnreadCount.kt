/*
 * Wraps one non-null user id string; @Keep preserves its field name under shrinking.
 */
package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

@Keep
data class MessageReqUnreadCount(
    val userId: String
)
