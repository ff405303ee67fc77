package com.dravotix.cxj.repository.remote.model.request

/**
 * 门店评论标签筛选体
 *
 * @param storeId      storeId 门店id
 * @param pageIndex    分页参数
 * @param pageSize     分页参数
 * @param labelCode    评语标签选中code
 */
data class ShopCommentRequestModel(var storeId: String = "", var pageIndex: Int, var pageSize: Int, var labelCode: String = "")
