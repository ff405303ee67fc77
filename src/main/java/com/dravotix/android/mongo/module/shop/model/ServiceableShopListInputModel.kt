/*
 * Holds a SKU code and an isAll flag as input for listing serviceable shops.
 */
package com.dravotix.android.mongo.module.shop.model

data class ServiceableShopListInputModel(val skuCode:String,val isAll:Boolean)
