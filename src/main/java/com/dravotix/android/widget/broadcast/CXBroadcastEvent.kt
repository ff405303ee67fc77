/*
 * Wraps a broadcast's extras Bundle, which may be null, as an event value.
 */
package com.dravotix.android.widget.broadcast

import android.os.Bundle

data class CXBroadcastEvent(val bundle: Bundle?)
