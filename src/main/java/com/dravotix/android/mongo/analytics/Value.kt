/*
 * Builds one underscore-joined string from seven optional fields in a fixed order, putting "0" in
 * place of any field that is null or empty.
 */
package com.dravotix.android.mongo.analytics

import android.text.TextUtils

object Value {
    @JvmStatic
    fun pack(city: String? = null, storeId: String? = null, spuId: String? = null, skuId: String? = null,
             actId: String? = null, link: String? = null, desc: String? = null): String {
        // For example, pack(city = "sh", skuId = "9") gives "sh_0_0_9_0_0_0"; a value that itself
        // holds "_" shifts the apparent field boundaries.
        return "${if (TextUtils.isEmpty(city)) "0" else city}" +
                "_${if (TextUtils.isEmpty(storeId)) "0" else storeId}" +
                "_${if (TextUtils.isEmpty(spuId)) "0" else spuId}" +
                "_${if (TextUtils.isEmpty(skuId)) "0" else skuId}" +
                "_${if (TextUtils.isEmpty(actId)) "0" else actId}" +
                "_${if (TextUtils.isEmpty(link)) "0" else link}" +
                "_${if (TextUtils.isEmpty(desc)) "0" else desc}"
    }
}
