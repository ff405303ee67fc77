/*
 * Carries one insurance company's logo and name, and supports Java serialization.
 */
package com.dravotix.cxj.repository.remote.model.response.addcar

import java.io.Serializable

data class InsuranceCompany(
    val logo: String,
    val name: String
): Serializable
