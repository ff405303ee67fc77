/*
 * A marker class with no fields; its type alone is the message.
 */
package com.dravotix.android.mongo.event

class ReloadStoresEvent
