/*
 * Immutable holder for one icon skin entry: OS, app version, city and user-group fields, plus
 * colors, title, icons, show status and sort order.
 */
package com.dravotix.cxj.repository.remote.model.response.skin

data class IconSkin(
    val os: String,
    val appVersion: String,
    val allCity: String,
    val displayCity: String,
    val unDisplayCity: String,
    val userGroup: String,
    val color: String,
    val colorDefault: String,
    val title: String,
    val icon: String,
    val iconDefault: String,
    val showStatus: Boolean,
    val sort: Int
)
