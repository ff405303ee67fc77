/*
 * Declares an empty Serializable class that carries no fields.
 */
package com.dravotix.android.hybrid.protocol

import java.io.Serializable

class Raw : Serializable {
}
