package com.dravotix.module.share

import java.io.Serializable

/**
 * 小程序分享实体类
 */
data class MiniShareInfo(
    /**
     * 分享小程序的生成的网页路径
     */
    var webpageUrl: String = "",
    /**
     * 小程序原始id
     */
    var userName: String = "",
    /*
    * 小程序页面路径 示例 pages/pageA?path=xxx
    * */
    var path: String = "",
    /**
     * 是否通过群分享打开(ture 分享到群 ＆ false 不限群)
     */
    var withShareTicket: Boolean,
    /**
     * 小程序发布版本(0 正式版 ｜ 1 开发版 ｜ 2 体验版)
     */
    var miniprogramType: Int
) : Serializable
