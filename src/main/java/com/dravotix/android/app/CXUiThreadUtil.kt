package com.dravotix.android.app

import androidx.fragment.app.Fragment

/** Runs [block] on the UI thread while the fragment is still added to an activity. */
fun uiThread(fragment: Fragment, block: () -> Unit) = fragment.uiThread(block)
