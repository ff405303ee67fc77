/*
 * Request model wrapping a single brandName string, which cannot be null.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelSeriesRequestModel(
  val brandName:String
)
