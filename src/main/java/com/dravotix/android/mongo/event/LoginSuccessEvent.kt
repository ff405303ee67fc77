/*
 * Marker class with no fields, signalling that a login succeeded.
 */
package com.dravotix.android.mongo.event

class LoginSuccessEvent
