/*
 * String values sent as the commit type when labels are submitted.
 */
package com.dravotix.cxj.module.userlabel.define

object Constant {
    const val COMMIT_TYPE_SKIP = "skip" // 跳过
    const val COMMIT_TYPE_SAVE = "save" // 保存
    const val COMMIT_TYPE_UPDATE = "update" // 更新
}
