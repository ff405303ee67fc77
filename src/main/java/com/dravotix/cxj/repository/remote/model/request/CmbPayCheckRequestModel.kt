/*
 * Request value holding a single order id string, serializable via java.io.Serializable.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class CmbPayCheckRequestModel(val orderId : String) : Serializable
