/*
 * Holds one item's rating; only ssScore is var, so it can change after construction.
 */
package com.dravotix.cxj.repository.remote.model.request

data class OrderEvalItemRatingData(
    val ssId: String,
    val ssType: String,
    val ssCode: String,
    val ssName: String,
    var ssScore: Int)
