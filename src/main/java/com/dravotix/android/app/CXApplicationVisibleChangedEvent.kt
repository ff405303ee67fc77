package com.dravotix.android.app

/** Posted on RxBus when the app enters (true) or leaves (false) the foreground. */
data class CXApplicationVisibleChangedEvent(val isApplicationVisible: Boolean)
