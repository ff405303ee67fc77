/*
 * Carries assessCount, which defaults to zero and is set independently of assessList's size, with
 * that list.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ShopCommentResponseModel(var assessCount:Int = 0, var assessList:List<ShopCommentModel>)
