/*
 * An interface with no members, so any client built from it exposes no calls.
 */
package com.dravotix.cxj.repository.remote.api

interface CXVenusApi {
}
