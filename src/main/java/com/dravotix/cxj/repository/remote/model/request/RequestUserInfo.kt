/*
 * Wraps one String and implements java.io.Serializable for Java object serialization.
 */
package com.dravotix.cxj.repository.remote.model.request

import java.io.Serializable

data class RequestUserInfo(
    val param: String
) : Serializable
