/*
 * Carries a payment's id, user id and two URLs, and supports Java serialization.
 */
package com.dravotix.cxj.repository.remote.model.response.counter

import java.io.Serializable

data class CmbResponseModel(
        val finishUrl: String,
        val paymentId: String,
        val userId: String,
        val url: String
): Serializable
