/*
 * Describes one tool entry where every field is a nullable string defaulting to null.
 */
package com.dravotix.cxj.repository.remote.model.request

/**
 * Flags such as isLogin are strings, not booleans.
 */
data class ToolsItem(
    val iconName: String? = null,
    val iconURL: String? = null,
    val action: String? = null,
    val isNative: String? = null,
    val isLogin: String? = null,
    val platFormType: String? = null,
    val exceptAppVersion: String? = null,
    val bizCategory: String? = null,
    val isUpdate: String? = null,
    val isHome: String? = null
)
