/*
 * Log tag for evaluation code: CxjOrderConst's string form followed by _eval.
 */
package com.dravotix.android.mongo.module.order.evaluation

import com.dravotix.android.mongo.module.order.CxjOrderConst

object CxjOrderEvalConst {
    val TAG = "${CxjOrderConst}_eval"
}
