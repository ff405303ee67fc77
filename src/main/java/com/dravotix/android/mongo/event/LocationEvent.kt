/*
 * Location event carrying an integer result that defaults to 1.
 */
package com.dravotix.android.mongo.event

data class LocationEvent(val result: Int = 1)
