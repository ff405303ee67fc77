/*
 * Emits the given client ID once on subscription, without completing the stream.
 */
package com.dravotix.cxj.repository

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

internal class ExistingClientIdOnSubscribe(private val clientId: String)
    : ObservableOnSubscribe<String> {
    override fun subscribe(emitter: ObservableEmitter<String>) {
        emitter.onNext(clientId)
    }
}
