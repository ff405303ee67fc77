/*
 * Mutable set of MiniHome jump codes that can be reset in place or shallow-copied before a caller
 * edits it.
 */
package com.dravotix.android.mongo.module.maphome.model

/**
 * MiniHome 跳转参数Model
 */
data class CXShopMiniHomeParamModel(
        var serviceCode: String?,
        var serviceCatalogCode: String?,
        var skuCode: String?,
        var saleCatalogue: String?,
        var rootCatalogCode: String?
) : Cloneable {

    fun clear() {
        serviceCode = null
        serviceCatalogCode = null
        skuCode = null
        saleCatalogue = null
        rootCatalogCode = null
    }

    /**
     * Only null counts here, so a blank catalog code is neither the latest-shop case nor one that
     * needs a catalog check.
     */
    fun isFromMiniHomeLatestShop(): Boolean = serviceCatalogCode == null

    fun isNeedCheckShopServiceCatalog(): Boolean = !serviceCatalogCode.isNullOrBlank()

    /**
     * Object.clone copies the five references, which are immutable strings.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone() = super.clone() as CXShopMiniHomeParamModel
}
