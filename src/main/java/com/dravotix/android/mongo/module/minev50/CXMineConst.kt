/*
 * Holds the cx_mine module name and keys built from it.
 */
package com.dravotix.android.mongo.module.minev50

/**
 * @description : 我的模块常量
 */
object CXMineConst {
    const val MODULE = "cx_mine"

    /**
     * Resolves to "cx_mine_key_cms_configs".
     */
    const val KEY_CMS_CONFIGS = "${MODULE}_key_cms_configs"
}
