package com.dravotix.library.widget.broadcast

import android.os.Bundle

/**
 * 事件通知
 */
data class CXBroadcastEvent(val bundle: Bundle?)
