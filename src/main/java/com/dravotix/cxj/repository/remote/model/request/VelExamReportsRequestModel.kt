/*
 * Paged request for one asset; leaving out the paging arguments gives currentPage 1 with pagesize
 * 10.
 */
package com.dravotix.cxj.repository.remote.model.request

data class VelExamReportsRequestModel(
  val assetId:Int,
  val currentPage:Int = 1,
  val pagesize:Int = 10
)
