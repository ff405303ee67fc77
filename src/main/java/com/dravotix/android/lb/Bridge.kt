/*
 * Links the view and its actions: supplies a Context, parses incoming JSON into an IvkModel of a
 * requested type, and sends replies to JS.
 */
package com.dravotix.android.lb

import android.content.Context
import com.dravotix.android.hybrid.protocol.CRModel
import com.dravotix.android.hybrid.protocol.IvkModel
import java.io.Serializable
import java.lang.reflect.Type

interface Bridge {
    fun context(): Context

    fun createIvkModel(json: String, typeofT: Type): IvkModel<out Serializable>
    /**
     * C <-- V
     */
    fun refer2JS(model: CRModel<out Serializable>?)
}
