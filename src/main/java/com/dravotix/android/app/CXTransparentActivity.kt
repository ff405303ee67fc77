/*
 * Declares an open, empty subclass of CXActivity for other activities to extend.
 */
package com.dravotix.android.app

open class CXTransparentActivity : CXActivity()
