/*
 * Bundles a share's link, title, text and image URL into one mutable, Serializable value whose
 * fields all default to empty strings.
 */
package com.dravotix.module.share

import java.io.Serializable

data class ShareInfo(var url: String = "",
                     var title: String = "",
                     var content: String = "",
                     var imgUrl: String = ""): Serializable
