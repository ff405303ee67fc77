/*
 * Serializable class that carries one mutable, nullable Int named handLoc.
 */
package com.dravotix.android.mongo.handlers

import java.io.Serializable

class HandParam(var handLoc: Int?): Serializable
