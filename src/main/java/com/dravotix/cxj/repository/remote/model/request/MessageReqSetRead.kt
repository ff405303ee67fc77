/*
 * Carries a single non-null message code; @Keep stops shrinking from renaming it.
 */
package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

@Keep
data class MessageReqSetRead(
    val msgCode: String
)
