/*
 * Report values held in var fields, so equals and hashCode follow later changes.
 */
package com.dravotix.cxj.repository.remote.model.request

data class ReportAssesRequestModel(
        var reportContext: String,
        var reportUserId: Int,
        var reportAssessId: Long)
