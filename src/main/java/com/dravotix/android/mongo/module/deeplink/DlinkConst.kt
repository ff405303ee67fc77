/*
 * Shared constants for the deeplink module: the log tag, the accepted URI scheme, the cache module
 * and its keys, and activity request codes.
 */
package com.dravotix.android.mongo.module.deeplink

object DlinkConst {

    const val TAG = "cx_deeplink"

    const val URI_SCHEME = "chexiangjia"

    const val URI_HOST = "deeplink.example"

    // /service/dl
    const val URI_PATH_PREFIX = "/service/dl"


    /**
     * Both cache keys live under this module name, so removeAllCached, which removes by module
     * name, clears them together.
     */
    const val MODULE_NAME = "deeplink"
    const val MODULE_CACHE_KEY = "DLink_module_key"
    const val MODULE_CACHE_KEY_FOR_RESULT = "DLink_module_key_for_result"


    const val REQUEST_LOGIN_RESULT = 20001
    @JvmStatic
    val REQUEST_FOR_RESULT = 20002

}
