/*
 * Serializable pair of a display size label and a byte count.
 */
package com.dravotix.android.mongo.handlers

import java.io.Serializable

class CacheSizeBean(var sizeDesc: String, val size: Long = 0) : Serializable
