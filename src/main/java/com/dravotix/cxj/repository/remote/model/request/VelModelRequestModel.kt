/*
 * Request model wrapping a single non-null velSeriesId integer.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelModelRequestModel(
  val velSeriesId:Int
)
