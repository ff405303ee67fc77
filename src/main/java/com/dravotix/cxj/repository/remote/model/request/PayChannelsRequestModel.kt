/*
 * Holds partnerId and sign strings; implementing java.io.Serializable lets instances go through
 * Java serialization.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class PayChannelsRequestModel (
    val partnerId: String,
    val sign: String
) : Serializable
