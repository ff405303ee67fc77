/*
 * Log tag, plus the reserved URL characters paired with their percent-encoded forms, for example ?
 * and %3f.
 */
package com.dravotix.android.mongo.module.web

object WebConst{

    //for print log
    val TAG = "cxj_web"

    val URL_QUERY_CHAR_UNENCODE = "?"
    val URL_QUERY_CHAR_ENCODE = "%3f"

    val URL_FRAGMENT_CHAR_UNENCODE = "#"
    val URL_FRAGMENT_CHAR_ENCODE = "%23"

    val URL_EQUAL_CHAR_UNENCODE = "="
    val URL_EQUAL_CHAR_ENCODE = "%3d"

    val URL_AND_CHAR_UNENCODE = "&"
    val URL_AND_CHAR_ENCODE = "%26"
}
