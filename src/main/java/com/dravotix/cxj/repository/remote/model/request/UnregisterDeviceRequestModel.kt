/*
 * Request model carrying seven required, non-null strings that describe a device being
 * unregistered.
 */
package com.dravotix.cxj.repository.remote.model.request

data class UnregisterDeviceRequestModel(
  val deviceId:String,
  val deviceInfo:String,
  val plateform:String,
  val platformVersion:String,
  val appCode:String,
  val appVersion:String,
  val source:String
)
