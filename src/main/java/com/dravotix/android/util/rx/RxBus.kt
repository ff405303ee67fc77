package com.dravotix.android.util.rx

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * The app's one event bus: [post] hands an event to every current subscriber of its class.
 */
object RxBus {

    private val bus = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) = bus.onNext(event)

    @JvmStatic
    fun <T> toObservable(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
