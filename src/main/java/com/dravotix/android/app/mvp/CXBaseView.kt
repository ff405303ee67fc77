package com.dravotix.android.app.mvp

/** View of an MVP page, typed by its presenter. */
interface CXBaseView<P : CXBasePresenter> {
    /** Presenters show and hide the page's loading state around their requests. */
    fun showLoading()

    fun hideLoading()
}
