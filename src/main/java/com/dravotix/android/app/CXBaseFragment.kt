package com.dravotix.android.app

import androidx.fragment.app.Fragment

/**
 * Base fragment. A fragment that implements [OnBackPressedListener] is offered the back key first by
 * [CXBaseActivity].
 */
open class CXBaseFragment : Fragment() {
    /** Subscriptions that end with the fragment. */
    open val disposables = io.reactivex.disposables.CompositeDisposable()

    override fun onDestroy() { disposables.dispose(); super.onDestroy() }

    interface OnBackPressedListener {
        /** True when the fragment used the press. */
        fun onBackPressed(): Boolean
    }
}
