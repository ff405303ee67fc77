/*
 * Paging request whose index and size are both passed as strings, not numbers.
 */
package com.dravotix.cxj.repository.remote.model.request

import androidx.annotation.Keep

@Keep
data class MessageListRequestModel(
    val pageIndex: String,
    val pageSize: String
)
