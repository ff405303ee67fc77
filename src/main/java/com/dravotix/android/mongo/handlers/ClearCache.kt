/*
 * Empties the app cache folder and replies with the cache size measured afterwards. The reply
 * carries both the value from convertSize and the raw number.
 */
package com.dravotix.android.mongo.handlers

import com.dravotix.android.hybrid.protocol.IvkModel
import com.dravotix.android.hybrid.protocol.RCode
import com.dravotix.android.lb.AbsAction
import com.dravotix.android.mongo.MongoApplication
import com.dravotix.android.util.cache.CXCacheFileManager

import java.io.Serializable

open class ClearCache : AbsAction<CacheSizeBean, Serializable>() {

    override fun proceed(model: IvkModel<Serializable>) {
        CXCacheFileManager.get(MongoApplication.getInstance().cxjAppCacheFolder).clear()

        // The size is read after clear(), so the reply shows what remains rather than what was
        // removed.
        val sss = CXCacheFileManager.get(MongoApplication.getInstance().cxjAppCacheFolder).mCache.cacheSize
        result(RCode.SUCCESS, "成功", CacheSizeBean(sizeDesc = convertSize(sss), size = sss))
    }

    override val name: String
        get() = "cxjapp.clearCache"
}
