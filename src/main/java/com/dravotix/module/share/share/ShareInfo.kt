/*
 * Serializable share payload; all four non-null fields default to an empty string.
 */
package com.dravotix.module.share.share

import java.io.Serializable

data class ShareInfo(
        var url: String = "",
        var title: String = "",
        var content: String = "",
        var imgUrl: String = ""
) : Serializable
