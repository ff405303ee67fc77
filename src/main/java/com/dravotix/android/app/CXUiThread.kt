package com.dravotix.android.app

import androidx.fragment.app.Fragment

/** Runs [block] on the UI thread while the fragment is still added to an activity. */
fun Fragment.uiThread(block: () -> Unit) {
    val activity = activity ?: return
    activity.runOnUiThread { if (isAdded) block() }
}
