package com.dravotix.android.mongo.module.mine

/**
 * 我的模块常量
 */
object MineManager {

    /**
     * 模块名
     */
    const val MODULE: String = "cx_mine"

    /**
     * 付费会员
     */
    const val PAID_MEMBER: Int = 1

    /**
     * 从未付费会员
     */
    const val NEVER_PAID_MEMBER: Int = 0

    /**
     * 存储在 SharedPreferences 中的 cms 配置信息的key
     */
    const val KEY_CMS_CONFIGS = "cx_mine_key_cms_configs"
}
