package com.dravotix.android.mongo.module.shop.widget

/** The store screens' popups report a pick through the same listener as the checkout's number panel. */
typealias PopupClickListener<T> = com.dravotix.android.mongo.module.counter.widget.PopupClickListener<T>
