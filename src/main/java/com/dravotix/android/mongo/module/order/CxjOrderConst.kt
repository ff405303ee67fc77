/*
 * Holds the order module's name as a compile-time constant.
 */
package com.dravotix.android.mongo.module.order

object CxjOrderConst {
    const val MODULE = "cx_order"
}
