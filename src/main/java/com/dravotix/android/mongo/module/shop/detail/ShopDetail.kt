/*
 * Entry point for the shop detail page: it gives the activity class and intent key used to launch
 * it, and maps numeric shop types to a label and an icon.
 */
package com.dravotix.android.mongo.module.shop.detail

import android.app.Activity

import com.dravotix.android.mongo.R

/**
 * 门店详情入口
 */
object ShopDetail {

  @JvmStatic
  fun clazz(): Class<out Activity> {
    return ShopDetailActivity::class.java
  }

  val intentKey: String
    get() = "shop_detail_input_key"

  @JvmStatic
  fun getShopType(type: Int): String {
    // Only type 1 gets "综合店"; any other value, unknown ones included, gets "社区店".
    return if (type == 1) "综合店" else "社区店"
  }

  @JvmStatic
  fun getShopIconResId(type: Int): Int {
    // Types 1, 3 and 4 have their own icons; 2 and every other value fall back to the type 2 icon.
    return when (type) {
      1                    -> R.mipmap.store_detail_store_type_1
      3                    -> R.mipmap.store_detail_store_type_3
      4                    -> R.mipmap.store_detail_store_type_4
      else                 -> R.mipmap.store_detail_store_type_2
    }

  }
}
