/*
 * Wraps a list of message code strings in one request value.
 */
package com.dravotix.cxj.repository.remote.model.request

data class AllMessageReqSetRead(val msgCodes: List<String>)
