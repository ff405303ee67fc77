/*
 * Immutable value holder of text, flag and integer settings, with generated equality, hashing,
 * copy and destructuring.
 */
package com.dravotix.cxj.repository.remote.model.response.skin

data class TopSkin(
    val os: String,
    val appVersion: String,
    val allCity: String,
    val displayCity: String,
    val unDisplayCity: String,
    val userGroup: String,
    val color: String,
    val urlImg: String,
    val icon: String,
    val showStatus: Boolean,
    val sort: Int
)
