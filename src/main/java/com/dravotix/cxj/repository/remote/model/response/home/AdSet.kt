/*
 * Groups ads under a title and type; an empty list is the default.
 */
package com.dravotix.cxj.repository.remote.model.response.home

data class AdSet(
    val classificationTitle: String = "",
    val type: Int = 0,
    val promotedOperationVOS: List<Ad> = emptyList()
)
