/*
 * Reports the current size of the app cache folder without changing it. The reply carries the
 * value from convertSize together with the raw size.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.util.cache.CXCacheFileManager

import java.io.Serializable

open class GetCache : AbsAction<GetCacheSizeBean, Serializable>() {

    override fun proceed(model: IvkModel<Serializable>) {
        val cache = CXCacheFileManager.get(MongoApplication.getInstance().cxjAppCacheFolder).mCache
        val sss = cache.cacheSize

        // The size is nested in GetCacheSizeBean, so the reply holds it under a cacheSize field,
        // while ClearCache returns it at the top level.
        val cacheSize = GetCacheSizeBean(CacheSizeBean(sizeDesc = convertSize(sss), size = sss))
        result(RCode.SUCCESS, "", cacheSize)
    }

    override val name: String
        get() = "cxjapp.cacheInfo"
}
