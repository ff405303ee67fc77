package com.dravotix.android.app.mvp

/** View of an MVP page, typed by its presenter. */
interface CXBaseView<P : CXBasePresenter>
