/*
 * Immutable, serializable description of one home-page module: its display texts, background
 * image, click action, layout and city code, plus a list of structured title items.
 */
package com.dravotix.cxj.repository.remote.model.response.home

import java.io.Serializable

/**
 * Java serialization of an instance succeeds only if the supplied List and its HomePageItem
 * elements are serializable too; totalItem is text, so it must be parsed before arithmetic.
 */
data class HomeColumn(
    /**
     * 输出方式
     */
    val columnType: String,
    /**
     * 模块标题
     */
    val columnTitle: String,
    /**
     * 模块副标题
     */
    val subColumnTitle: String,
    /**
     * 区域背景图
     */
    val columnBgImgUrl: String,
    /**
     * 点击区域跳转的Act
     */
    val action: String,
    /**
     * 总记录数
     */
    val totalItem: String,
    /**
     * 模块标记
     */
    val artColumn: String,
    /**
     * 数据布局
     */
    val layout: String,
    /**
     * 城市代码
     */
    val cityCode: String,
    /**
     * 结构化title信息
     */
    val homePageTitleVO: List<HomePageItem>
) : Serializable
