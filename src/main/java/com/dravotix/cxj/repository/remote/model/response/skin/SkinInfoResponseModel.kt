/*
 * Groups a list of icon skins with one top skin.
 */
package com.dravotix.cxj.repository.remote.model.response.skin

data class SkinInfoResponseModel(
    val iconSkinList: List<IconSkin>,
    val topSkin: TopSkin
)
