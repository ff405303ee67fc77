/*
 * Request model wrapping a single non-null velModelId integer.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelYearsRequestModel(
  val velModelId:Int
)
