package com.dravotix.cxj.repository.remote.model.response.mine

/**
 * 常见问题分类
 */
data class FaqCategroyInfo(
    val id: Int,
    val faqCategoryName: String,
    val faqCategoryUrl: String,
    val desc: String
)
