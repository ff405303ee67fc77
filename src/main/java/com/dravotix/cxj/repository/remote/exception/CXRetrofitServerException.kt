/*
 * Unchecked exception whose integer code and message are both required at construction.
 */
package com.dravotix.cxj.repository.remote.exception

class CXRetrofitServerException(val code: Int, val msg: String) : RuntimeException()
