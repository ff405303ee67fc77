/*
 * Wraps a single invitation code string as a request model.
 */
package com.dravotix.cxj.repository.remote.model.request

data class SubmitInvitationCodeRequestModel(val invitationCode: String)
