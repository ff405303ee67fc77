/*
 * Maps an unread count to true only when it is positive.
 */
package com.dravotix.cxj.repository

import io.reactivex.functions.Function

internal object UnreadCountMapper : Function<Int, Boolean> {
    override fun apply(it: Int): Boolean {
        return it > 0
    }
}
