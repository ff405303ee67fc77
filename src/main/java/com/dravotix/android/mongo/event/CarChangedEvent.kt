/*
 * Marker class with no fields, signalling that the car changed.
 */
package com.dravotix.android.mongo.event

class CarChangedEvent
