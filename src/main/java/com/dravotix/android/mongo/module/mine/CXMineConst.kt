package com.dravotix.android.mongo.module.mine

/**
 * Description  我的模块常量类
 */
object CXMineConst {

    /**
     * 未付费
     */
    const val NEVER_PAID_MEMBER = 0

    /**
     * 付费
     */
    const val PAID_MEMBER = 1

    /**
     * 模块名
     */
    const val MODULE = "cx_mine"

    /**
     * 配置数据Key
     */
    const val KEY_CMS_CONFIGS = MODULE + "_key_cms_configs"

}
