/*
 * Wraps one CacheSizeBean as its cacheSize field, which defaults to "0B" with size 0.
 */
package com.dravotix.android.mongo.handlers

import java.io.Serializable

class GetCacheSizeBean(var cacheSize: CacheSizeBean = CacheSizeBean("0B", 0)) : Serializable
