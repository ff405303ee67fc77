package com.dravotix.android.app.mvp

/** Presenter of an MVP page: the view calls [subscribe] when shown and [unSubscribe] when it goes. */
interface CXBasePresenter {
    fun subscribe()
    fun unSubscribe()
}
